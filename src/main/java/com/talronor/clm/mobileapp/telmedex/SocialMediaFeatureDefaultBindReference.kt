package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the SocialMediaFeature type itself, not TelmedexSocialMediaFeatureImpl.
 */
class SocialMediaFeatureDefaultBindReference: TypeReference<SocialMediaFeature>()
