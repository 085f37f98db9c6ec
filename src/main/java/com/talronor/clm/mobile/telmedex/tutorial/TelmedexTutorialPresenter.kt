/*
 * Presenter for the tutorial screen. It passes the view model and the UI event handler to
 * BasePresenter and keeps the view, router and analytics as its own fields.
 */
package com.talronor.clm.mobile.telmedex.tutorial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexTutorialPresenter(
    private val view: TelmedexTutorialContract.TelmedexTutorialView,
    viewModel: Architecture.ViewModel<Any>,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler)

    : BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler), TelmedexTutorialContract.TelmedexTutorialPresenter {

    /**
     * Registered to run when the observed lifecycle reaches ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    override fun sendAnalytics(position: Int) {
    }

}
