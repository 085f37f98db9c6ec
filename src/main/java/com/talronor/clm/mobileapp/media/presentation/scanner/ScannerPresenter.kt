/*
 * Forwards scan requests to a ScannerController taken from the Kodein injector, after registering
 * that controller with the injected callbacks handler.
 */
package com.talronor.clm.mobileapp.media.presentation.scanner

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

class ScannerPresenter(private val injector: Kodein) : MediaContract.ScannerPresenter {

    var scannerController: ScannerController = injector.instance()

    init {
        val handler = injector.instance<Architecture.CLMCallbacksHandler>()
        // Registering in init means the controller is already with the handler before
        // startScannerActivity can start any scan.
        handler.addCallback(scannerController)
    }

    override fun startScannerActivity(listener: ScannerController.ScannerListener?) {
        scannerController.initiateScan(listener)
    }
}
