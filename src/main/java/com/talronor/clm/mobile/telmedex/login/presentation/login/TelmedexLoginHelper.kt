/*
 * Classifies downloaded login details: fullyEnrolled false with a blank or null customerId gives
 * NOT_FOUND, true with a blank id gives FULLY_ENROLLED, and false with a non-blank id gives
 * QUICK_ENROLLED; a null fullyEnrolled and every other combination fall back to NOT_FOUND.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login

fun checkLoginDetailsResponse(fullyEnrolled: Boolean?, customerId: String?): TelmedexLoginDetailsResponse {
    return if (fullyEnrolled == false && (customerId.isNullOrBlank())) {
        TelmedexLoginDetailsResponse.NOT_FOUND
    } else if (fullyEnrolled == true && (customerId.isNullOrBlank())) {
        TelmedexLoginDetailsResponse.FULLY_ENROLLED
    } else if (fullyEnrolled == false && customerId != null) {
        TelmedexLoginDetailsResponse.QUICK_ENROLLED
    } else {
        TelmedexLoginDetailsResponse.NOT_FOUND
    }
}
