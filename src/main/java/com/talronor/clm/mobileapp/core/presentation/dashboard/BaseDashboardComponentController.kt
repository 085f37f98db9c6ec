/*
 * Base class for dashboard component controllers that connects a component model to a renderer
 * built from an inflated view. A subclass's initBuilder is expected to set rendererBuilder, and
 * attachView then uses it up: it builds the renderer, restores the saved view state, and hands the
 * renderer to the model. detachView reverses this and keeps the view state in the model, so a
 * later attach needs a fresh initBuilder call.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import android.view.View

abstract class BaseDashboardComponentController<STATE> : DashboardComponentContract.DashboardComponentController {
    protected var renderer: DashboardComponentContract.DashboardComponentRenderer<STATE>? = null
    protected var rendererBuilder: DashboardComponentContract.DashboardComponentRenderer.Builder<STATE>? = null
    private var initialized = false
    abstract override val componentModel : BaseDashboardComponentModel<STATE>

    // The renderer builder doubles as the dependency handler until the view is attached
    override val dependencyHandler: DashboardComponentContract.DashboardComponentDependencyHandler?
        get() = rendererBuilder

    /**
     * The model's tasks run only on the first attach. If a later attach is not preceded by
     * initBuilder, rendererBuilder is null and no renderer is built.
     */
    override fun attachView(view: View) {
        if (!initialized) {
            componentModel.runTasks()
            initialized = true
        }
        rendererBuilder?.let {
            renderer = it.build(view)
            renderer?.restoreViewState(componentModel.viewState)
            componentModel.setComponentRenderer(renderer)
        }
        rendererBuilder = null
    }

    override fun detachView() {
        // The view state has to be saved before renderer is nulled, otherwise the next attach
        // would restore nothing.
        componentModel.viewState = renderer?.saveViewState()
        rendererBuilder = null
        renderer = null
        componentModel.setComponentRenderer(null)
    }
}
