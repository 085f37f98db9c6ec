/*
 * Ties an RxJava Completable to a BaseViewModel. It posts ProgressResult on subscribe,
 * HideProgressResult on completion or error, and ErrorResult on failure, then runs the optional
 * completion callback.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.isTermsAndConditionsNotAccepted
import io.reactivex.observers.DisposableCompletableObserver

open class ViewModelCompletableObserver(
        val viewModel: BaseViewModel<*>,
        val TAG: String? = "",
        val showError: Boolean = true,
        val showProgress: Boolean = true,
        private val onComplete: (() -> Unit)? = null
) : DisposableCompletableObserver() {

    override fun onError(e: Throwable) {
        ClmLogger.log("ErrorResult: ${e}")
        ClmLogger.log("ViewModelCompletableObserver | " + viewModel.javaClass.name + "-" + TAG)
        // Progress is hidden before the error is posted, so the error event arrives after the hide
        // event.
        if (showProgress) viewModel.postEvent(HideProgressResult())
        // A terms-and-conditions error is posted even when showError is false, so that case cannot
        // be silenced.
        if (showError || e.isTermsAndConditionsNotAccepted()) viewModel.postEvent(ErrorResult(e))
    }

    override fun onComplete() {
        if (showProgress) viewModel.postEvent(HideProgressResult())
        // The callback runs after the hide event, so any events it posts follow it.
        onComplete?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // When showProgress is false, both the show and hide events are skipped, which keeps them
        // paired.
        if (showProgress) viewModel.postEvent(ProgressResult())
    }
}
