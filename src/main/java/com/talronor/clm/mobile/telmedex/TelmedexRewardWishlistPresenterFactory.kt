/*
 * Assembles a reward wishlist presenter from a view and fragment pair, pulling the remaining
 * collaborators from the Kodein binding context. The fragment is the factory argument for the view
 * model lookup. The view, cast to Architecture.CustomView, is the argument for the handler and
 * resolver lookups. Router, navigator and analytics are resolved without arguments, and unlike the
 * details presenter there is no social media feature.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist.TelmedexRewardWishlistPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardWishlistPresenterFactory : (BindingKodein, Pair<TelmedexRewardContract.TelmedexRewardWishlistView, Fragment>) -> TelmedexRewardWishlistPresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexRewardContract.TelmedexRewardWishlistView, Fragment>): TelmedexRewardWishlistPresenter {
        return with(dependency) {
            TelmedexRewardWishlistPresenter(
                    view = first,
                    viewModel = bindingKodein.With(TelmedexRewardWishlistFragmentTypeRef(), second).Instance(TelmedexRewardWishlistModelTypeRef()),
                    router = bindingKodein.Instance(TelmedexRewardWishlistRouterTypeRef()),
                    navigator = bindingKodein.Instance(TelmedexRewardWishlistNavigatorTypeRef()),
                    analytics = bindingKodein.Instance(TelmedexRewardWishlistAnalyticsTypeRef()),
                    uiEventHandler = bindingKodein.With(TelmedexRewardWishlistHandlerViewTypeRef(), first as Architecture.CustomView).Instance(TelmedexRewardWishlistHandlerTypeRef()),
                    uiEventResolver = bindingKodein.With(TelmedexRewardWishlistResolverViewTypeRef(), first as Architecture.CustomView).Instance(TelmedexRewardWishlistResolverTypeRef())
            )
        }
    }
}
