/*
 * Builds the presenter for the screen shown when sending the confirmation email failed, from a
 * Kodein binding context and a pair of the view and its fragment. The router and analytics come
 * directly from the container. The view model is resolved with the fragment as the factory
 * argument, and the UI event handler with the view as the argument. Unlike the conditions-apply
 * factory, it supplies no navigator and no event resolver.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedSentEmailConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFailedSentEmailConfirmationPresenterFactory : Function2<BindingKodein, Pair<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView, Fragment>,
        TelmedexFailedSentEmailConfirmationPresenter> {

    /**
     * dependency.first must also implement Architecture.CustomView, or the cast in the
     * uiEventHandler lookup throws ClassCastException.
     */
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView, Fragment>
    ): TelmedexFailedSentEmailConfirmationPresenter {
        return TelmedexFailedSentEmailConfirmationPresenter(
                router = factory.kodein.Instance(RouterTypeReference()),
                view = dependency.first,
                viewModel = factory.With(
                        FragmentTypeReference(),
                        dependency.second
                ).Instance(TelmedexFailedSentEmailConfirmationViewModelTypeReference()),
                uiEventHandler = factory.With(
                        CustomViewTypeReference(),
                        dependency.first as Architecture.CustomView
                ).Instance(UiEventHandlerTypeReference()),
                analytics = factory.kodein.Instance(ClmAnalyticsTypeReference())
        )
    }
}
