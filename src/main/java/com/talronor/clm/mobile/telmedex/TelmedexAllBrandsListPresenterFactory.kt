package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.list.all.TelmedexAllBrandsListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * As with the brands presenter, the view doubles as the CustomView argument, so it must implement
 * Architecture.CustomView or the cast throws. The analytics and navigator order here differs from
 * TelmedexBrandsPresenter; keep it matching this constructor.
 */
internal val TelmedexAllBrandsListPresenterFactory = { kodein: BindingKodein, args: Pair<TelmedexBrandsContract.TelmedexAllBrandsListView, Fragment> ->
    TelmedexAllBrandsListPresenter(
        args.first,
        kodein.kodein.Instance(TelmedexAllBrandsListPresenterRouterToken(), null),
        kodein.kodein.Instance(TelmedexAllBrandsListPresenterNavigatorToken(), null),
        kodein.kodein.Instance(TelmedexAllBrandsListPresenterAnalyticsToken(), null),
        kodein.With(
                TelmedexAllBrandsListPresenterFragmentToken(),
                args.second
        ).Instance(TelmedexAllBrandsListPresenterViewModelToken(), null),
        kodein.With(
                TelmedexAllBrandsListPresenterCustomViewToken(),
                args.first as Architecture.CustomView
        ).Instance(TelmedexAllBrandsListPresenterUiEventHandlerToken(), null),
        kodein.kodein.Instance(TelmedexAllBrandsListPresenterSocialMediaFeatureToken(), null)
    )
}
