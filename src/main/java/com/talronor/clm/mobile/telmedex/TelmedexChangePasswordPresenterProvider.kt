/*
 * Assembles a TelmedexChangePasswordPresenter from a Kodein binding factory and a view/fragment
 * pair. The view model is resolved in a scope keyed by the fragment. The router and analytics come
 * straight from the underlying container. The UI event handler and resolver are each resolved with
 * the view passed as their CustomView argument. The private TypeReference objects supply the full
 * generic types that the explicit With and Instance calls need.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.changepassword.TelmedexChangePasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Each object subclasses TypeReference so Kodein can read the complete type at runtime; the
 * explicit, non-inferred lookups below take these tokens instead of reified type parameters.
 */
private object TelmedexChangePasswordPresenterTypeToken : TypeReference<TelmedexMemberContract.TelmedexChangePasswordViewModel>()
private object TelmedexChangePasswordFragmentTypeToken : TypeReference<Fragment>()
private object TelmedexChangePasswordAnalyticsTypeToken : TypeReference<ClmAnalytics>()
private object TelmedexChangePasswordHandlerViewTypeToken : TypeReference<Architecture.CustomView>()
private object TelmedexChangePasswordHandlerTypeToken : TypeReference<Architecture.UiEventHandler>()
private object TelmedexChangePasswordRouterTypeToken : TypeReference<Architecture.Router>()
private object TelmedexChangePasswordResolverViewTypeToken : TypeReference<Architecture.CustomView>()
private object TelmedexChangePasswordResolverTypeToken : TypeReference<Architecture.UiEventResolver>()

internal object TelmedexChangePasswordPresenterProvider :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexChangePasswordView, Fragment>) -> TelmedexChangePasswordPresenter {
    /**
     * The view is cast to Architecture.CustomView for both the handler and the resolver lookups,
     * so a view that does not implement it fails with ClassCastException before the presenter is
     * built.
     */
    override fun invoke(
        factory: BindingKodein,
        pair: Pair<TelmedexMemberContract.TelmedexChangePasswordView, Fragment>
    ): TelmedexChangePasswordPresenter =
        TelmedexChangePasswordPresenter(
            view = pair.first,
            viewModel = factory.With(TelmedexChangePasswordFragmentTypeToken, pair.second)
                .Instance(TelmedexChangePasswordPresenterTypeToken),
            router = factory.kodein.Instance(TelmedexChangePasswordRouterTypeToken),
            analytics = factory.kodein.Instance(TelmedexChangePasswordAnalyticsTypeToken),
            uiEventHandler = factory.With(TelmedexChangePasswordHandlerViewTypeToken, pair.first as Architecture.CustomView)
                .Instance(TelmedexChangePasswordHandlerTypeToken),
            uiEventResolver = factory.With(TelmedexChangePasswordResolverViewTypeToken, pair.first as Architecture.CustomView)
                .Instance(TelmedexChangePasswordResolverTypeToken)
        )
}
