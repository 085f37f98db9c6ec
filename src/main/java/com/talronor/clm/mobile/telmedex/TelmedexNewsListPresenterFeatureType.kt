/*
 * Kodein type token for the SocialMediaFeature that the news list factory resolves and passes on.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexNewsListPresenterFeatureType : TypeReference<SocialMediaFeature>()
