/*
 * Helpers for views: an Rx stream of text edits, a guarded text setter, dp-to-pixel conversion and
 * QR drawing into an ImageView.
 */
package com.talronor.clm.mobileapp.core.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable

/**
 * Emits the TextView's text as a String on each change, skipping the value current at
 * subscription.
 */
fun getChangesOnTextView(text: TextView): Observable<String> {
    return RxTextView.textChanges(text)
        .skipInitialValue()
        .map { it.toString() }
}

/**
 * Writes only when the text differs, so equal text fires no change listeners; returns true when
 * nothing was written.
 */
fun setTextIfNotSame(textView: TextView, text: String): Boolean {
    return if (textView.text.toString() != text) {
        textView.text = text
        false
    } else {
        true
    }
}

/**
 * Uses system display metrics and truncates: at density 1.5, 3 dp is 4.5, returned as 4.
 */
fun convertDpToPixel(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

@Throws(WriterException::class)
fun ImageView.generateQr(value: String) {
    val multiFormatWriter = MultiFormatWriter()
    val qrSize = 512
    // Encodes to a 512×512 matrix; set modules become black pixels, the rest transparent, filled
    // row by row at index y*width+x.
    val bitMatrix: BitMatrix = multiFormatWriter.encode(value, BarcodeFormat.QR_CODE, qrSize, qrSize, null)
    val bitMatrixWidth = bitMatrix.width
    val bitMatrixHeight = bitMatrix.height
    val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
    for (y in 0 until bitMatrixHeight) {
        val offset = y * bitMatrixWidth
        for (x in 0 until bitMatrixWidth) {
            pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.TRANSPARENT
        }
    }
    val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
    setImageBitmap(bitmap)
}
