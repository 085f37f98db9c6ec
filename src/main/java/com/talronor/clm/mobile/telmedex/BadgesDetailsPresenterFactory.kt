/*
 * Builds the badge details presenter from a view and fragment pair, resolving its other
 * collaborators through Kodein. Router and analytics are plain container instances, while the view
 * model and UI event handler are factory lookups whose argument, the fragment or the view, is
 * passed in through With.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.presentation.details.TelmedexBadgesDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object BadgesDetailsPresenterFactory : (BindingKodein, Pair<TelmedexBadgesContract.TelmedexBadgesDetailsView, Fragment>) -> TelmedexBadgesDetailsPresenter {
    /**
     * Arguments must follow the presenter constructor order; the view is cast to
     * Architecture.CustomView, so a view without that type throws ClassCastException.
     */
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexBadgesContract.TelmedexBadgesDetailsView, Fragment>) = TelmedexBadgesDetailsPresenter(
        dependency.first,
        (binding as KodeinAwareBase).kodein.Instance(BadgesDetailsRouterTypeRef(), null),
        binding.With(BadgesDetailsFragmentTypeRef(), dependency.second).Instance(BadgesDetailsViewModelTypeRef(), null),
        binding.kodein.Instance(BadgesDetailsAnalyticsTypeRef(), null),
        binding.With(BadgesDetailsCustomViewTypeRef(), dependency.first as Architecture.CustomView).Instance(BadgesDetailsUiEventHandlerTypeRef(), null)
    )
}
