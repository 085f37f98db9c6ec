/*
 * Builds a TelmedexBrandsPresenter from a Kodein binding context and a pair holding the view and
 * its Fragment. The router, analytics and navigator come from untagged lookups. The view model is
 * resolved from a factory that takes the fragment. The UI event handler is resolved from a factory
 * that takes the view as a CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.TelmedexBrandsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The view is used twice: first as the presenter's view, then cast to CustomView as the argument
 * for the event-handler factory.
 */
internal val TelmedexBrandsPresenterFactory = { kodein: BindingKodein, args: Pair<TelmedexBrandsContract.TelmedexBrandsView, Fragment> ->
    TelmedexBrandsPresenter(
        args.first,
        kodein.kodein.Instance(TelmedexBrandsPresenterRouterToken(), null),
        kodein.kodein.Instance(TelmedexBrandsPresenterAnalyticsToken(), null),
        kodein.kodein.Instance(TelmedexBrandsPresenterNavigatorToken(), null),
        kodein.With(
                TelmedexBrandsPresenterFragmentToken(),
                args.second
        ).Instance(TelmedexBrandsPresenterViewModelToken(), null),
        kodein.With(
                TelmedexBrandsPresenterCustomViewToken(),
                args.first as Architecture.CustomView
        ).Instance(TelmedexBrandsPresenterUiEventHandlerToken(), null)
    )
}
