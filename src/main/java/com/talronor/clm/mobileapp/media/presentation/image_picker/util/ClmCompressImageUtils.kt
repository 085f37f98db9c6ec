/*
 * Compresses a picked image off the main thread. The image is decoded, re-encoded as JPEG at
 * falling quality until it fits the size limit, and saved in the cache directory. The listener
 * then receives progress and either the file or an error on the main thread.
 */
package com.talronor.clm.mobileapp.media.presentation.image_picker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.talronor.clm.mobileapp.media.presentation.MediaController
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File

object ClmCompressImageUtils {

    interface CompressListener {
        fun onProgress(isProgress: Boolean)
        fun onCompress(file: File)
        fun onError(error: String)
    }

    /**
     * Re-encodes the image as JPEG, lowering the quality until it fits in maxSize kilobytes, and
     * writes it to a cache file.
     */
    fun compress(uri: Uri, maxSize: Int, listener: CompressListener, context: Context, imagePickerListener: MediaController.ImagePickerListener?) {
        // Reported on the caller's thread before any work starts, so progress shows at once.
        listener.onProgress(true)
        Single.fromCallable {
            val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("Cannot read image $uri")
            var quality = 100
            var bytes: ByteArray
            // With maxSize 200 the limit is 204800 bytes. Qualities 100, 90 and so on down to 10
            // are tried, and after 10 the loop stops with that last encoding whether or not it
            // fits.
            do {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                bytes = out.toByteArray()
                quality -= 10
            } while (bytes.size > maxSize * 1024 && quality > 0)
            File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg").apply { writeBytes(bytes) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Progress is cleared on both paths before the result is delivered.
                listener.onProgress(false)
                listener.onCompress(it)
            }, {
                listener.onProgress(false)
                listener.onError(it.message ?: "Compression error")
            })
    }
}
