/*
 * Converts an image behind a content URI into a Base64 JPEG string, and returns a drawable
 * resource with a color tint applied. Both are stateless helpers on a singleton object.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.IOException

object ImageUtils {
    @Throws(IOException::class)
    fun encodeToBase64FromUri(context: Context, uri: Uri): String {
        // A blank URI string returns "" without touching the content resolver.
        return if (uri.toString().isNotBlank()) {
            val bm: Bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            val byteArrayOutputStream = ByteArrayOutputStream()
            bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            // The bitmap is recycled once it is compressed and cannot be drawn afterwards.
            bm.recycle()
            // The DEFAULT flag wraps the output with line breaks.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } else {
            ""
        }
    }

    fun setTint(context: Context, @DrawableRes drawable: Int, @ColorRes color: Int): Drawable? {
        val imgBackground = ContextCompat.getDrawable(context, drawable)
        imgBackground?.setTint(ContextCompat.getColor(context, color))
        return imgBackground
    }
}
