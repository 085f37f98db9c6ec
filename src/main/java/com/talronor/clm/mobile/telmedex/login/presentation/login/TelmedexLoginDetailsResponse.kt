/*
 * Three outcomes of classifying a user's enrolment state from downloaded login details.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login

enum class TelmedexLoginDetailsResponse {
    NOT_FOUND,
    FULLY_ENROLLED,
    QUICK_ENROLLED
}
