/*
 * Starts an image pick through the system chooser and reads the result back. A picker is made with
 * with(activity) and may be given a size limit through compress, and start then launches the
 * chooser. The companion's helpers extract the result Uri, the file size and an error text from
 * the result.
 */
package com.talronor.clm.mobileapp.media.presentation.image_picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.talronor.clm.mobileapp.media.presentation.MediaController
import com.talronor.clm.mobileapp.media.presentation.image_picker.util.PermissionUtils

/**
 * Opens the system image chooser; the picked image comes back through the activity result.
 */
class ClmImagePicker private constructor(private val activity: Activity) {

    /**
     * Zero until compress is called. It travels to the chooser as an intent extra.
     */
    private var maxSize: Int = 0

    fun compress(maxSize: Int): ClmImagePicker {
        this.maxSize = maxSize
        return this
    }

    fun start(requestCode: Int) {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(EXTRA_MAX_SIZE, maxSize)
        activity.startActivityForResult(Intent.createChooser(pick, null), requestCode)
    }

    companion object {
        private const val EXTRA_MAX_SIZE = "extra.max_size"
        private const val EXTRA_ERROR = "extra.error"

        fun with(activity: Activity) = ClmImagePicker(activity)

        /**
         * Throws IllegalArgumentException when the result intent or its data Uri is null.
         */
        fun getPickImageResultUri(context: Context, data: Intent?): Uri =
            data?.data ?: throw IllegalArgumentException("No image picked")

        /**
         * Size of the picked file in kilobytes; 0 when it cannot be read.
         */
        fun getFileSize(context: Context, uri: Uri?, listener: MediaController.ImagePickerListener?): Int {
            if (uri == null) return 0
            return context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                // Bytes are divided by 1024 and truncated, so 1,536,000 bytes give 1500. A null
                // cursor or a missing first row gives 0, and use closes the cursor.
                if (it.moveToFirst()) (it.getLong(0) / 1024).toInt() else 0
            } ?: 0
        }

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown error"

        /**
         * True while the camera or storage permission is still missing.
         */
        fun isPermissionRequired(context: Context): Boolean =
            !PermissionUtils.isPermissionGranted(context, arrayOf(Manifest.permission.CAMERA)) ||
                !PermissionUtils.isPermissionGranted(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
    }
}
