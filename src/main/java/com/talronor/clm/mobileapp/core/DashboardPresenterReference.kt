/*
 * Kodein TypeReference that keeps the DashboardPresenter type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardPresenter
import com.github.salomonbrys.kodein.TypeReference

class DashboardPresenterReference : TypeReference<DashboardPresenter>()
