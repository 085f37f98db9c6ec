/*
 * Type token for DashboardContract.DashboardPresenter, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class DashboardPresenterTypeReference : TypeReference<DashboardContract.DashboardPresenter>()
