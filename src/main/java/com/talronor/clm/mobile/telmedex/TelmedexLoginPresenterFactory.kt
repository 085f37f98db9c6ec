/*
 * Builds a TelmedexLoginPresenter from a view and fragment pair, resolving seven collaborators
 * through Kodein. Router, analytics and navigator are fetched by type alone. The view model comes
 * from a factory binding that takes the fragment. The event handler and the event resolver each
 * come from separate factory bindings that take the same view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.login.TelmedexLoginPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLoginPresenterFactory :
    Function2<BindingKodein, Pair<TelmedexLoginContract.TelmedexLoginView, Fragment>, TelmedexLoginPresenter> {
    override fun invoke(
        kodein: BindingKodein,
        pair: Pair<TelmedexLoginContract.TelmedexLoginView, Fragment>
    ): TelmedexLoginPresenter {
        return TelmedexLoginPresenter(
            view = pair.first,
            viewModel = kodein.With(LoginFragmentRef(), pair.second).Instance(LoginViewModelRef(), null),
            router = kodein.kodein.Instance(LoginRouterRef(), null),
            analytics = kodein.kodein.Instance(LoginAnalyticsRef(), null),
            uiEventHandler = kodein.With(LoginHandlerViewRef(), pair.first as Architecture.CustomView)
                .Instance(LoginUiEventHandlerRef(), null),
            uiEventResolver = kodein.With(LoginResolverViewRef(), pair.first as Architecture.CustomView)
                .Instance(LoginUiEventResolverRef(), null),
            navigator = kodein.kodein.Instance(LoginNavigatorRef(), null)
        )
    }
}
