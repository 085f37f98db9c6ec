/*
 * Runs a barcode scan in the in-app CaptureActivity and reports the outcome to a ScannerListener.
 * initiateScan records the listener and either launches the scanner or requests the CAMERA
 * permission. A granted permission result then starts the launch from onRequestPermissionsResult.
 * The launch goes through the injected ActivityWrapper's activity with REQUEST_CODE.
 * activityResult maps that result to onScan or onError on the recorded listener.
 */
package com.talronor.clm.mobileapp.media.presentation.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.media.presentation.scanner.zxing.CaptureActivity
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.util.ArrayList
import java.util.Arrays

class ScannerController(private var injector: Kodein) : Architecture.CLMCallback {

    /**
     * This is shared between initiateScan and activityResult; a later scan overwrites it.
     */
    private var scannerListener: ScannerListener? = null
    private val SCANNER_PACKAGE = "com.talronor.clm.mobileapp.media.presentation.scanner.util"
    private val CAMERA_PERMISSION = 0xC0FE
    val REQUEST_CODE = 0xC0DE
    val BARCODE_TYPES = ArrayList(Arrays.asList("EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "CODABAR", "ITF", "UPC_A", "UPC_E"))


    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for REQUEST_CODE are handled; all others are ignored.
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        // If the scanResults extra is absent, the elvis supplies an empty list, so
                        // onScan runs with no items rather than failing.
                        var scanList: ArrayList<ScanResult>? = data.getParcelableArrayListExtra("scanResults")
                            ?: ArrayList()
                        scannerListener?.onScan(scanList!!)

                    } else {
                        scannerListener?.onError("empty data")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    scannerListener?.onError("action canceled")
                }
                // 1 equals Activity.RESULT_FIRST_USER; any result code not listed here produces no
                // callback.
                1 -> {
                    scannerListener?.onError("bottom button clicked")
                }
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION) {
            // A denied permission or an empty grant array gives no callback at all.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScannerActivity()
            }
        }
    }

    fun initiateScan(listener: ScannerListener?) {
        // A null listener is accepted and stored; the safe calls later skip every callback.
        this.scannerListener = listener
        if (ContextCompat.checkSelfPermission(
                injector.instance<ActivityWrapper>().activity!!.baseContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                injector.instance<ActivityWrapper>().activity!!,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION
            )
        } else {
            startScannerActivity()
        }

    }

    private fun startScannerActivity() {
        // The intent names CaptureActivity by class and is built from the wrapped activity's base
        // context; a null activity throws here through the non-null assertion.
        val intent = Intent(injector.instance<ActivityWrapper>().activity!!.baseContext, CaptureActivity::class.java)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        BARCODE_TYPES?.let {
            val types = StringBuilder()
            for (item in it) {
                // The comma goes before every item except the first, giving
                // "EAN_8,EAN_13,CODE_39,...,UPC_E".
                if (types.isNotEmpty()) {
                    types.append(',')
                }
                types.append(item)
            }
            intent.putExtra("SCAN_FORMATS", types.toString())
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        if (injector.instance<ActivityWrapper>().activity == null) {
            ClmLogger.log("ACTIVITY WRAPPER | activity = null")
        } else {
            injector.instance<ActivityWrapper>().activity!!.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    interface ScannerListener {
        fun onScan(result: ArrayList<ScanResult>)
        fun onError(errorMessage: String)
    }

}
