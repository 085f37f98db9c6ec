package com.talronor.clm.mobileapp.core.presentation.dashboard

import com.talronor.clm.mobileapp.core.util.ClmLogger

import io.reactivex.observers.DisposableObserver

open class DashboardComponentObserver<T>(val baseDashboardComponent: BaseDashboardComponentModel<T>) : DisposableObserver<T>() {
    override fun onComplete() {
        //do nothing
    }

    /**
     * Each emission becomes the component's current state and is rendered.
     */
    override fun onNext(t: T) {
        baseDashboardComponent.onStateChanged(t)
    }

    /**
     * Errors are only logged; the observer stops and later values are not received.
     */
    override fun onError(e: Throwable) {
        ClmLogger.log("Dashboard component error: $e")
    }
}
