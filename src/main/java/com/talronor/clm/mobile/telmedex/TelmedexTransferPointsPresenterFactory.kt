/*
 * Builds the transfer points presenter from a view and fragment pair. Router, navigator and
 * analytics come from the container as is.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The view model is looked up with the fragment as context, which is the Fragment argument that
 * TelmedexTransferPointsViewModelFactory expects. The handler lookup needs the view to implement
 * Architecture.CustomView, or the cast throws ClassCastException.
 */
internal val TelmedexTransferPointsPresenterFactory: BindingKodein.(Pair<TelmedexTransferPointsContract.TelmedexTransferPointsView, Fragment>) -> TelmedexTransferPointsPresenter =
    { (view, fragment) ->
        TelmedexTransferPointsPresenter(
            view = view,
            router = instance(),
            navigator = instance(),
            viewModel = with(fragment).instance(),
            analytics = instance(),
            // The UI event handler is bound per CustomView
            uiEventHandler = with(view as Architecture.CustomView).instance()
        )
    }
