/*
 * Captures SocialMediaFeature as a runtime type through a TypeReference subclass for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterSocialMediaFeatureTypeReference : TypeReference<SocialMediaFeature>()
