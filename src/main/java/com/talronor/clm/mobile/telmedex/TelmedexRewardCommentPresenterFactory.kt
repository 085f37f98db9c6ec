/*
 * Builds the reward comment presenter for Kodein from a pair holding its view and the hosting
 * fragment. The fragment scopes the view model lookup, while the view, cast to a custom view, is
 * the argument for resolving the UI event handler and resolver. The three untyped instance calls
 * take their types from the presenter's constructor parameters.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment.TelmedexRewardCommentPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardCommentPresenterFactory : (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardCommentView, Fragment>) -> TelmedexRewardCommentPresenter {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexRewardContract.TelmedexRewardCommentView, Fragment>): TelmedexRewardCommentPresenter {
        val view = dependency.first
        // with passes the fragment as the factory argument, so the view model must come from a
        // binding that accepts a Fragment.
        val viewModel = factory.with(dependency.second).instance<TelmedexRewardContract.TelmedexRewardCommentViewModel>()

        return TelmedexRewardCommentPresenter(
            view,
            viewModel,
            factory.instance(),
            factory.instance(),
            factory.instance(),
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
            factory.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>()
        )
    }

}
