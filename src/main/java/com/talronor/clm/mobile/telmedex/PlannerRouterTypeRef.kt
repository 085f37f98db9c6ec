/*
 * Captures Architecture.Router as a Kodein lookup key for the planner presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerRouterTypeRef : TypeReference<Architecture.Router>()
