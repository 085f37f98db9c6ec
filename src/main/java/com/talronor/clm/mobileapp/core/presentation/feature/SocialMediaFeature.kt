/*
 * Exposes read-only flags for whether Google and Facebook are enabled.
 */
package com.talronor.clm.mobileapp.core.presentation.feature

interface SocialMediaFeature: Feature {
    val isGoogleSocialMediaEnabled: Boolean
    val isFacebookSocialMediaEnabled: Boolean
}
