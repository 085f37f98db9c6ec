package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the social media feature of the reward details presenter.
 */
class TelmedexRewardDetailsFeatureTypeRef : TypeReference<SocialMediaFeature>()
