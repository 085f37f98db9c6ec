/*
 * Turns the presentation results it receives into calls on the resolver and the router. Progress
 * events show the progress indicator, while success and hide events remove it. Error events pick
 * one response from the type of the cause and then always hide the progress indicator.
 */
package com.talronor.clm.mobileapp.core.presentation.error

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.error.ConnectionError
import com.talronor.clm.mobileapp.core.data.model.error.InternalError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.HideProgressResult
import com.talronor.clm.mobileapp.core.presentation.ProgressResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

class DefaultUiEventHandler(
    val uiEventResolver: Architecture.UiEventResolver,
    val router: Architecture.Router
) : Architecture.UiEventHandler {
    /**
     * Fallback messages for causes that carry no text of their own or match no specific branch.
     */
    companion object {
        val DEFAULT_MESSAGE_RES = R.string.labels_core_error_internalError
        val CONNECTION_ERROR_MESSAGE_RES = R.string.labels_cma_core_error_connectionError
    }

    override fun handleHideProgressEvent(hideProgressResult: HideProgressResult) {
        uiEventResolver.hideProgress()
    }

    override fun handleProgressEvent(progressResult: ProgressResult) {
        uiEventResolver.showProgress()
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        val cause = errorResult.cause
        // The first branch that matches wins, so an InvalidToken cause that is also an ApiError
        // goes to the home screen instead of showing a message.
        when (cause) {
            is ApiError.InvalidToken -> {
                router.routeToHomeScreen()
            }
            is ApiError -> {
                displayCauseMessageOrDefault(cause)
            }
            is InternalError -> {
                displayCauseMessageOrDefault(cause)
            }
            is ConnectionError -> {
                uiEventResolver.showSnackbar(CONNECTION_ERROR_MESSAGE_RES)
            }
            else -> {
                uiEventResolver.showSnackbar(DEFAULT_MESSAGE_RES)
            }
        }

        // Runs after every branch, so no error leaves the progress dialog open.
        uiEventResolver.hideProgress()
    }

    private fun displayCauseMessageOrDefault(cause: Throwable) {
        // A non-null message is shown as it is, even when it is blank; only a null message falls
        // back to DEFAULT_MESSAGE_RES.
        cause.message?.let {
            uiEventResolver.showSnackbar(it)
        } ?: uiEventResolver.showSnackbar(DEFAULT_MESSAGE_RES)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        uiEventResolver.hideProgress()
    }
}
