/*
 * Kodein factory that builds a TelmedexMyAccountPresenter from a (view, Fragment) pair. The
 * Fragment is the argument used to resolve the my-account view model. The view, cast to
 * Architecture.CustomView, is the argument for both the UiEventHandler and the UiEventResolver.
 * The navigator, router, callbacks handler, media provider and analytics are resolved without
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexMyAccountPresenterFactory : Function2<
        BindingKodein,
        Pair<TelmedexMemberContract.TelmedexMyAccountView, Fragment>,
        TelmedexMyAccountPresenter> {
    /**
     * Each with(...) call passes its value to a factory binding, so those dependencies are built
     * for this particular Fragment or view. Both casts throw ClassCastException when the view is
     * not a CustomView, and the constructor arguments are positional.
     */
    override fun invoke(bindingKodein: BindingKodein, params: Pair<TelmedexMemberContract.TelmedexMyAccountView, Fragment>) =
        TelmedexMyAccountPresenter(
            params.first,
            bindingKodein.with(
                params.second
            ).instance<TelmedexMemberContract.TelmedexMyAccountViewModel>(),
            bindingKodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>(),
            bindingKodein.instance<Architecture.Router>(),
            bindingKodein.with(
                params.first as Architecture.CustomView
            ).instance<Architecture.UiEventHandler>(),
            bindingKodein.instance<Architecture.CLMCallbacksHandler>(),
            bindingKodein.instance<MediaContract.MediaProvider>(),
            bindingKodein.with(
                params.first as Architecture.CustomView
            ).instance<Architecture.UiEventResolver>(),
            bindingKodein.instance<ClmAnalytics>()
        )
}
