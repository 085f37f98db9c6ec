/*
 * Kodein type token for the SocialMediaFeature handed to the offers list presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOffersListPresenterFeatureType : TypeReference<SocialMediaFeature>()
