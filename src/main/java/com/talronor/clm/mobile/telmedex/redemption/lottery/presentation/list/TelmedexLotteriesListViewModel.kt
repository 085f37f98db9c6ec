/*
 * Keeps the state for both lottery tabs. When it is created, it asks the use case to refresh the
 * lotteries and then subscribes to the active and archived streams. combineLatest emits only after
 * both streams have emitted once, and after that on every emission from either one, pairing the
 * newest value of each. Each pair is copied into the view state. Both subscriptions go into
 * disposables, and their errors go to observers built with SHOW_ERROR.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.list

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class TelmedexLotteriesListViewModel(app: Application)
	: TelmedexViewModel<TelmedexLotteryContract.TelmedexLotteriesListViewState>(app),
    TelmedexLotteryContract.TelmedexLotteriesListViewModel {

    /**
     * Declared before the init block, so it is already set when init calls the use case.
     */
    private val useCase: TelmedexLotteryContract.TelmedexLotteryUseCase = injector(app).instance()

    init {
        // The refresh result is not awaited; the read streams below are subscribed to right away.
        updateLotteries()
        getLotteries()
    }

    override fun getDefaultViewState() =
		TelmedexLotteryContract.TelmedexLotteriesListViewState()

    private fun updateLotteries() {
        useCase.updateLotteries()
            .subscribeWith(ViewModelCompletableObserver(this, "updateLotteries", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getLotteries() {
        Observable
            .combineLatest(useCase.getLotteries(), useCase.getArchivedLotteries(),
                BiFunction { activeLotteriesList: List<TelmedexLottery>, archivedLotteriesList: List<TelmedexLottery> ->
                    activeLotteriesList to archivedLotteriesList
                })
            .subscribeWith(
                ViewModelObserver(this, "getLotteries", CommonConfig.SHOW_ERROR, { (lotteriesActive, lotteriesArchive) ->
                    setState(getState().copy(lotteriesActive = lotteriesActive, lotteriesArchive = lotteriesArchive))
                })
            )
            .addTo(disposables)
    }
}
