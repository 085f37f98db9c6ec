/*
 * Builds a TelmedexLocationMainPresenter from a view and fragment pair, pulling five dependencies
 * from Kodein. The router and analytics are plain instance lookups on the base kodein with no tag.
 * The view model and the UI event handler come from factory bindings that are curried with the
 * fragment and with the view respectively. The view therefore must implement both
 * TelmedexLocationMainView and Architecture.CustomView. The Ref classes act as type tokens, so any
 * binding for these types has to be declared against the same generic types.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.TelmedexLocationMainPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocationMainPresenterFactory :
    (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationMainView, Fragment>) -> TelmedexLocationMainPresenter {
    override fun invoke(
        bindingKodein: BindingKodein,
        key: Pair<TelmedexLocationContract.TelmedexLocationMainView, Fragment>
    ): TelmedexLocationMainPresenter {
        val view = key.first
        val base: KodeinAwareBase = bindingKodein
        // The router is resolved first, before the fragment is read, because it needs nothing from
        // the key.
        val router: Architecture.Router = base.kodein.Instance(TelmedexLocationMainRouterRef(), null)
        val fragment = key.second
        // The view model is scoped to the fragment passed with the view
        val model: TelmedexLocationContract.TelmedexLocationViewModel =
            base.With(TelmedexLocationMainFragmentRef(), fragment).Instance(TelmedexLocationMainViewModelRef(), null)
        // The analytics instance does not depend on the view or the fragment, so every presenter
        // built here gets whatever the plain ClmAnalytics binding yields.
        val analytics: ClmAnalytics = base.kodein.Instance(TelmedexLocationMainAnalyticsRef(), null)
        // The same view object is passed again as a CustomView; if it does not implement that
        // interface, the cast throws before the presenter is built.
        val handler: Architecture.UiEventHandler =
            base.With(TelmedexLocationMainCustomViewRef(), key.first as Architecture.CustomView)
                .Instance(TelmedexLocationMainUiEventHandlerRef(), null)
        // Constructor order is view, router, model, handler, analytics, which differs from the
        // resolution order above.
        return TelmedexLocationMainPresenter(
            view,
            router,
            model,
            handler,
            analytics
        )
    }
}
