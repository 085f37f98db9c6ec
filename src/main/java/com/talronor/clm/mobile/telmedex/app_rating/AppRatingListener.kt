package com.talronor.clm.mobile.telmedex.app_rating

/**
 * Receives each step of the first and store sheets: their answers, display, and the first sheet's
 * cancel.
 */
interface AppRatingListener {

    fun onFirstDialogDismissed()

    fun onFirstDialogConfirmButtonClicked()

    fun onFirstDialogCancelButtonClicked()

    fun onSecondDialogDisplayed()

    fun onRateInStoreClicked()

    fun onCancelRatingClicked()
}
