/*
 * Turns presentation-layer results into UI feedback through the resolver: progress events show or
 * hide its progress indicator, and success shows a default popup. Errors go through an ordered
 * chain of checks, and the first match decides the outcome. Each check looks at the throwable
 * itself, its cause chain or the first exception of a CompositeException. A terms-and-conditions
 * rejection sets a BehaviorSubject flag whose combined stream, subscribed in init, routes to
 * "TAC". Some failures are dropped silently, and others give an error popup or a Crashlytics
 * record. onDestroy, tied to the lifecycle ON_DESTROY event, disposes that subscription.
 */
package com.talronor.clm.mobile.telmedex.util.error

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.HideProgressResult
import com.talronor.clm.mobileapp.core.presentation.ProgressResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.isTermsAndConditionsNotAccepted
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.subjects.BehaviorSubject

import java.net.UnknownHostException

import retrofit2.adapter.rxjava2.HttpException

class TelmedexUiEventHandler(
    private val uiEventResolver: Architecture.UiEventResolver,
    val router: Architecture.Router
) :
    Architecture.UiEventHandler {

    /**
     * combineLatest reads this list when init subscribes, so a stream added after that point would
     * not take part.
     */
    private val observableList: ArrayList<Observable<Boolean>> = ArrayList()
    /**
     * It starts at false, so combineLatest emits false at once instead of routing at startup;
     * nothing in this class sets it back to false.
     */
    private val isTacNotAccepted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private var observableBehaviorDisposable: Disposable ?= null

    init {
        // distinctUntilChanged stops repeated true values from opening the terms screen again.
        observableList.add(isTacNotAccepted.distinctUntilChanged())

        // Opens the terms and conditions screen once every observed flag is true
        observableBehaviorDisposable = Observable.combineLatest(observableList) { args ->
            args.all { it as Boolean }
        }
            .subscribe { it ->
                if (it) router.nextScreen(BaseRouter.RouteAction("TAC"))
            }
    }

    override fun handleProgressEvent(progressResult: ProgressResult) {
        uiEventResolver.showProgress()
    }

    override fun handleHideProgressEvent(hideProgressResult: HideProgressResult) {
        uiEventResolver.hideProgress()
    }

    /**
     * Order matters because the first true branch wins, so a 503 is caught before the 500 check
     * and a terms rejection before everything else.
     */
    override fun handleErrorEvent(errorResult: ErrorResult) {
        when {
            isNotAcceptedTermsAndConditions(errorResult.cause) -> isTacNotAccepted.onNext(true)

            // 403, 500, invalid-token and unknown-host errors end here with no popup and no
            // Crashlytics record.
            is403Error(errorResult.cause) -> { }
            is503Error(errorResult.cause) -> uiEventResolver.showPopup(
                0, DEFAULT_ERROR_MESSAGE,
                Architecture.UiEventResolver.Style.ERROR
            )

            is500Error(errorResult.cause) -> { }
            isInvalidToken(errorResult.cause) -> { }
            isUnknownHost(errorResult.cause) -> { }
            // The cast and the non-null assertion hold because isDumbError returns true only for
            // an ApiError whose message is non-null and contains the key.
            isDumbError(errorResult.cause) -> uiEventResolver.showPopup(
                null, parseDumbMessage((errorResult.cause as ApiError).message!!),
                Architecture.UiEventResolver.Style.ERROR
            )
            // The validation error may sit anywhere in the cause chain, so getApiError finds the
            // nearest ApiError to read violations from.
            isValidationError(errorResult.cause) -> {
                getApiError(errorResult.cause)?.let {
                    // For example, violation messages "a" and "b" fold into "a b ", and
                    // parseDumbMessage trims that to "a b".
                    if (it.violations != null) {
                        (it.violations?.fold("") { a, b ->
                            "$a${b.message} "
                        })?.let { message ->
                            uiEventResolver.showPopup(
                                null, parseDumbMessage(message),
                                Architecture.UiEventResolver.Style.ERROR
                            )
                        }
                    } else {
                        // With no violations, or with no ApiError found, nothing is shown and the
                        // throwable is only reported.
                        FirebaseCrashlytics.getInstance().recordException(errorResult.cause)
                    }
                } ?: FirebaseCrashlytics.getInstance().recordException(errorResult.cause)
            }
            else -> {
                // The popup uses the cause's message, or the first inner exception's message for a
                // CompositeException; a null result is reported instead of shown.
                var messageResId: String? = errorResult.cause.message

                (errorResult.cause as? CompositeException)?.let {
                    if (it.exceptions.isNotEmpty()) {
                        messageResId = it.exceptions[0].message
                    }
                }

                messageResId?.let {
                    uiEventResolver.showPopup(
                        errorResult.title, it,
                        Architecture.UiEventResolver.Style.ERROR
                    )
                } ?: FirebaseCrashlytics.getInstance().recordException(errorResult.cause)
            }
        }
    }

    private fun isNotAcceptedTermsAndConditions(throwable: Throwable) : Boolean = throwable.isTermsAndConditionsNotAccepted()

    override fun handleSuccessEvent(successResult: SuccessResult) {
        uiEventResolver.showPopup(
            0, DEFAULT_SUCCESS_MESSAGE,
            Architecture.UiEventResolver.Style.SUCCESS
        )
    }

    private fun is403Error(throwable: Throwable): Boolean {
        // Only the first exception of a CompositeException is checked, so a bare ApiError with
        // status 403 does not match here.
        return if (throwable is CompositeException) {
            if (throwable.exceptions.isNotEmpty() && throwable.exceptions[0] is ApiError) {
                (throwable.exceptions[0] as ApiError).status.let { it == ERROR_403_CODE }
                        || (throwable.exceptions[0] as ApiError).error == FORBIDDEN_ERROR_CODE
            } else false
        } else {

        false
        }
    }
    private fun is503Error(throwable: Throwable): Boolean {
        if (throwable is HttpException) {
            // This matches only when the whole trimmed message equals "HTTP 503".
            if (throwable.message?.trim() == ERROR_503_CODE) {
                return true
            }
        }
        if (throwable is retrofit2.HttpException) {
            // The code is formatted into the same text as the constant, e.g. 503 gives "HTTP 503".
            if ("HTTP ${throwable.code()}" == ERROR_503_CODE) {
                return true
            }
        }
        val cause = throwable.cause
        return if(cause != null) {
            is503Error(cause)
        } else false
    }

    private fun is500Error(throwable: Throwable): Boolean {
        // The status code is compared, so any 500 response matches whatever its reason text.
        if(throwable is HttpException && "HTTP ${throwable.code()}" == ERROR_500_CODE) {
            return true
        }
        if(throwable is retrofit2.HttpException && "HTTP ${throwable.code()}" == ERROR_500_CODE) {
            return true
        }

        val cause = throwable.cause
        return if(cause != null) {
            is500Error(cause)
        } else false
    }
    /**
     * Unlike the 500 and 503 checks, this does not follow the cause chain; a null ApiError status
     * yields false.
     */
    private fun is404Error(throwable: Throwable): Boolean {
        if(throwable is HttpException && throwable.code() == ERROR_404_CODE) {
            return true
        }
        if(throwable is retrofit2.HttpException && throwable.code() == ERROR_404_CODE) {
            return true
        }

        if(throwable is CompositeException) {
            if (throwable.exceptions.isNotEmpty() && throwable.exceptions[0] is ApiError) {
                return (throwable.exceptions[0] as ApiError).status?.let { it == ERROR_404_CODE } ?: false
            }
        }

        return false
    }

    /**
     * Walks the cause chain until an InvalidToken is found or a cause is null.
     */
    private fun isInvalidToken(throwable: Throwable): Boolean {
        if (throwable is ApiError.InvalidToken) {
            return true
        }

        val cause = throwable.cause
        return if (cause != null) {
            isInvalidToken(cause)
        } else false
    }

    /**
     * Walks the cause chain, so a wrapped DNS lookup failure still matches.
     */
    private fun isUnknownHost(throwable: Throwable): Boolean {
        if (throwable is UnknownHostException) {
            return true
        }

        val cause = throwable.cause
        return if (cause != null) {
            isUnknownHost(cause)
        } else false
    }

    /**
     * Only the throwable itself is checked, not its causes, and both the error code and the
     * bracketed key in the message are required.
     */
    private fun isDumbError(throwable: Throwable): Boolean {
        if(throwable is ApiError) {
            if(throwable.error != null && throwable.error!! == DUMB_ERROR)
                return throwable.message?.contains(DUMB_KEY) ?: false
        }
        return false
    }

    /**
     * Returns the first ApiError found while walking from the throwable through its causes, or
     * null if there is none.
     */
    private fun getApiError(throwable: Throwable): ApiError? {
        if(throwable is ApiError)
            return throwable
        val cause = throwable.cause
        return if(cause != null)
            getApiError(cause)
        else null
    }

    /**
     * An ApiError with a different error code ends the search with false, and its own causes are
     * not checked.
     */
    private fun isValidationError(throwable: Throwable): Boolean {
        if(throwable is ApiError) {
            if(throwable.error != null && throwable.error!! == VALIDATION_ERROR_CODE)
                return true
        } else {
            val cause = throwable.cause
            return if(cause != null)
                isValidationError(cause)
            else false
        }
        return false
    }

    /**
     * "[KEY] Text" becomes "Text"; without a "]", substringAfter returns the whole message, which
     * is then just trimmed.
     */
    private fun parseDumbMessage(message: String) : String {
        return message.substringAfter("]").trim()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
    {
        ClmLogger.log("TelmedexUiEventHandler | ON_DESTROY")
        // After disposal, setting the flag no longer triggers navigation.
        observableBehaviorDisposable?.dispose()
    }

    companion object {
        private const val ERROR_403_CODE = 403
        private const val FORBIDDEN_ERROR_CODE = "FORBIDDEN"
        private const val ERROR_503_CODE = "HTTP 503"
        private const val ERROR_500_CODE = "HTTP 500"
        private const val ERROR_404_CODE = 404
        const val VALIDATION_ERROR_CODE = "VALIDATION_ERROR"
        const val CUSTOMER_PHONE_VALIDATION_FAILED = "CUSTOMER_PHONE_VALIDATION_FAILED"
        private const val DUMB_ERROR = "UNEXPECTED_API_EXCEPTION"
        private const val DUMB_KEY = "[TRN_CANCELED_DUE_TO_BUSINESS_ERROR]"
        /**
         * These are string resource ids, passed to showPopup as the message argument.
         */
        private val DEFAULT_SUCCESS_MESSAGE = R.string.view_snackbar_success_default_message
        val DEFAULT_ERROR_MESSAGE = R.string.view_snackbar_error_default_message
        private val NO_INTERNET_CONNECTION_MESSAGE = R.string.view_snackbar_error_no_internet_connection
    }
}
