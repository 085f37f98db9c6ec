/*
 * Kodein type token naming SocialMediaFeature for the brand details presenter's container lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsSocialMediaFeatureType : TypeReference<SocialMediaFeature>()
