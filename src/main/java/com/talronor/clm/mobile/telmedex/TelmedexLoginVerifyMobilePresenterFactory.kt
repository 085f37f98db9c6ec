/*
 * Builds the verify-mobile presenter by pulling each of its seven constructor dependencies out of
 * Kodein. The router, analytics and navigator come straight from the container. The view model
 * comes from a factory fed the fragment. The event handler and resolver come from factories fed
 * the view as a CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile.TelmedexLoginVerifyMobilePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexLoginVerifyMobilePresenterFactory: (BindingKodein, Pair<TelmedexLoginContract.TelmedexLoginVerifyMobileView, Fragment>) -> TelmedexLoginVerifyMobilePresenter {
    /**
     * Arguments are positional and must follow the presenter constructor's order. The view must
     * also implement CustomView, or the casts throw ClassCastException before any presenter
     * exists. Null tags select untagged bindings.
     */
    override fun invoke(
        bindingKodein: BindingKodein,
        dependency: Pair<TelmedexLoginContract.TelmedexLoginVerifyMobileView, Fragment>
    ): TelmedexLoginVerifyMobilePresenter = TelmedexLoginVerifyMobilePresenter(
        dependency.first,
        bindingKodein.With(TelmedexLoginFragmentType(), dependency.second)
            .Instance(TelmedexLoginVerifyMobileViewModelType(), null),
        bindingKodein.kodein.Instance(TelmedexLoginRouterType(), null),
        bindingKodein.kodein.Instance(TelmedexLoginClmAnalyticsType(), null),
        bindingKodein.With(TelmedexLoginHandlerViewType(), dependency.first as Architecture.CustomView)
            .Instance(TelmedexLoginUiEventHandlerType(), null),
        bindingKodein.With(TelmedexLoginResolverViewType(), dependency.first as Architecture.CustomView)
            .Instance(TelmedexLoginUiEventResolverType(), null),
        bindingKodein.kodein.Instance(TelmedexLoginNavigatorType(), null)
    )
}
