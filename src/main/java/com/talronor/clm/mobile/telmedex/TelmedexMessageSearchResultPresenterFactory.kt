/*
 * Builds a TelmedexMessageSearchResultPresenter from a result view and its hosting fragment,
 * mirroring the search presenter factory but using the Result type references. Router and
 * analytics are plain container lookups. The view model is produced by a factory binding called
 * with the fragment. The UI event handler and resolver are each produced by a factory binding
 * called with the view. All lookups pass a null tag, so each resolves the untagged binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.presentation.search.result.TelmedexMessageSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexMessageSearchResultPresenterFactory :
        (BindingKodein, Pair<TelmedexMessageBoardContract.TelmedexMessageSearchResultView, Fragment>) -> TelmedexMessageSearchResultPresenter {
    override fun invoke(
            di: BindingKodein,
            dependency: Pair<TelmedexMessageBoardContract.TelmedexMessageSearchResultView, Fragment>
    ): TelmedexMessageSearchResultPresenter {
        val router: Architecture.Router = di.kodein.Instance(ResultRouterType(), null)
        val view = dependency.first
        val fragment = dependency.second
        // The fragment is passed as the factory argument, so each result fragment gets a view
        // model created for that fragment.
        val viewModel: TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel =
                di.With(ResultFragmentType(), fragment).Instance(ResultViewModelType(), null)
        val uiEventHandler: Architecture.UiEventHandler =
                di.With(ResultHandlerViewType(), dependency.first as Architecture.CustomView)
                        .Instance(ResultUiEventHandlerType(), null)
        val uiEventResolver: Architecture.UiEventResolver =
                di.With(ResultResolverViewType(), dependency.first as Architecture.CustomView)
                        .Instance(ResultUiEventResolverType(), null)
        val analytics: ClmAnalytics = di.kodein.Instance(ResultAnalyticsType(), null)
        return TelmedexMessageSearchResultPresenter(
                view,
                viewModel,
                router,
                uiEventHandler,
                uiEventResolver,
                analytics
        )
    }
}
