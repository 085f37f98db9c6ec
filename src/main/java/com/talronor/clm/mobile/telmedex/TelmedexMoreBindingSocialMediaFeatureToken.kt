/*
 * Kodein type key for SocialMediaFeature; subclassing TypeReference keeps the type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMoreBindingSocialMediaFeatureToken : TypeReference<SocialMediaFeature>()
