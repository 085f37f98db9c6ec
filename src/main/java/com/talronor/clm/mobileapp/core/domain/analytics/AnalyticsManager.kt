/*
 * Analytics interface plus a registration hook whose default does nothing.
 */
package com.talronor.clm.mobileapp.core.domain.analytics

interface AnalyticsManager : ClmAnalytics{
    fun registerAnalytic(analytic: ClmAnalytics){}
}
