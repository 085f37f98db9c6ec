/*
 * Runs a camera barcode scan in MlScannerActivity and reports the outcome to a listener.
 * initiateScan stores the listener, then starts the scanner at once or first asks for the CAMERA
 * permission; onRequestPermissionsResult resumes the launch when the permission is granted. The
 * scan activity is launched from the injected ActivityWrapper's activity with REQUEST_CODE.
 * activityResult turns the returned result into an onScan or onError call on the stored listener.
 */
package com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner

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
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.util.ArrayList
import java.util.Arrays

class MlScannerController(private var injector: Kodein) : Architecture.CLMCallback {

    /**
     * Only initiateScan sets this, and activityResult reads it; each new scan replaces the
     * previous listener.
     */
    private var scannerListener: MlScannerListener? = null
    private val SCANNER_PACKAGE = "com.talronor.clm.mobileapp.media.ml_vision_scanner.util"
    private val CAMERA_PERMISSION = 0xC0FE
    val REQUEST_CODE = 0xC0DE
    val BARCODE_TYPES = ArrayList(Arrays.asList("EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "CODABAR", "ITF", "UPC_A", "UPC_E"))


    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results carrying any other request code are left alone, since they belong to other
        // launches.
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        // A missing scanResults extra gives null, which the elvis replaces with an
                        // empty list, so onScan can receive an empty list instead of an error.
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
                // 1 equals Activity.RESULT_FIRST_USER; a result code other than these three
                // reaches no listener.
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
            // On denial or an empty grant array nothing runs, so the listener receives no
            // callback.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScannerActivity()
            }
        }
    }

    fun initiateScan(listener: MlScannerListener) {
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
        val intent = Intent(injector.instance<ActivityWrapper>().activity!!.baseContext, MlScannerActivity::class.java)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        BARCODE_TYPES?.let {
            // With the list above the extra becomes "EAN_8,EAN_13,CODE_39,...,UPC_E", because a
            // comma is written before every item except the first.
            val types = StringBuilder()
            for (item in it) {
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

    interface MlScannerListener {
        fun onScan(result: ArrayList<ScanResult>)
        fun onError(errorMessage: String)
    }

}
