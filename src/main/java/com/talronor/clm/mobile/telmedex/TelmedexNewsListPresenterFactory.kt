/*
 * Builds a TelmedexNewsListPresenter from a Kodein binding context and a pair holding the news
 * list view and its fragment. Because it is an object of function type, it can be passed straight
 * to a factory binding. Router, navigator, analytics and feature come from untagged container
 * bindings, which is what the null tag selects. The model and the handler come from factory
 * bindings that take an argument: the fragment for the model, and the view as a CustomView for the
 * handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.list.news.TelmedexNewsListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexNewsListPresenterFactory :
    (BindingKodein, Pair<TelmedexOffersContract.TelmedexNewsListView, Fragment>) -> TelmedexNewsListPresenter {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexOffersContract.TelmedexNewsListView, Fragment>
    ): TelmedexNewsListPresenter {

        val view = dependency.first
        val router = factory.kodein.Instance(TelmedexNewsListPresenterRouterType(), null)
        val navigator = factory.kodein.Instance(TelmedexNewsListPresenterNavigatorType(), null)
        val analytics = factory.kodein.Instance(TelmedexNewsListPresenterAnalyticsType(), null)
        // The Fragment token fixes the argument type, so the lookup matches a Fragment-keyed
        // binding whatever subclass the fragment is.
        val model = factory.With(
            TelmedexNewsListPresenterFragmentType(),
            dependency.second
        ).Instance(TelmedexNewsListPresenterModelType(), null)
        // The view doubles as the CustomView the event handler is bound to
        val handler = factory.With(
            TelmedexNewsListPresenterViewType(),
            dependency.first as Architecture.CustomView
        ).Instance(TelmedexNewsListPresenterHandlerType(), null)
        val feature = factory.kodein.Instance(TelmedexNewsListPresenterFeatureType(), null)

        return TelmedexNewsListPresenter(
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
