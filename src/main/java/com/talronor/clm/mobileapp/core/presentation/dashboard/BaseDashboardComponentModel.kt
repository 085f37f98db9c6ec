/*
 * Holds a component's latest data state and pushes it to whichever renderer is currently attached.
 * A subclass's runTasks adds its subscriptions to disposables, and each result arrives through
 * onStateChanged. Because the last state is kept, a renderer attached later gets it replayed at
 * once.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import io.reactivex.disposables.CompositeDisposable

abstract class BaseDashboardComponentModel<T> : DashboardComponentContract.DashboardComponentModel {
    protected var dataState : T? = null
        private set
    private var dashboardComponentRenderer: DashboardComponentContract.DashboardComponentRenderer<T>? = null
    var viewState : DashboardComponentContract.DashboardViewState? = null
    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * CompositeDisposable.clear disposes the current subscriptions but leaves the container
     * usable, so runTasks can add new ones afterwards.
     */
    override fun clearTasks() {
        disposables.clear()
    }

    override fun saveViewState(viewState: DashboardComponentContract.DashboardViewState?) {
        this.viewState = viewState
    }

    @Suppress("UNCHECKED_CAST")
    fun setComponentRenderer(componentRenderer: DashboardComponentContract.DashboardComponentRenderer<T>?) {
        this.dashboardComponentRenderer = componentRenderer
        // The last stored state is rendered at once on attach; before the first onStateChanged
        // nothing is rendered.
        dataState?.let { componentRenderer?.render(it) }
    }

    fun onStateChanged(state: T) {
        // The state is stored even when no renderer is attached, so setComponentRenderer can
        // replay it on the next attach.
        dataState = state
        dashboardComponentRenderer?.render(state)
    }

    fun onTaskError(e: Throwable) {
    }
}
