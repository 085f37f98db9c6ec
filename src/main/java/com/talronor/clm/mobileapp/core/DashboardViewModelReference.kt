/*
 * Kodein TypeReference that keeps the DashboardViewModel type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardViewModel
import com.github.salomonbrys.kodein.TypeReference

class DashboardViewModelReference : TypeReference<DashboardViewModel>()
