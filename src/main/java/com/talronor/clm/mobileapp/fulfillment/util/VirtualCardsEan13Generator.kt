/*
 * Renders a code string as an EAN-13 barcode inside an ImageView once the view has been laid out.
 * setEan13FromCode registers a one-shot layout listener. That listener calls generateBitmap with
 * the view's measured size, shows the result and then unregisters itself. generateBitmap
 * URI-encodes the code and has ZXing encode it into a BitMatrix sized to the view. It then copies
 * that matrix pixel by pixel into a black-and-white ARGB bitmap.
 */
package com.talronor.clm.mobileapp.fulfillment.util

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.nio.charset.Charset
import java.util.EnumMap
import kotlin.jvm.JvmStatic

object VirtualCardsEan13Generator {

    @JvmStatic
    fun setEan13FromCode(imageView: ImageView, code: String) {
        // The work waits for a layout pass because the view's width and height are only known
        // after layout. Any exception, including one from the encoder, is logged, and the view's
        // visibility is left unchanged.
        imageView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            val bitmap = generateBitmap(imageView, code)
                            imageView.setImageBitmap(bitmap)
                            imageView.visibility = View.VISIBLE
                        } catch (e: Exception) { ClmLogger.log(e.toString())
                        } finally {
                            // Removing the listener in finally means the barcode is built only on
                            // the first layout, whether or not that attempt succeeded.
                            imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
        )
    }

    private fun generateBitmap(imageView: ImageView, code: String): Bitmap {
        val bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
            val codaBarWriter= EAN13Writer()
            val hintsMap: EnumMap<EncodeHintType, Any> = EnumMap(
                EncodeHintType::class.java)
            hintsMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
            val barcode = Uri.encode(code, Charset.forName("ISO-8859-1").name())
            // The array holds one int per pixel in row-major order: at width 300, pixel (5, 2) is
            // at index 2*300+5 = 605.
            val greyscale: Int = imageView.width * imageView.height
            val pixels = IntArray(greyscale)

            try {
                val bitMatrix: BitMatrix? = codaBarWriter.encode(barcode, BarcodeFormat.EAN_13, imageView.width, imageView.height, hintsMap)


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

                bitmap.setPixels(pixels, 0, imageView.width, 0, 0, imageView.width, imageView.height)

            } catch (e: WriterException) {
                e.printStackTrace()
            }
        return bitmap
    }
}
