/*
 * Kodein type key for SocialMediaFeature, resolved untagged and passed as the last argument to the
 * all-brands list presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsListPresenterSocialMediaFeatureToken: TypeReference<SocialMediaFeature>()
