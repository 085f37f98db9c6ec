/*
 * Builds the presenter for the conditions-apply screen from a Kodein binding context and a pair
 * holding the view and its hosting fragment. The router, navigator and analytics come straight
 * from the container. The view model is resolved with the fragment as the factory argument. Both
 * UI event collaborators are resolved with the view as the argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions.TelmedexConditionsApplyPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexConditionsApplyPresenterFactory : Function2<BindingKodein, Pair<TelmedexOffersContract.TelmedexConditionsApplyView,
        Fragment>, TelmedexConditionsApplyPresenter> {
    /**
     * The view in dependency.first must also implement Architecture.CustomView, because it is cast
     * twice below, and a view that does not throws ClassCastException.
     */
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexConditionsApplyView, Fragment>): TelmedexConditionsApplyPresenter {
        return TelmedexConditionsApplyPresenter(
            router = factory.kodein.Instance(RouterTypeReference()),
            navigator = factory.kodein.Instance(NavigatorTypeReference()),
            view = dependency.first,
            analytics = factory.kodein.Instance(ClmAnalyticsTypeReference()),
            viewModel = factory.With(FragmentTypeReference(), dependency.second)
                    .Instance(TelmedexConditionsApplyViewModelTypeReference()),
            uiEventHandler = factory.With(
                    CustomViewTypeReference(),
                    dependency.first as Architecture.CustomView
            ).Instance(UiEventHandlerTypeReference()),
            uiEventResolver = factory.With(
                    CustomViewTypeReference(),
                    dependency.first as Architecture.CustomView
            ).Instance(UiEventResolverTypeReference())
    )
    }
}
