/*
 * Adapts an RxJava Maybe to a BaseViewModel without progress events. A value goes to the optional
 * callback, and errors become ErrorResult events.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.isTermsAndConditionsNotAccepted
import io.reactivex.observers.DisposableMaybeObserver

open class ViewModelMaybeObserver<T>(
        val viewModel: BaseViewModel<*>,
        val TAG: String? = "",
        val showError: Boolean = true,
        private val onSuccess: ((T) -> Unit)? = null
) : DisposableMaybeObserver<T>() {

    override fun onError(e: Throwable) {
        ClmLogger.log("ErrorResult: ${e}")
        if (showError || e.isTermsAndConditionsNotAccepted()) viewModel.postEvent(ErrorResult(e))
    }

    /**
     * An empty Maybe ends here, so no event is posted and the callback is not called.
     */
    override fun onComplete() {

    }

    override fun onSuccess(t: T) {
        onSuccess?.invoke(t)
    }
}
