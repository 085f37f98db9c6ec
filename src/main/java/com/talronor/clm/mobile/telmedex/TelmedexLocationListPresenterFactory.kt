/*
 * Builds a TelmedexLocationListPresenter from a view and fragment pair by resolving its
 * collaborators from Kodein. The view model is resolved with the fragment as the binding argument,
 * and the router is resolved with no argument and no tag. The UI event handler is resolved with
 * the same view, cast to Architecture.CustomView, as its argument. The resolved values go straight
 * into the presenter constructor with nothing cached, so each call resolves them again.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.list_screen.TelmedexLocationListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Declared as a function type so it can serve directly as a Kodein factory keyed by the view and
 * fragment pair.
 */
internal object TelmedexLocationListPresenterFactory :
    (BindingKodein, Pair<TelmedexLocationContract.TelmedexLocationListView, Fragment>) -> TelmedexLocationListPresenter {
    override fun invoke(
        bindingKodein: BindingKodein,
        key: Pair<TelmedexLocationContract.TelmedexLocationListView, Fragment>
    ): TelmedexLocationListPresenter {
        val view = key.first
        val base: KodeinAwareBase = bindingKodein
        val fragment = key.second
        // Constructor order is view, view model, router, handler; the cast throws
        // ClassCastException when the view does not also implement Architecture.CustomView.
        return TelmedexLocationListPresenter(
            view,
            base.With(TelmedexLocationListFragmentRef(), fragment).Instance(TelmedexLocationListViewModelRef(), null),
            base.kodein.Instance(TelmedexLocationListRouterRef(), null),
            base.With(TelmedexLocationListCustomViewRef(), key.first as Architecture.CustomView)
                .Instance(TelmedexLocationListUiEventHandlerRef(), null)
        )
    }
}
