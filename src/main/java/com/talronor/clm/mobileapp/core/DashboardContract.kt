/*
 * Declares the dashboard screen's presenter, view and view-model contracts and the state passed
 * between them. The view receives a DashBoardViewState through render, and that state holds a
 * mutable list of component controllers that starts empty.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardComponentContract

interface DashboardContract {

    interface DashboardPresenter: Architecture.Presenter

    interface DashboardView: Architecture.Screen<DashboardPresenter>, BaseView {
        fun render(viewState: DashBoardViewState)
    }

    interface DashboardViewModel: Architecture.ViewModel<DashBoardViewState> {
        fun loadComponents()
    }

    data class DashBoardViewState(
        var dashboardComponents: List<DashboardComponentContract.DashboardComponentController> = listOf()
    )
}
