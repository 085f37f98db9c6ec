/*
 * Builds a TelmedexLotteriesListPresenter from a view and fragment pair by taking each constructor
 * argument from Kodein. The view goes straight into the presenter and is also cast to CustomView
 * to serve as a factory argument. The fragment serves as the factory argument for the view model.
 * The navigator, router and analytics are plain untagged lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.list.TelmedexLotteriesListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The cast of dep.first to Architecture.CustomView throws ClassCastException when the list view
 * does not also implement CustomView.
 */
internal object TelmedexLotteriesListPresenterFactory : (BindingKodein, Pair<TelmedexLotteryContract.TelmedexLotteriesListView, Fragment>) -> TelmedexLotteriesListPresenter {
    // The view model and the UI event handler come from factories keyed by the fragment and the view.
    override fun invoke(ctx: BindingKodein, dep: Pair<TelmedexLotteryContract.TelmedexLotteriesListView, Fragment>) = TelmedexLotteriesListPresenter(
            dep.first,
            ctx.kodein.Instance(TelmedexLotteriesListNavigatorType(), null),
            ctx.With(PresenterFragmentRef(), dep.second).Instance(TelmedexLotteriesListViewModelType(), null),
            ctx.With(PresenterCustomViewRef(), dep.first as Architecture.CustomView).Instance(PresenterUiEventHandlerRef(), null),
            ctx.kodein.Instance(PresenterRouterRef(),null),
            ctx.kodein.Instance(PresenterAnalyticsRef(),null)
    )
}
