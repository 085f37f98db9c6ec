/*
 * Drives the virtual pot send error screen. It forwards view states from the shared send view
 * model to the view, logs an analytics view when the lifecycle starts, and moves on through the
 * router when the finish button is pressed. The click subscription is made once, in the
 * constructor, and is added to the inherited disposables.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.send

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexVirtualPotSendErrorPresenter(
    val view: TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView,
    val router: Architecture.Router,
    viewModel: TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexVirtualPotContract.TelmedexVirtualPotSendViewState, TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel>(viewModel, uiEventHandler),
    TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorPresenter {

    init {
        // This subscribes at construction, so the view must already be able to supply its button
        // click stream when the presenter is created.
        view.buttonFinishPressed().subscribe { onFinishClick() }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_FAIL.first,
            TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_FAIL.second
        )
    }

    private fun onFinishClick() {
        router.nextScreen()
    }

    override fun onViewStateChanged(state: TelmedexVirtualPotContract.TelmedexVirtualPotSendViewState) {
        view.render(state)
    }
}
