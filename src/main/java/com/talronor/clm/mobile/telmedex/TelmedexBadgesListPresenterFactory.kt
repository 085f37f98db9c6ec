/*
 * Builds the badge list presenter from a view and fragment pair, resolving the rest through
 * Kodein. The router is a plain container instance; the view model is looked up with the fragment
 * as factory argument and the UI event handler with the view, and no analytics instance is passed.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.presentation.TelmedexBadgesListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexBadgesListPresenterFactory : (BindingKodein, Pair<TelmedexBadgesContract.TelmedexBadgesListView, Fragment>) -> TelmedexBadgesListPresenter {
    /**
     * The view is cast to Architecture.CustomView for the handler lookup, so it must implement
     * that type or the cast throws.
     */
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexBadgesContract.TelmedexBadgesListView, Fragment>) = TelmedexBadgesListPresenter(
        dependency.first,
        (binding as KodeinAwareBase).kodein.Instance(BadgesListRouterTypeRef(), null),
        binding.With(BadgesListFragmentTypeRef(), dependency.second).Instance(BadgesListViewModelTypeRef(), null),
        binding.With(BadgesListCustomViewTypeRef(), dependency.first as Architecture.CustomView).Instance(BadgesListUiEventHandlerTypeRef(), null)
    )
}
