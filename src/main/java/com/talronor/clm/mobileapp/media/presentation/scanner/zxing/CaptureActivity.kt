/*
 * Scans barcodes from the live camera preview. onCreate limits the reader to the requested
 * formats, then each preview frame goes to the reader. The first decoded result ends the activity
 * with a one-item result list.
 */
package com.talronor.clm.mobileapp.media.presentation.scanner.zxing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.media.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.otaliastudios.cameraview.CameraView

/**
 * Decodes barcodes of the formats named in the "SCAN_FORMATS" extra from the camera preview and
 * returns them under "scanResults".
 */
class CaptureActivity : AppCompatActivity() {

    /**
     * One reader serves all frames. Its hints are set once in onCreate, before the frame processor
     * is added.
     */
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        // Names must match BarcodeFormat constants exactly, or valueOf throws. Without the extra,
        // every format is allowed.
        val formats = intent.getStringExtra("SCAN_FORMATS")?.split(',')?.map { BarcodeFormat.valueOf(it) }
            ?: BarcodeFormat.values().toList()
        reader.setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats))
        val cameraView = findViewById<CameraView>(R.id.captureCameraView)
        cameraView.setLifecycleOwner(this)
        cameraView.addFrameProcessor { frame ->
            val data = frame.getData<ByteArray>()
            // The crop covers the whole frame, and the image is not reversed.
            val source = PlanarYUVLuminanceSource(data, frame.size.width, frame.size.height, 0, 0, frame.size.width, frame.size.height, false)
            try {
                // NotFoundException means this frame holds no barcode. It is swallowed, and the
                // next frame is tried.
                val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
                runOnUiThread { finishWith(ScanResult("", result.barcodeFormat.name, ByteArray(0), result.text, "", "")) }
            } catch (e: NotFoundException) {
            }
        }
    }

    private fun finishWith(scanResult: ScanResult) {
        // Several frames may decode before finish takes effect, and this check makes sure only the
        // first result is returned.
        if (isFinishing) return
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("scanResults", arrayListOf(scanResult)))
        finish()
    }
}
