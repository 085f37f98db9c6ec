/*
 * Thank-you sheet opened by the first sheet's neutral button; it takes no listener and closes
 * itself about four seconds after becoming visible. The timer starts in onStart and is cancelled
 * in onStop. Leaving mid-countdown and returning restarts the full four seconds, and dismiss is
 * not called while the sheet is stopped.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppRatingThanksDialog : BottomSheetDialogFragment() {

    private lateinit var dialogView: View

    private var dismissTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_app_rating_thanks, container, false)
        return dialogView
    }

    override fun onStart() {
        super.onStart()
        dismissDialogAfterDefinedTime()
    }

    override fun onStop() {
        dismissTimer?.cancel()
        dismissTimer = null
        super.onStop()
    }

    private fun dismissDialogAfterDefinedTime() {
        // Cancels any earlier timer so two countdowns never both call dismiss.
        dismissTimer?.cancel()
        // Runs 4000 ms in total; the 1000 ms ticks do nothing, only onFinish acts.
        dismissTimer = object : CountDownTimer(4000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismiss()
            }
        }.start()
    }
}
