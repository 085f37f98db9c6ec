/*
 * Assembles a reward details presenter from a view and fragment pair, resolving every other
 * collaborator from the Kodein binding context. The view model lookup takes the fragment as its
 * factory argument. The UI event handler and resolver lookups take the same view, cast to
 * Architecture.CustomView. Router, navigator, analytics and the social media feature are plain
 * instance lookups with no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details.TelmedexRewardDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardDetailsPresenterFactory : (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardDetailsView, Fragment>) -> TelmedexRewardDetailsPresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexRewardContract.TelmedexRewardDetailsView, Fragment>): TelmedexRewardDetailsPresenter {
        return with(dependency) {
            TelmedexRewardDetailsPresenter(
                    view = first,
                    viewModel = bindingKodein.With(TelmedexRewardDetailsFragmentTypeRef(), second).Instance(TelmedexRewardDetailsModelTypeRef()),
                    router = bindingKodein.Instance(TelmedexRewardDetailsRouterTypeRef()),
                    navigator = bindingKodein.Instance(TelmedexRewardDetailsNavigatorTypeRef()),
                    analytics = bindingKodein.Instance(TelmedexRewardDetailsAnalyticsTypeRef()),
                    uiEventHandler = bindingKodein.With(TelmedexRewardDetailsHandlerViewTypeRef(), first as Architecture.CustomView).Instance(TelmedexRewardDetailsHandlerTypeRef()),
                    uiEventResolver = bindingKodein.With(TelmedexRewardDetailsResolverViewTypeRef(), first as Architecture.CustomView).Instance(TelmedexRewardDetailsResolverTypeRef()),
                    socialMediaFeature = bindingKodein.Instance(TelmedexRewardDetailsFeatureTypeRef())
            )
        }
    }
}
