/*
 * Subclassing TypeReference records SocialMediaFeature as a type that Kodein can match bindings
 * against.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class SocialMediaFeatureTypeReference : TypeReference<SocialMediaFeature>()
