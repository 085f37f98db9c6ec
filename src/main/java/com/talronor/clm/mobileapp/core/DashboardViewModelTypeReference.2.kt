package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Retains DashboardContract.DashboardViewModel at runtime so Kodein can key by it.
 */
class DashboardViewModelTypeReference : TypeReference<DashboardContract.DashboardViewModel>()
