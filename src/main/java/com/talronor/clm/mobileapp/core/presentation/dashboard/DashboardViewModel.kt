/*
 * View model that keeps the dashboard state. At construction it fills the state's component list
 * from the injector, and afterwards it starts or stops every component model's tasks as a group.
 * runTasks can also be called by a controller on its first attach.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import android.app.Application

import com.talronor.clm.mobileapp.core.DashboardContract
import com.talronor.clm.mobileapp.core.DashboardContract.DashBoardViewState
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class DashboardViewModel(app: Application) : BaseViewModel<DashBoardViewState>(app), DashboardContract.DashboardViewModel {
    override fun getDefaultViewState() = DashBoardViewState()

    init {
        state = state.copy(dashboardComponents = app.injector().instance())
    }

    override fun loadComponents() {
        state.dashboardComponents.forEach { it.componentModel.runTasks() }
    }

    override fun clear() {
        super.clear()
        // The base clear runs first, and then each model disposes its subscriptions, so no task
        // keeps delivering states after the view model is cleared.
        state.dashboardComponents.forEach { it.componentModel.clearTasks() }
    }
}
