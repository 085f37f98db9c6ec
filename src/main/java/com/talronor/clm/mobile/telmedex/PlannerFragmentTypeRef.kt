/*
 * Captures Fragment as the argument type of the planner view-model factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerFragmentTypeRef : TypeReference<Fragment>()
