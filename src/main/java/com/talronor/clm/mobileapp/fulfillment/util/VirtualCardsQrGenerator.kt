/*
 * Renders a code string as a QR code inside an ImageView after the view has been laid out.
 * setQrFromCode attaches a layout listener that builds the bitmap through generateBitmap, displays
 * it and detaches itself. generateBitmap asks ZXing for a BitMatrix at the view's size. It then
 * paints set modules black and all others white, row by row.
 */
package com.talronor.clm.mobileapp.fulfillment.util

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.charset.Charset
import java.util.EnumMap
import kotlin.jvm.JvmStatic

object VirtualCardsQrGenerator {

    @JvmStatic
    fun setQrFromCode(imageView: ImageView, code: String) {
        // Width and height are zero before layout, so the bitmap can only be sized once this
        // listener fires. Failures are logged together with their stack trace.
        imageView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            val bitmap = generateBitmap(imageView, code)
                            imageView.setImageBitmap(bitmap)
                            imageView.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            Log.e("VirtualCardsQrGenerator", "QR generation failed", e)
                        } finally {
                            imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
        )
    }

    private fun generateBitmap(imageView: ImageView, code: String): Bitmap {
        val bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
        val qrCodeWriter = QRCodeWriter()
        val hintsMap: EnumMap<EncodeHintType, Any> = EnumMap(
                EncodeHintType::class.java)
        hintsMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // The code is passed to the encoder unchanged, with the character-set hint set to UTF-8.
        val barcode = code
        val greyscale: Int = imageView.width * imageView.height
        val pixels = IntArray(greyscale)

        try {
            val bitMatrix: BitMatrix? = qrCodeWriter.encode(barcode, BarcodeFormat.QR_CODE, imageView.width, imageView.height, hintsMap)


            for (i in 0 until imageView.height) {
                val offset = i * imageView.width
                for (j in 0 until imageView.width) {
                    pixels[offset + j] = if (bitMatrix!!.get(j, i)) {
                        Color.BLACK
                    } else {
                        Color.WHITE
                    }
                }
            }

            // The stride equals the width, so each width-long run of the array maps onto one
            // bitmap row.
            bitmap.setPixels(pixels, 0, imageView.width, 0, 0, imageView.width, imageView.height)

        } catch (e: WriterException) {
            // On a WriterException the bitmap is still returned, but none of its pixels have been
            // written.
            e.printStackTrace()
        }
        return bitmap
    }
}
