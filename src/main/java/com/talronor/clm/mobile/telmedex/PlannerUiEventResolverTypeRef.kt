/*
 * Captures Architecture.UiEventResolver as the type resolved for the planner presenter's event
 * resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerUiEventResolverTypeRef : TypeReference<Architecture.UiEventResolver>()
