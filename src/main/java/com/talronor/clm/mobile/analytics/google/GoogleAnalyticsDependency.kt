package com.talronor.clm.mobile.analytics.google

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * The Google (Firebase) analytic, registered in the analytics manager under the "google" tag.
 */
val googleAnalyticsDependency = Kodein.Module {
    bind<ClmAnalytics>("google") with singleton { GoogleAnalytics(instance()) }
}
