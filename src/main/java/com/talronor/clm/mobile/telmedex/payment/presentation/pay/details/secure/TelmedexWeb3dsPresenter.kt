/*
 * Presenter for the payment step shown in a WebView. It reacts to lifecycle events, turns each
 * view-model state into either a render or a back navigation, and forwards user actions. On create
 * it applies the stored language to the view's context, and on start it logs an analytics view.
 * Back clicks go to the view model, which aborts the transaction and later reports
 * goToPreviousScreen. The screen calls toNextScreen once the WebView reaches the authorization
 * address.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexWeb3dsPresenter(
    private val view: TelmedexPaymentContract.TelmedexWeb3dsView,
    viewModel: TelmedexPaymentContract.TelmedexWeb3dsViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) :
    BasePresenter<TelmedexPaymentContract.TelmedexWeb3dsViewState, TelmedexPaymentContract.TelmedexWeb3dsViewModel>(viewModel, uiEventHandler), TelmedexPaymentContract.TelmedexWeb3dsPresenter {

    val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase

    init {
        // Resolved from the view's context injector while the presenter is being constructed, so
        // the view must already have a usable context at that point.
        synchronizationUseCase = view.getContext().injector
            .instance<SynchronizationContract.SynchronizationUseCase>()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A missing LANGUAGE preference skips the update; otherwise the stored value is handed to
        // SystemUtils.updateResources together with the view's context.
        synchronizationUseCase.getLocalPreference("LANGUAGE")?.let {
            SystemUtils.updateResources(
                it,
                view.getContext()
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS_CREDIT_CARD.second
        )
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexWeb3dsViewState) {
        // A state that asks to go back is never rendered; the router leaves the screen instead,
        // which is what follows a completed cancelTransaction.
        if (state.goToPreviousScreen) {
            router.previousScreen()
        } else {
            view.render(state)
        }
    }

    override fun onBackClick() {
        // Does not navigate by itself: leaving the screen waits until the abort completes and the
        // view model sets goToPreviousScreen.
        viewModel.cancelTransaction()
    }

    override fun toNextScreen() {
        // Only inProgress is given, so every other field of the transfer keeps its default value.
        router.nextScreen(
            TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriCheckingTransactionStatusRoute(
                TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer(inProgress = true)
            )
        )
    }
}
