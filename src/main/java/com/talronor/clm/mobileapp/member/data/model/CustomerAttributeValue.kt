/*
 * Describes a customer attribute as a string code with a string value, and collects known
 * attribute codes as constants.
 */
package com.talronor.clm.mobileapp.member.data.model

interface CustomerAttributeValue {
    val code: String
    val value: String

    /**
     * Codes mix upper snake case and camelCase spellings, so each must be compared exactly as
     * written.
     */
    companion object {
        const val HAPPINESS_PROFILE = "HAPPINESS_PROFILE"
        const val SOFT_INAPP_RATING_SENT = "SOFT_INAPP_RATING_SENT"
        const val APP_RATING_POPUP_DISPL_DATE = "appRatingPopupDisplDate"
        const val RATING_SUGGESTION_DISABLED = "ratingSuggestionDisabled"
        const val USER_EMAIL = "USER_EMAIL"
    }
}
