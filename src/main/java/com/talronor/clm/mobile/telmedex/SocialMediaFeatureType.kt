/*
 * Kodein type token that lets the container look up the SocialMediaFeature binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class SocialMediaFeatureType : TypeReference<SocialMediaFeature>()
