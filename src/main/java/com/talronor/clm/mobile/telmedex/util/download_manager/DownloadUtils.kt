/*
 * Queues an authorized file download with the Android system DownloadManager into the public
 * Downloads folder, and later reads back why that download failed. downloadResource returns the
 * enqueue id, which getErrorCode uses to look up the download's status row. The two methods share
 * nothing but that id and the system service.
 */
package com.talronor.clm.mobile.telmedex.util.download_manager

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.google.firebase.crashlytics.FirebaseCrashlytics

object DownloadUtils {

    const val DEFAULT_TITLE = "Download"
    const val DEFAULT_DESCRIPTION = ""
    const val DEFAULT_FILENAME = "receipt"
    const val DEFAULT_EXTENSION = ".pdf"

    fun downloadResource(
        context: Context,
        uri: String,
        token: String,
        language: String? = "en",
        programCode: String,
        fileName: String = DEFAULT_FILENAME,
        fileExtension: String = DEFAULT_EXTENSION,
        title: String = DEFAULT_TITLE,
        description: String = DEFAULT_DESCRIPTION
    ): Long {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val fileNameWithExtension = "${fileName}${fileExtension}"
        try {
            // Creates the app's Downloads folder on the first external volume. If that throws, the
            // code creates the public Downloads folder instead and reports the exception without
            // rethrowing.
            context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)[0].mkdirs()
        } catch (e: Exception) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val request = DownloadManager.Request(Uri.parse(uri))
            .addRequestHeader("Authorization", token)
            .addRequestHeader("Accept-Language", language)
            .addRequestHeader("X-CLM-Program-Code", programCode)
            .setTitle(title).apply {
            // A blank description is never set, so the default empty value leaves the system's own
            // description.
            if (description.isNotBlank()) {
                setDescription(description)
            }
        }.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileNameWithExtension
            )
        // The file is saved in public Downloads as fileName plus fileExtension, for example
        // receipt.pdf with the defaults. The returned id is what getErrorCode expects.
        return downloadManager.enqueue(request)
    }

    fun getErrorCode(context: Context, id: Long): Int {
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(id)
        downloadManager.query(query).use { it.apply {
            // Only a first row whose status is failed yields its reason code.
            if (moveToFirst() &&
                getInt(getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED
            ) {
                return getInt(getColumnIndex(DownloadManager.COLUMN_REASON))
            }
        } }
        // -1 covers a missing row and any status other than failed, including pending and
        // successful downloads.
        return -1
    }
}
