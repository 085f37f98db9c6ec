/*
 * Second sheet of the flow, opened by AppRatingDialog's positive button with that sheet's
 * listener. It reports when its view is built, then each button reports a choice and closes the
 * sheet. The sheet opens no store itself; going to the store is up to the listener's
 * onRateInStoreClicked, for example through AppRatingHelper.rateAppOnStore. It has no onCancel, so
 * backing out reports nothing after the display callback.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppRatingStoreDialog : BottomSheetDialogFragment() {

    private lateinit var dialogView: View

    private var listener: AppRatingListener? = null

    companion object {
        /**
         * Nullable because AppRatingDialog passes its own nullable field straight through.
         */
        fun getInstance(listener: AppRatingListener?): AppRatingStoreDialog {
            val appRatingStoreDialog = AppRatingStoreDialog()
            appRatingStoreDialog.listener = listener
            return appRatingStoreDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so rate on store
        // would open no store and only close the sheet: it closes instead.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_app_rating_store, container, false)
        // Reported as soon as the view is inflated, before any button can be pressed.
        listener?.onSecondDialogDisplayed()
        initButtons()
        return dialogView
    }

    private fun initButtons() {
        dialogView.findViewById<CLMButton>(R.id.appRatingRateOnStoreButton).setOnClickListener {
            listener?.onRateInStoreClicked()
            dismiss()
        }

        dialogView.findViewById<CLMButton>(R.id.appRatingSkipRateOnStoreButton).setOnClickListener {
            listener?.onCancelRatingClicked()
            dismiss()
        }
    }
}
