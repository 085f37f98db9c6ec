/*
 * Kodein type token naming SocialMediaFeature for the followed brands presenter factory's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class FollowedBrandsSocialMediaFeatureType : TypeReference<SocialMediaFeature>()
