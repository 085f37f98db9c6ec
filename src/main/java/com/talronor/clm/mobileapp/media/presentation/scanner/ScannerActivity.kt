/*
 * Stand-alone activity that checks the CAMERA permission when it is created and then launches an
 * external scanner through an implicit action built from SCANNER_PACKAGE. initiateScan either
 * starts the scan directly or requests the permission. onRequestPermissionsResult starts the scan
 * on a grant and backs out on a denial. onActivityResult only logs the outcome and then finishes
 * the activity.
 */
package com.talronor.clm.mobileapp.media.presentation.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ScreenRotationListener
import java.util.ArrayList
import java.util.Arrays

class ScannerActivity : AppCompatActivity() {

    private val SCANNER_PACKAGE = "com.talronor.clm.mobileapp.media.presentation.scanner.util"
    private val CAMERA_PERMISSION = 0xC0FE
    val REQUEST_CODE = 0xC0DE
    val BARCODE_TYPES = ArrayList(
        Arrays.asList(
            "UPC_A",
            "UPC_E",
            "EAN_8",
            "EAN_13",
            "RSS_14",
            "CODE_93",
            "CODE_128",
            "ITF",
            "RSS_14",
            "RSS_EXPANDED",
            "DATA_MATRIX",
            "QR_CODE"
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenRotationListener(this).enable()

        initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code only picks a log message; the result code is handled below whatever its
        // value, and finish runs on every path.
        if (requestCode == REQUEST_CODE) {
            ClmLogger.log("code scanned")
        } else {
            ClmLogger.log("code not scanned")
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                ClmLogger.log("code scanned with result")
                if (data != null) {
                    // A missing scanResults extra becomes an empty list here.
                    var scanList: ArrayList<ScanResult>? = data.getParcelableArrayListExtra("scanResults")
                        ?: ArrayList()

                }
            }
            Activity.RESULT_CANCELED -> {
                ClmLogger.log("code scanned canceled")
            }
            else -> {
                ClmLogger.log("code scanned without result")
            }
        }
        finish()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScannerActivity()
            } else {
                // On denial or an empty grant array no scan can start, so the activity leaves
                // through the back action.
                onBackPressed()
            }
        }
    }

    private fun initiateScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION
            )
        } else {
            startScannerActivity()
        }
    }

    private fun startScannerActivity() {
        // The action resolves to
        // "com.talronor.clm.mobileapp.media.presentation.scanner.util.SCAN", so it is handled by
        // an activity that declares that action with the default category.
        val intent = Intent("$SCANNER_PACKAGE.SCAN")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        BARCODE_TYPES?.let {
            // Builds one comma-separated string of BARCODE_TYPES in list order, such as
            // "UPC_A,UPC_E,EAN_8,...". The comma is left out only before the first item.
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
        startActivityForResult(intent, REQUEST_CODE)
    }
}
