package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for [DashboardContract.DashboardViewModel].
 *
 */
class DashboardViewModelTypeReference : TypeReference<DashboardContract.DashboardViewModel>()
