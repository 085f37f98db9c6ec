/*
 * Assembles a TelmedexOfferDetailsPresenter from a view and its fragment by pulling each
 * collaborator from Kodein. Router, navigator and analytics come from plain bindings. The view
 * model comes from a factory binding that is given the fragment. The UI event handler and resolver
 * come from factory bindings that are given the view itself. The seven constructor arguments are
 * positional, so their order must match the presenter's parameters.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer.TelmedexOfferDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOfferDetailsPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexOfferDetailsView, Fragment>) -> TelmedexOfferDetailsPresenter {

    /**
     * The view must also implement Architecture.CustomView, or both casts throw ClassCastException
     * before the presenter is built.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexOfferDetailsView, Fragment>): TelmedexOfferDetailsPresenter =
        TelmedexOfferDetailsPresenter(
            kodein.kodein.Instance<Architecture.Router>(type = TelmedexOfferDetailsViewModelRouterType()),
            kodein.kodein.Instance(TelmedexOfferDetailsViewModelNavigatorType()),
            dependency.first,
            kodein.With(TelmedexOfferDetailsFragmentType(), dependency.second).Instance<TelmedexOffersContract.TelmedexOfferDetailsViewModel>(
                TelmedexOfferDetailsViewModelType()
            ),
            kodein.kodein.Instance(TelmedexOfferDetailsViewModelAnalyticsType()),
            kodein.With(TelmedexOfferDetailsViewType(), dependency.first as Architecture.CustomView)
                .Instance<Architecture.UiEventHandler>(type = TelmedexOfferDetailsViewModelHandlerType()),
            kodein.With(TelmedexOfferDetailsResolverViewType(), dependency.first as Architecture.CustomView)
                .Instance<Architecture.UiEventResolver>(type = TelmedexOfferDetailsUiEventResolverType())
        )
}
