/*
 * Kodein factory function that creates the lottery details presenter from its view and the hosting
 * fragment. The view model is resolved scoped to the fragment, and the UI event handler is scoped
 * to the view as Architecture.CustomView. The router, the social media feature and two further
 * dependencies are resolved without scope.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details.TelmedexLotteryDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexLotteryDetailsPresenterFactory : (BindingKodein, Pair<TelmedexLotteryContract.TelmedexLotteryDetailsView, Fragment>) -> TelmedexLotteryDetailsPresenter {
    override fun invoke(kodein: BindingKodein, dependencies: Pair<TelmedexLotteryContract.TelmedexLotteryDetailsView, Fragment>): TelmedexLotteryDetailsPresenter {
        // Explicit type arguments pin the router and social media bindings. The bare instance()
        // calls infer their types from the constructor parameters, so reordering them changes what
        // gets looked up.
        return TelmedexLotteryDetailsPresenter(
            kodein.instance<Architecture.Router>(),
            dependencies.first,
            kodein.instance(),
            kodein.with(dependencies.second).instance<TelmedexLotteryContract.TelmedexLotteryDetailsViewModel>(),
            kodein.with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            kodein.instance(),
            kodein.instance<SocialMediaFeature>()
        )
    }
}
