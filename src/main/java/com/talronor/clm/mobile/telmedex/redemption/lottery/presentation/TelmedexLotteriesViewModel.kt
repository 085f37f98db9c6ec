/*
 * Provides the lotteries list view state on top of TelmedexViewModel; its only behaviour of its
 * own is the starting state.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract

class TelmedexLotteriesViewModel(app: Application) :
    TelmedexViewModel<TelmedexLotteryContract.TelmedexLotteriesListViewState>(app),
    TelmedexLotteryContract.TelmedexLotteriesViewModel {

    /**
     * Each call returns a new default-constructed state.
     */
    override fun getDefaultViewState() = TelmedexLotteryContract.TelmedexLotteriesListViewState()

}
