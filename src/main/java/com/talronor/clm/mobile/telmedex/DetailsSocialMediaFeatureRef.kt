/*
 * Kodein type token that resolves the SocialMediaFeature binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class DetailsSocialMediaFeatureRef : TypeReference<SocialMediaFeature>()
