package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.util.TelmedexSocialMediaFeatureImpl
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures TelmedexSocialMediaFeatureImpl, a different type from the SocialMediaFeature token.
 */
class TelmedexSocialMediaFeatureImplInstanceReference: TypeReference<TelmedexSocialMediaFeatureImpl>()
