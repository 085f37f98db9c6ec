/*
 * Builds TelmedexLotteryEnterCodePresenter from a view and fragment pair. It mixes dependencies
 * resolved with no context and dependencies resolved with a context. The view model is resolved
 * with the fragment as context. The UI event handler and resolver are resolved with the view as
 * context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code.TelmedexLotteryEnterCodePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * The pair holds the view first and its fragment second.
 */
internal val TelmedexLotteryPresenterFactory: BindingKodein.(Pair<TelmedexLotteryContract.TelmedexLotteryEnterCodeView, Fragment>) -> TelmedexLotteryEnterCodePresenter = {
        param ->
    val router: Architecture.Router = instance()

    TelmedexLotteryEnterCodePresenter(router,
        param.first,
        with(param.second).instance<TelmedexLotteryContract.TelmedexLotteryEnterCodeViewModel>(),
        with(param.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
        with(param.first as Architecture.CustomView).instance<Architecture.UiEventResolver>(),
        instance<MediaContract.MlScannerPresenter>(),
        instance<ClmAnalytics>())
}
