/*
 * Turns failed Rx streams into typed API errors and retries once after an invalid-token error.
 * Each transformer first runs mapIfApiError inside onErrorReturn or onErrorComplete. That function
 * always throws, so RxJava reports a CompositeException of the original and the mapped error, and
 * the retry handler reads its last entry. The retry handler then either asks the token repository
 * for an update and resubscribes, or rethrows and ends the stream. Flowable, Completable, Single
 * and Maybe share the Flowable-based retry function, while Observable needs its own because its
 * retryWhen takes an Observable.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException

class ErrorHandler(private val tokenRepository: Architecture.TokenRepository) : Architecture.ErrorHandler {

    /**
     * Resubscriptions allowed per subscription after InvalidToken; with 1, a second InvalidToken
     * in a row ends the stream.
     */
    internal val RETRIES_ON_INVALID_TOKEN = 1

    /**
     * Parses HTTP error bodies; the parsed object is itself throwable and is thrown as-is for
     * codes mapApiError does not recognise.
     */
    private val apiErrorAdapter = Moshi.Builder().build().adapter(ApiError.UnknownError::class.java)

    override fun <T> handleFlowableError(): FlowableTransformer<T, T> =
            FlowableTransformer {
                it.onErrorReturn(mapIfApiError())
                        .retryWhen(applyRetryIfInvalidTokenException())
            }

    override fun <T> handleObservableError(): ObservableTransformer<T, T> =
            ObservableTransformer {
                it.onErrorReturn(mapIfApiError())
                        .retryWhen(applyRetryIfInvalidTokenExceptionObservable())
            }

    override fun handleErrorOnCompletable(): CompletableTransformer =
            CompletableTransformer {
                it.onErrorComplete(mapIfApiError())
                        .retryWhen(applyRetryIfInvalidTokenException())
            }

    override fun <T> handleSingleError(): SingleTransformer<T, T> =
            SingleTransformer {
                it.onErrorReturn(mapIfApiError())
                        .retryWhen(applyRetryIfInvalidTokenException())
            }

    override fun <T> handleMaybeError(): MaybeTransformer<T, T> =
            MaybeTransformer {
                it.onErrorReturn(mapIfApiError())
                        .retryWhen(applyRetryIfInvalidTokenException())
            }

    // Always throws: either the mapped API error or the original throwable.
    private fun mapIfApiError() = { throwable: Throwable ->
        if (throwable is CompositeException) {
            // Only a single wrapped exception is unwrapped and mapped; with two or more, the
            // composite is rethrown unchanged.
            if (!throwable.exceptions.isEmpty() && throwable.exceptions.size == 1) {
                mapApiError(throwable.exceptions[0])
            }
        } else {
            mapApiError(throwable)
        }
        throw throwable
    }

    private fun mapApiError(throwable: Throwable) {
        val apiError = try {
            // Any failure here, such as a non-HTTP error, a null body or unparsable JSON, rethrows
            // the original throwable instead of a mapped one.
            apiErrorAdapter.fromJson((throwable as HttpException).response()?.errorBody()!!.string())!!
        } catch (e: Throwable) {
            throw throwable
        }
        // Each known error code becomes its own ApiError subtype, so callers and the retry handler
        // can match on type rather than on strings.
        if (apiError.error == "UNAUTHORIZED") {
            throw ApiError.InvalidToken(apiError)
        } else if (apiError.error == "CUSTOMER_WRONG_LOGIN_OR_PASSWORD") {
            throw ApiError.InvalidGrant(error = apiError.error, message = apiError.message)
        } else if (apiError.error == "CUSTOMER_TC_NOT_ACCEPTED") {
            throw ApiError.TermsAndConditionsNotAcceptedException(apiError)
        } else if (apiError.error == "CUSTOMER_INVALID_STATUS") {
            throw ApiError.InvalidStatus(apiError)
        } else if (apiError.error == "CUSTOMER_NOT_FOUND_BY_SOCIAL") {
            throw ApiError.InvalidSocial(apiError)
        } else if (apiError.error == "EMAIL_CONFIRMATION_ATTEMPTS_EXCEEDED") {
            throw ApiError.EmailAttemptsExceeded(apiError)
        } else if (apiError.error == "PASSWORD_RESET_ATTEMPTS_EXCEEDED") {
            throw ApiError.PasswordResetAttemptsExceeded(apiError)
        } else {
            throw apiError
        }
    }

    // Requests a token update and resubscribes while the error is an invalid token and retries remain.
    private fun applyRetryIfInvalidTokenException(): (Flowable<Throwable>) -> Flowable<Int> {
        return {
            // scan emits the seed 0 first, and skip(1) keeps it from causing an immediate
            // resubscribe. Example: the first InvalidToken sees count 0, requests an update and
            // emits 1, which resubscribes; the next InvalidToken sees count 1, which is not below
            // the limit, so it is thrown.
            it.scan(0) { errorCount, error ->
                val lastError = if (error is CompositeException) error.exceptions.last() else error
                val isInvalidToken = lastError is ApiError.InvalidToken
                if (isInvalidToken)
                    // Recorded for every InvalidToken, including the one that ends the stream.
                    FirebaseCrashlytics.getInstance().recordException(Throwable("applyRetryIfInvalidTokenException| try: $errorCount", lastError))
                if (isInvalidToken && errorCount < RETRIES_ON_INVALID_TOKEN) {
                    tokenRepository.requestUpdate()
                    errorCount + 1
                } else throw lastError
            }.skip(1)
        }
    }

    /**
     * Same counting and retry rule as above, for Observable, whose retryWhen takes an Observable
     * handler.
     */
    private fun applyRetryIfInvalidTokenExceptionObservable(): (Observable<Throwable>) -> Observable<Int> {
        return {
            it.scan(0) { errorCount, error ->
                val lastError = if (error is CompositeException) error.exceptions.last() else error
                val isInvalidToken = lastError is ApiError.InvalidToken
                if (isInvalidToken)
                    FirebaseCrashlytics.getInstance().recordException(Throwable("applyRetryIfInvalidTokenExceptionObservable| try: $errorCount", lastError))
                if (isInvalidToken && errorCount < RETRIES_ON_INVALID_TOKEN) {
                    tokenRepository.requestUpdate()
                    errorCount + 1
                } else throw lastError
            }.skip(1)
        }
    }
}
