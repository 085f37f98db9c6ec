/*
 * Builds the news search result presenter from a view and fragment pair supplied by the caller.
 * The fragment goes to a factory binding for the view model. The view, cast to CustomView, goes to
 * the factory bindings for the UI event handler and resolver. The router and analytics come
 * straight from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object NewsSearchResultPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexNewsSearchResultView, Fragment>) -> TelmedexNewsSearchResultPresenter {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexNewsSearchResultView, Fragment>): TelmedexNewsSearchResultPresenter {
        // Resolved before the constructor call. The CustomView casts below throw
        // ClassCastException when the view does not implement CustomView.
        val router = factory.kodein.Instance(NewsSearchRouterTypeToken())
        // Arguments are positional and must follow the TelmedexNewsSearchResultPresenter
        // constructor order.
        return TelmedexNewsSearchResultPresenter(
                dependency.first,
                factory.With(NewsSearchFragmentTypeToken(), dependency.second).Instance(NewsSearchResultViewModelTypeToken()),
                router,
                factory.With(NewsSearchHandlerViewTypeToken(), dependency.first as Architecture.CustomView).Instance(NewsSearchUiEventHandlerTypeToken()),
                factory.With(
                        NewsSearchResolverViewTypeToken(),
                        dependency.first as Architecture.CustomView
                ).Instance(NewsSearchUiEventResolverTypeToken()),
                factory.kodein.Instance(NewsSearchAnalyticsTypeToken())

        )
    }
}
