/*
 * Assembles a TelmedexWalletPresenter from a Kodein binding context and a (view, fragment) pair.
 * The router, media provider, ML scanner presenter and CLM callbacks handler come from the
 * container with no context. The wallet view model is looked up with the fragment as context. The
 * UI event handler is looked up with the view, cast to Architecture.CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.TelmedexWalletPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexWalletPresenterFactory :
  (BindingKodein, Pair<TelmedexWalletContract.TelmedexWalletView, Fragment>) -> TelmedexWalletPresenter {

  override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexWalletContract.TelmedexWalletView, Fragment>): TelmedexWalletPresenter {
    with(bindingKodein) {

      val router: Architecture.Router = instance()

      val viewModel: TelmedexWalletContract.TelmedexWalletViewModel =
        with(dependency.second).instance()

      // The cast throws ClassCastException if the wallet view does not also implement CustomView.
      val uiEventHandler: Architecture.UiEventHandler =
        with(dependency.first as Architecture.CustomView).instance()

      val mediaProvider: MediaContract.MediaProvider = instance()
      val scannerPresenter: MediaContract.MlScannerPresenter = instance()
      val clmCallbacksHandler: Architecture.CLMCallbacksHandler = instance()

      // The arguments follow the presenter's constructor order, with the view first.
      return TelmedexWalletPresenter(
        dependency.first, router, viewModel, uiEventHandler,
        mediaProvider, scannerPresenter, clmCallbacksHandler
      )
    }
  }
}
