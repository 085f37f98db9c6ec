/*
 * Adapts an RxJava Observable to a BaseViewModel. Each item goes to the optional callback, errors
 * become ErrorResult events, and no progress events are posted.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.isTermsAndConditionsNotAccepted
import io.reactivex.observers.DisposableObserver

open class ViewModelObserver<T>(
        val viewModel: BaseViewModel<*>,
        val TAG: String? = "",
        val showError: Boolean = true,
        private val onNext: ((T) -> Unit)? = null
) : DisposableObserver<T>() {

    /**
     * The end of the stream is ignored, so nothing tells the view model that no more items will
     * come.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        ClmLogger.log("ErrorResult: ${e}")
        // The log names the view model class and TAG, which shows which subscription failed.
        ClmLogger.log("ViewModelObserver | " + viewModel.javaClass.name + "-" + TAG)
        if (showError || e.isTermsAndConditionsNotAccepted()) viewModel.postEvent(ErrorResult(e))
    }

    override fun onNext(t: T) {
        onNext?.invoke(t)
    }
}
