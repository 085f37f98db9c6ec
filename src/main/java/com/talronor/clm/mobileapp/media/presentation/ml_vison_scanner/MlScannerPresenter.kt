/*
 * Serves the media contract's scan request by handing it to an injected MlScannerController, which
 * it registers with the injected callbacks handler at construction so that controller can receive
 * activity and permission results.
 */
package com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

open class MlScannerPresenter(private var injector: Kodein): MediaContract.MlScannerPresenter {

    var scannerController: MlScannerController = injector.instance()

    init {
        injector.instance<Architecture.CLMCallbacksHandler>().addCallback(scannerController)
    }

    override fun startScannerActivity(listener: MlScannerController.MlScannerListener) {
        this.scannerController.initiateScan(listener)
    }

}
