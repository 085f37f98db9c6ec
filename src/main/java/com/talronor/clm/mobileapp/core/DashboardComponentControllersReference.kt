/*
 * Kodein TypeReference that keeps the whole List of DashboardComponentController type, element
 * type included, despite type erasure.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardComponentContract
import com.github.salomonbrys.kodein.TypeReference

class DashboardComponentControllersReference :
    TypeReference<List<DashboardComponentContract.DashboardComponentController>>()
