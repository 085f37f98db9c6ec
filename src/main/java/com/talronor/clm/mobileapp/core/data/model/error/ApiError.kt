/*
 * Represents an API error body as a throwable, with nested subclasses for specific failure cases.
 * Every field is optional, so a partial body can still be held. The companion holds error-code
 * strings. InvalidGrant and UnknownError pass every field through, while the other subclasses are
 * built from an existing ApiError and keep only its error and message.
 */
package com.talronor.clm.mobileapp.core.data.model.error

/**
 * The text given to Error is message if non-null, else error, else the fixed fallback; for example
 * error "UNAUTHORIZED" with a null message yields "UNAUTHORIZED". The overridden message property
 * still returns the raw value, which may be null.
 */
open class ApiError(
    val error: String? = null,
    override val message: String? = null,
    val path: String? = null,
    val requestToken: String? = null,
    val status: Int? = null,
    val timestamp: String? = null,
    val violations: List<Violation>? = null,
    val businessError: String? = null
) : Error(message ?: error ?: "Unknown api error") {

    /**
     * One entry of the violations list, giving a column, line, path and the error and message for
     * it.
     */
    data class  Violation(
        val column: Int,
        val error: String,
        val line: Int,
        val message: String,
        val path: String
    )

    companion object {
        const val INVALID_TOKEN = "UNAUTHORIZED"
        const val INVALID_GRANT = "CUSTOMER_WRONG_LOGIN_OR_PASSWORD"
        const val INVALID_STATUS = "CUSTOMER_INVALID_STATUS"
        const val INVALID_SOCIAL = "CUSTOMER_NOT_FOUND_BY_SOCIAL"
        const val TAC_NOT_ACCEPTED = "CUSTOMER_TC_NOT_ACCEPTED"
        const val CONFIRMATION_ATTEMPTS_EXCEEDED = "EMAIL_CONFIRMATION_ATTEMPTS_EXCEEDED"
        const val PASSWORD_RESET_ATTEMPTS_EXCEEDED = "PASSWORD_RESET_ATTEMPTS_EXCEEDED"
    }

    /**
     * Copies only error and message, so path, status, violations and the other fields stay null; a
     * null apiError leaves only the fixed fallback text.
     */
    class InvalidToken(
            apiError: ApiError? = null
    ) : ApiError(apiError?.error, apiError?.message)

    class InvalidGrant(
            error: String? = null,
            message: String? = null,
            path: String? = null,
            requestToken: String? = null,
            status: Int? = null,
            timestamp: String? = null,
            violations: List<Violation>? = null,
            businessError: String? = null
    ) : ApiError(error, message, path, requestToken, status, timestamp, violations, businessError)

    class UnknownError(
            error: String? = null,
            message: String? = null,
            path: String? = null,
            requestToken: String? = null,
            status: Int? = null,
            timestamp: String? = null,
            violations: List<Violation>? = null,
            businessError: String? = null
    ) : ApiError(error, message, path, requestToken, status, timestamp, violations, businessError)

    class TermsAndConditionsNotAcceptedException(
            apiError: ApiError? = null
    ): ApiError(apiError?.error, apiError?.message)


    /**
     * Cuts the message at its first '{', so "Invalid status {\"id\":1}" becomes "Invalid status ";
     * a message with no '{' is kept whole.
     */
    class InvalidStatus(
            apiError: ApiError? = null
    ): ApiError(apiError?.error, apiError?.message?.substringBefore("{"))

    class InvalidSocial(
            apiError: ApiError? = null
    ): ApiError(apiError?.error, apiError?.message)

    class EmailAttemptsExceeded(
            apiError: ApiError? = null
    ): ApiError(apiError?.error, apiError?.message)

    class PasswordResetAttemptsExceeded(
            apiError: ApiError? = null
    ): ApiError(apiError?.error, apiError?.message)

    /**
     * attempt is stored alongside the copied error and message and defaults to 0.
     */
    class WrongOTPValidation(
            apiError: ApiError? = null,
        val attempt: Int = 0
    ): ApiError(apiError?.error, apiError?.message)
}
