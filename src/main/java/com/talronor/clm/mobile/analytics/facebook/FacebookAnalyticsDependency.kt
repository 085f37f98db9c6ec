package com.talronor.clm.mobile.analytics.facebook

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * The Facebook analytic, registered in the analytics manager under the "facebook" tag.
 */
val facebookAnalyticsDependency = Kodein.Module {
    bind<ClmAnalytics>("facebook") with singleton { FacebookAnalytics(instance()) }
}
