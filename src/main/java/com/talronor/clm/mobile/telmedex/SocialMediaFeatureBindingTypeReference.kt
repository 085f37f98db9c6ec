/*
 * Captures SocialMediaFeature as a type token for looking up its Kodein binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class SocialMediaFeatureBindingTypeReference : TypeReference<SocialMediaFeature>()
