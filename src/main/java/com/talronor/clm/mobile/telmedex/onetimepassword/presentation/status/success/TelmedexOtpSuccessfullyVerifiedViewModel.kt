/*
 * Holds the verified screen's view state, seeded with the one-time password type from the transfer
 * object so the screen can choose its description.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.success

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract

class TelmedexOtpSuccessfullyVerifiedViewModel(
    app: Application,
    override val transfer: TelmedexOneTimePasswordContract.TelmedexOtpTranfer
) : TelmedexViewModel<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewState>(app),
    TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewModel {

    init {
        // Replaces only type in the current state and keeps its other fields.
        setState(getState().copy(type = transfer.type))
    }

    override fun getDefaultViewState() = TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewState()

}
