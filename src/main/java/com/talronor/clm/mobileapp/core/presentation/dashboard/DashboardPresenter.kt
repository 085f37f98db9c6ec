/*
 * Presenter for the dashboard screen. Whenever the view state changes, it prepares each component
 * by creating its renderer builder and giving it the router if it asks for one, and then hands the
 * state to the view. When the lifecycle is destroyed, it detaches every component so that each
 * model keeps its view state and drops its renderer.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.DashboardContract
import com.talronor.clm.mobileapp.core.DashboardContract.DashBoardViewState
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class DashboardPresenter(val view: DashboardContract.DashboardView,
                         viewModel: DashboardContract.DashboardViewModel,
                         val router: Architecture.Router,
                         uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter<DashBoardViewState, DashboardContract.DashboardViewModel>(viewModel, uiEventHandler),
        DashboardContract.DashboardPresenter {

    /**
     * Detaching here saves each renderer's view state into its model and clears the model's
     * renderer reference, which stops the model from rendering into a destroyed view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        viewModel.state.dashboardComponents.forEach {
            it.detachView()
        }
    }

    /**
     * initBuilder has to come before view.render, because the screen calls attachView, and
     * attachView builds the renderer from the builder and then nulls it.
     */
    override fun onViewStateChanged(state: DashBoardViewState) {
        state.dashboardComponents.forEach {
            it.initBuilder()
            (it.dependencyHandler as? DashboardComponentContract.UsesRouter)?.router = router
        }
        view.render(state)
    }
}
