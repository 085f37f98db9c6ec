/*
 * Kodein type key for ClmAnalytics, resolved from the container when building the invite-member
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class InviteMemberPresenterAnalyticsToken : TypeReference<ClmAnalytics>()
