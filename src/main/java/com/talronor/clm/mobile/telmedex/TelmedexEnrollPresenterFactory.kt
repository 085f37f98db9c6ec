/*
 * Builds a TelmedexEnrollPresenter for a pair of view and fragment when Kodein asks for one. The
 * router, navigator, analytics and scanner presenter are taken straight from the container. The
 * view model comes from a factory binding that takes the fragment as its argument. The UI event
 * handler comes from a factory binding that takes the view as its argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.presentation.TelmedexEnrollPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexEnrollPresenterFactory : (BindingKodein, Pair<TelmedexEnrollContract.TelmedexEnrollView, Fragment>) -> TelmedexEnrollPresenter {

    override fun invoke(kodein: BindingKodein, p: Pair<TelmedexEnrollContract.TelmedexEnrollView, Fragment>): TelmedexEnrollPresenter = with(kodein) {
        // The fragment is passed as the factory argument, so which view model comes back depends
        // on the fragment given in the pair.
        val viewModel = with(p.second).instance<TelmedexEnrollContract.TelmedexEnrollViewModel>()
        val router = instance<Architecture.Router>()
        val navigator = instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        val analytics = instance<ClmAnalytics>()
        // This cast throws ClassCastException if the view does not also implement
        // Architecture.CustomView, and nothing is built in that case.
        val uiEventHandler = with(p.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val scannerPresenter = instance<MediaContract.MlScannerPresenter>()
        // Arguments are positional, and navigator goes last even though it is resolved earlier, so
        // this list must match the presenter constructor's parameter order.
        TelmedexEnrollPresenter(
            p.first,
            viewModel,
            router,
            analytics,
            uiEventHandler,
            scannerPresenter,
            navigator
        )
    }
}
