/*
 * Starts the app, grants the camera permission, and asks the injected MlScannerPresenter to start
 * scanning with a listener that collects the codes it receives. It checks that MlScannerActivity
 * was started for a result. It then answers that request with one ScanResult under the
 * "scanResults" extra and waits until the listener holds exactly that code.
 */
package com.talronor.clm.mobileapp.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerActivity
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scanner the enrolment's card field starts (the app's MlScannerPresenter binding): the scanner
 * screen runs for a result, which comes back through the app's activity to the listener.
 */
class ScannerTest : AppTest() {

    @Test
    fun scannedCodeReachesTheListener() {
        AppDriver.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val codes = mutableListOf<String>()
        AppDriver.kodein.instance<MediaContract.MlScannerPresenter>().startScannerActivity(object : MlScannerController.MlScannerListener {
            // Keeps only each result's code, appended in the order received.
            override fun onScan(result: ArrayList<ScanResult>) { result.mapTo(codes) { it.code } }
            override fun onError(errorMessage: String) {}
        })
        val activity = shadowOf(AppDriver.activity())
        val scanner = activity.nextStartedActivityForResult
        assertEquals(MlScannerActivity::class.java.name, scanner.intent.component?.className)
        // Only the code matters to the listener here, so the other string fields are empty and the
        // image bytes are an empty array.
        val scans = arrayListOf(ScanResult("", "EAN_13", ByteArray(0), "5901234123457", "", ""))
        activity.receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("scanResults", scans))
        AppDriver.waitFor("the scanned code") { codes == listOf("5901234123457") }
    }
}
