/*
 * Builds a TelmedexOffersPresenter from a Kodein binding context and a pair holding the offers
 * view and its fragment. Unlike the list factories, it uses the reified instance<T>() and
 * with(arg) helpers in place of TypeReference token classes. The model is still resolved with the
 * fragment as its argument, and the handler with the view as its argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.TelmedexOffersPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexOffersPresenterFactory :
    (BindingKodein, Pair<TelmedexOffersContract.TelmedexOffersView, Fragment>) -> TelmedexOffersPresenter {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexOffersContract.TelmedexOffersView, Fragment>
    ): TelmedexOffersPresenter {

        val view = dependency.first
        val router = factory.instance<Architecture.Router>()
        val analytics = factory.instance<ClmAnalytics>()
        val navigator = factory.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        // with(...) infers the argument type from the expression's static type, which is Fragment
        // here, so it reaches the same Fragment-keyed model binding as the list factories.
        val model = factory.with(
            dependency.second
        ).instance<TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>()
        // The view doubles as the CustomView the event handler is bound to
        val handler = factory.with(
            dependency.first as Architecture.CustomView
        ).instance<Architecture.UiEventHandler>()

        // Here analytics precedes navigator and no SocialMediaFeature is passed, unlike the two
        // list presenters.
        return TelmedexOffersPresenter(
            view,
            router,
            analytics,
            navigator,
            model,
            handler
        )
    }
}
