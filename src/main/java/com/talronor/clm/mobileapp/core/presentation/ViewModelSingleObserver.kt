/*
 * Ties an RxJava Single to a BaseViewModel. It posts ProgressResult on subscribe and
 * HideProgressResult when it ends either way. The value then goes to the optional callback, and an
 * error goes out as ErrorResult.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.isTermsAndConditionsNotAccepted
import io.reactivex.observers.DisposableSingleObserver

open class ViewModelSingleObserver<T>(
        val viewModel: BaseViewModel<*>,
        val TAG: String? = "",
        val showError: Boolean = true,
        val showProgress: Boolean = true,
        private val onSuccess: ((T) -> Unit)? = null
) : DisposableSingleObserver<T>() {

    override fun onError(e: Throwable) {
        ClmLogger.log("ErrorResult: ${e}")
        ClmLogger.log("ViewModelSingleObserver | " + viewModel.javaClass.name + "-" + TAG)
        if (showProgress) viewModel.postEvent(HideProgressResult())
        // Errors are posted when showError is true or when isTermsAndConditionsNotAccepted holds
        // for the error.
        if (showError || e.isTermsAndConditionsNotAccepted()) viewModel.postEvent(ErrorResult(e))
    }

    override fun onSuccess(t: T) {
        // Progress is hidden before the callback runs, so events the callback posts come after the
        // hide.
        if (showProgress) viewModel.postEvent(HideProgressResult())
        onSuccess?.invoke(t)
    }

    override fun onStart() {
        // Calling super.onStart is kept ahead of posting ProgressResult.
        super.onStart()
        if (showProgress) viewModel.postEvent(ProgressResult())
    }
}
