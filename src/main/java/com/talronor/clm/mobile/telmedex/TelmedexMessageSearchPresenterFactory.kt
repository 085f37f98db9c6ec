/*
 * Builds a TelmedexMessageSearchPresenter from a search view and its hosting fragment, pulling
 * every collaborator from Kodein. The router and analytics come straight from the container. The
 * view model, UI event handler and UI event resolver come from factory bindings curried with an
 * argument: the fragment for the view model, and the view for the other two. The null tags select
 * untagged bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.presentation.search.TelmedexMessageSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexMessageSearchPresenterFactory :
        (BindingKodein, Pair<TelmedexMessageBoardContract.TelmedexMessageSearchView, Fragment>) -> TelmedexMessageSearchPresenter {
    override fun invoke(
            di: BindingKodein,
            dependency: Pair<TelmedexMessageBoardContract.TelmedexMessageSearchView, Fragment>
    ): TelmedexMessageSearchPresenter {
        val router: Architecture.Router = di.kodein.Instance(SearchRouterType(), null)
        val view = dependency.first
        val fragment = dependency.second
        // With pairs the Fragment type reference with this fragment, so the view model comes from
        // a factory binding that takes a Fragment.
        val viewModel: TelmedexMessageBoardContract.TelmedexMessageSearchViewModel =
                di.With(SearchFragmentType(), fragment).Instance(SearchViewModelType(), null)
        val uiEventHandler: Architecture.UiEventHandler =
                di.With(SearchHandlerViewType(), dependency.first as Architecture.CustomView)
                        .Instance(SearchUiEventHandlerType(), null)
        val uiEventResolver: Architecture.UiEventResolver =
                di.With(SearchResolverViewType(), dependency.first as Architecture.CustomView)
                        .Instance(SearchUiEventResolverType(), null)
        val analytics: ClmAnalytics = di.kodein.Instance(SearchAnalyticsType(), null)
        return TelmedexMessageSearchPresenter(
                view,
                viewModel,
                router,
                uiEventHandler,
                uiEventResolver,
                analytics
        )
    }
}
