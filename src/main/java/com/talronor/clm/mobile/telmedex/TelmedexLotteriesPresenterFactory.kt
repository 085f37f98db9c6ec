/*
 * Builds the lotteries presenter from the view-and-fragment pair by resolving its five
 * dependencies through Kodein. The navigator and analytics come directly from the container. The
 * view model comes from a factory given the fragment, and the event handler from a factory given
 * the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.TelmedexLotteriesPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexLotteriesPresenterFactory: (BindingKodein, Pair<TelmedexLotteryContract.TelmedexLotteriesView, Fragment>) -> TelmedexLotteriesPresenter {
    /**
     * Argument order must match the presenter constructor. The view is cast to CustomView, so a
     * view lacking that interface throws before construction.
     */
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexLotteryContract.TelmedexLotteriesView, Fragment>) =
        TelmedexLotteriesPresenter(
            dependency.first,
            bindingKodein.kodein.Instance(TelmedexLotteriesNavigatorType(), null),
            bindingKodein.With(TelmedexLotteriesFragmentType(), dependency.second)
                .Instance(TelmedexLotteriesViewModelType(), null),
            bindingKodein.With(TelmedexLotteriesCustomViewType(), dependency.first as Architecture.CustomView)
                .Instance(TelmedexLotteriesUiEventHandlerType(), null),
            bindingKodein.kodein.Instance(TelmedexLotteriesClmAnalyticsType(), null)
        )
}
