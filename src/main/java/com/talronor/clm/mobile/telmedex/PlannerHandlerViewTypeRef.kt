/*
 * Captures Architecture.CustomView as the argument type for resolving the planner event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerHandlerViewTypeRef : TypeReference<Architecture.CustomView>()
