/*
 * Builds a TelmedexOffersListPresenter from a Kodein binding context and a pair holding the offers
 * list view and its fragment. It mirrors the news list factory step for step, but it uses its own
 * set of TelmedexOffersListPresenter type tokens. The plain lookups (router, navigator, analytics,
 * feature) pass a null tag and so hit untagged bindings. The model lookup is keyed by the
 * fragment, and the handler lookup is keyed by the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.list.offer.TelmedexOffersListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexOffersListPresenterFactory :
        (BindingKodein, Pair<TelmedexOffersContract.TelmedexOffersListView, Fragment>) -> TelmedexOffersListPresenter {

    override fun invoke(
            factory: BindingKodein,
            dependency: Pair<TelmedexOffersContract.TelmedexOffersListView, Fragment>
    ): TelmedexOffersListPresenter {

        val view = dependency.first
        val router = factory.kodein.Instance(TelmedexOffersListPresenterRouterType(), null)
        val navigator = factory.kodein.Instance(TelmedexOffersListPresenterNavigatorType(), null)
        val analytics = factory.kodein.Instance(TelmedexOffersListPresenterAnalyticsType(), null)
        // With pairs the argument with an explicit Fragment token, so the argument type Kodein
        // matches on is Fragment and not the runtime subclass.
        val model = factory.With(
            TelmedexOffersListPresenterFragmentType(),
            dependency.second
        ).Instance(TelmedexOffersListPresenterModelType(), null)
        // The view doubles as the CustomView the event handler is bound to
        val handler = factory.With(
            TelmedexOffersListPresenterViewType(),
            dependency.first as Architecture.CustomView
        ).Instance(TelmedexOffersListPresenterHandlerType(), null)
        val feature = factory.kodein.Instance(TelmedexOffersListPresenterFeatureType(), null)

        // Argument order must follow the presenter constructor, which takes navigator before
        // analytics and feature last.
        return TelmedexOffersListPresenter(
            view,
            router,
            navigator,
            analytics,
            model,
            handler,
            feature
        )
    }
}
