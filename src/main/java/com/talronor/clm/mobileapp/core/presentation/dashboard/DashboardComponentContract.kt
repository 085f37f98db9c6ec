/*
 * Declares the contracts that tie dashboard components together: a controller owns a model and
 * produces renderers, a model runs and clears background tasks and keeps view state, and a
 * renderer draws a state. A renderer Builder also acts as the component's dependency handler.
 * Screen and presenter code cast that handler to the Uses interfaces and set a router, global view
 * or model on it before build is called.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import android.view.View

import com.talronor.clm.mobileapp.core.Architecture

import java.io.Serializable

interface DashboardComponentContract {

    /**
     * Declared as an object, so every throw uses one shared instance.
     */
    object DashboardRendererInitializationException : Exception("Could not initialize renderer due to missing attributes")

    interface DashboardComponentController {
        fun initBuilder()
        fun attachView(view: View)
        fun detachView()
        val componentModel: DashboardComponentModel
        val dependencyHandler: DashboardComponentDependencyHandler?
        fun getLayoutRes() : Int
    }

    interface DashboardComponentModel {
        fun runTasks()
        fun clearTasks()
        fun saveViewState(viewState: DashboardViewState?)
    }

    interface DashboardComponentRenderer<T> {
        fun render(state: T)
        /**
         * By default a renderer has no view state to keep, so detach stores null.
         */
        fun saveViewState(): DashboardViewState? {
            return null
        }
        fun restoreViewState(viewState: DashboardViewState?) {

        }

        /**
         * Because the Builder extends the dependency handler, the fields set through the Uses
         * interfaces are available when build(view) creates the renderer.
         */
        interface Builder<T>: DashboardComponentDependencyHandler {
            fun build(view: View) : DashboardComponentRenderer<T>
        }
    }

    interface HeaderDashboardComponent {}

    interface DashboardViewState

    interface DashboardComponentDependencyHandler

    interface DashboardRoute: Serializable

    /**
     * Implemented by a builder that needs navigation. DashboardPresenter assigns its router here
     * after initBuilder.
     */
    interface UsesRouter: DashboardComponentDependencyHandler {
        var router: Architecture.Router
    }

    interface UsesGlobalView: DashboardComponentDependencyHandler {
        var globalView: View
    }

    interface UsesComponentModel: DashboardComponentDependencyHandler {
        var componentModel: DashboardComponentModel
    }
}
