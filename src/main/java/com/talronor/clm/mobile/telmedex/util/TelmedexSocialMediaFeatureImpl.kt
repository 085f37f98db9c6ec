/*
 * Holds whether the Google and Facebook social media features are enabled.
 */
package com.talronor.clm.mobile.telmedex.util

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature

data class TelmedexSocialMediaFeatureImpl(
        override val isGoogleSocialMediaEnabled: Boolean,
        override val isFacebookSocialMediaEnabled: Boolean
) : SocialMediaFeature
