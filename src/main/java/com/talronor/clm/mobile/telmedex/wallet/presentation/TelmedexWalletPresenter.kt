/*
 * Drives the wallet list screen: it renders view-model state, opens card details and runs the
 * add-card flow. Adding a card first checks camera permission through the media provider. If
 * permission is granted, the ML scanner starts; if it is denied, the user goes straight to manual
 * number entry with empty card data. The presenter is its own permission listener, and the media
 * provider is added to the callbacks handler on create and removed on destroy, so those two
 * lifecycle hooks must stay paired.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController

class TelmedexWalletPresenter(val view: TelmedexWalletContract.TelmedexWalletView,
                            private val router: Architecture.Router,
                            viewModel: TelmedexWalletContract.TelmedexWalletViewModel,
                            uiEventHandler: Architecture.UiEventHandler,
                            val mediaProvider: MediaContract.MediaProvider,
                            val scannerPresenter: MediaContract.MlScannerPresenter,
                            val callbacksHandler: Architecture.CLMCallbacksHandler
) : BasePresenter<TelmedexWalletContract.TelmedexWalletViewState, TelmedexWalletContract.TelmedexWalletViewModel>(viewModel, uiEventHandler), TelmedexWalletContract.TelmedexWalletPresenter, MediaContract.MediaProvider.CameraPermissionListener {

    override fun toDetails(id: Long) {
        router.nextScreen(TelmedexWalletContract.TelmedexWalletRoutes.TelmedexWalletDetailsRoutes(id))
    }

    override fun onViewStateChanged(state: TelmedexWalletContract.TelmedexWalletViewState) {
        view.render(state)
    }

    /**
     * These annotated methods run only when this presenter is registered as an observer of a
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        callbacksHandler.addCallback(mediaProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        callbacksHandler.removeCallback(mediaProvider)
    }

    override fun onAddCardClicked() {
        showPermissionIfNeededOrShowScanner()
    }

    override fun toAddCard(cardNumber: String, barcodeFormat: String) {
        router.nextScreen(TelmedexWalletContract.TelmedexWalletRoutes.TelmedexAddCardNumberRoute(TelmedexWalletContract.TelmedexWalletCardData(cardNumber, barcodeFormat)))
    }

    override fun onCameraPermissionGranted() {
        startScanner()
    }

    /**
     * Manual entry receives TelmedexWalletCardData built from its defaults, whereas the scanner
     * path passes a number and format.
     */
    override fun onCameraPermissionDenied() {
        router.nextScreen(TelmedexWalletContract.TelmedexWalletRoutes.TelmedexAddCardNumberRoute(TelmedexWalletContract.TelmedexWalletCardData()))
    }

    private fun showCameraPermissionView() {
        mediaProvider.requestCameraPermission(this)
    }

    /**
     * If permission is already granted, the scanner starts at once; otherwise the request is made
     * with this presenter as listener, and the answer arrives in onCameraPermissionGranted or
     * onCameraPermissionDenied.
     */
    private fun showPermissionIfNeededOrShowScanner() {
        if (mediaProvider.isCameraPermissionGranted())
            startScanner()
        else
            showCameraPermissionView()
    }

    private fun startScanner() {
        scannerPresenter.startScannerActivity(object : MlScannerController.MlScannerListener {
            // Only the last scan result is used, and an empty list does nothing; a null code or
            // format becomes an empty string, so code "123" with a null format routes with ("123",
            // "").
            override fun onScan(list: ArrayList<ScanResult>) {
                list.lastOrNull()?.let {
                    toAddCard(it.code?: "", it.formatName?: "")
                }
            }

            override fun onError(message: String) {
                // The scanner's bottom button switches to manual card entry
                if (message == "bottom button clicked")
                    toAddCard("", "")
            }

        })
    }
}
