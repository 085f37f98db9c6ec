/*
 * Connects app screens to Android runtime permissions, the system document picker, the camera app
 * and an image-cropping library, and reports each outcome through listener interfaces. Every
 * request method stores its listener in a field, then starts a system dialog or activity under a
 * fixed request code. The answers come back through onRequestPermissionsResult and activityResult,
 * which route by request code to whichever listener was stored last. The camera flow keeps the
 * temp file's path in currentPhotoPath between startCamera and the camera result, so the two calls
 * must happen in that order on the same instance.
 */
package com.talronor.clm.mobileapp.media.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.media.MediaContract.ClmCameraCaptureExceprion
import com.talronor.clm.mobileapp.media.MediaContract.ClmImageCropperExceprion
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.CameraPermissionListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmCameraCaptureListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmCroppedImageListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmCropperImageConfig
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmFileConfig
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmImageDocumentProviderListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmWriteExternalAndCameraPermissionListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ReadExternalPermissionListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.WriteExternalPermissionListener
import com.talronor.clm.mobileapp.media.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All Android calls go through activityWrapper.activity, which may be null; the request methods
 * then skip the system call but still keep the new listener, which is never called back.
 */
class MediaProviderImpl(private val activityWrapper: ActivityWrapper) : MediaContract.MediaProvider, Architecture.CLMCallback {
    /**
     * Each listener is replaced by the next request of its kind and is never cleared here, so a
     * second request before the first answer redirects the first answer to the new listener.
     */
    private var writeExternalPermissionListener: WriteExternalPermissionListener? = null
    private var readExternalPermissionListener: ReadExternalPermissionListener? = null
    private var cameraPermissionListener: CameraPermissionListener? = null
    private var writeExternalAndCameraPermissionListener: ClmWriteExternalAndCameraPermissionListener? = null
    private var croppedImageListener: ClmCroppedImageListener? = null
    private var imageDocumentProviderListener: ClmImageDocumentProviderListener? = null
    private var cameraCaptureListener: ClmCameraCaptureListener? = null

    /**
     * Set only by createImageFile; activityResult checks isInitialized before reading it, so a
     * camera result without a prior file is ignored.
     */
    private lateinit var currentPhotoPath: String

    override fun isWriteExternalPermissionGranted(): Boolean = when {
        // From API 33 this permission is reported as granted without a check, so callers never
        // request it there.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
        else -> activityWrapper.activity?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * The answer arrives later in onRequestPermissionsResult under code 145, which calls one of
     * this listener's two methods.
     */
    override fun requestWriteExternalPermission(listener: WriteExternalPermissionListener) {
        writeExternalPermissionListener = listener
        activityWrapper.activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE
            )
        }
    }

    /**
     * Same check as the camera one below; a missing activity yields false.
     */
    override fun isReadExternalPermissionGranted(): Boolean = activityWrapper.activity?.let {
        ContextCompat.checkSelfPermission(
            it,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    } ?: false

    override fun requestReadExternalPermission(listener: ReadExternalPermissionListener) {
        readExternalPermissionListener = listener
        activityWrapper.activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                PERMISSION_READ_EXTERNAL_STORAGE_REQUEST_CODE
            )
        }
    }

    /**
     * Returns false when no activity is attached, even if the permission was granted earlier.
     */
    override fun isCameraPermissionGranted(): Boolean = activityWrapper.activity?.let {
        ContextCompat.checkSelfPermission(
            it,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    } ?: false

    override fun requestCameraPermission(listener: CameraPermissionListener) {
        cameraPermissionListener = listener
        activityWrapper.activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.CAMERA),
                PERMISSION_CAMERA_REQUEST_CODE
            )
        }
    }


    /**
     * True only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted; no API-level shortcut
     * applies here.
     */
    override fun isWriteExternalAndCameraPermissionGranted(): Boolean = activityWrapper.activity?.let {
        ContextCompat.checkSelfPermission(
            it,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
    } ?: false

    /**
     * Requests both permissions in one dialog; their order in the array fixes the order of
     * grantResults read in onRequestPermissionsResult.
     */
    override fun requestWriteExternalAndCameraPermission(listener: ClmWriteExternalAndCameraPermissionListener) {
        writeExternalAndCameraPermissionListener = listener
        activityWrapper.activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                PERMISSION_WRITE_EXTERNAL_AND_CAMERA_REQUEST_CODE
            )
        }
    }


    /**
     * Opens the system picker limited to openable image documents; the chosen URI reaches the
     * listener in activityResult only when the result is RESULT_OK and carries data.
     */
    override fun openAndSelectImageFile(listener: ClmImageDocumentProviderListener) {
        imageDocumentProviderListener = listener
        val imageIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        imageIntent.addCategory(Intent.CATEGORY_OPENABLE)
        imageIntent.type = "image/*"
        activityWrapper.activity?.startActivityForResult(imageIntent, IMAGE_DOCUMENT_REQUEST_CODE)
    }

    override fun startCamera(config: ClmFileConfig, listener: ClmCameraCaptureListener) {
        cameraCaptureListener = listener
        // Unlike the permission methods, this one dereferences the activity directly, so an
        // activity must be attached when it is called.
        val hostActivity = activityWrapper.activity!!
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(hostActivity.packageManager)?.also {
                // A failure to create the file is reported to the listener with the exception's
                // message, falling back to its localized message, and no camera is launched.
                val photoFile: File? = try {
                    createImageFile(config)
                } catch (exception: IOException) {
                    val text = exception.message ?: exception.localizedMessage
                    cameraCaptureListener?.onCameraCaptureError(ClmCameraCaptureExceprion(text))
                    null
                }

                photoFile?.also { file ->
                    val photoUri: Uri = FileProvider.getUriForFile(
                        hostActivity,
                        "${hostActivity.packageName}.provider",
                        file
                    )

                    // With EXTRA_OUTPUT the camera writes the full image into the file, so
                    // activityResult reads the stored path instead of the result intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    hostActivity.startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(config: ClmFileConfig): File {
        // The pattern gives a 15-character stamp; a file name "My photo" becomes the prefix
        // My_photo_ plus that stamp and an underscore, and createTempFile then appends random
        // characters and the configured extension.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Uses the app-specific external directory for config.storageDir; if it is null,
        // createTempFile falls back to the default temporary directory.
        val storageDir = activityWrapper.activity?.getExternalFilesDir(config.storageDir)
        return File.createTempFile(
            "${config.fileName.replace(" ", "_")}_${timeStamp}_",
            config.fileExtension.extension,
            storageDir)
            .apply { currentPhotoPath = absolutePath }
    }

    /**
     * Launches the cropping library's activity; its result returns to activityResult under the
     * library's request code.
     */
    override fun startCropImage(photoUri: Uri, listener: ClmCroppedImageListener, config: ClmCropperImageConfig) {
        croppedImageListener = listener
        val hostActivity = activityWrapper.activity!!

        // The aspect ratio is fixed only when config.withAspectRatio is set, and RESIZE_INSIDE
        // limits the output to fit within avatarWidth by avatarHeight.
        CropImage.activity(photoUri)
            .setGuidelines(config.guidelinesConfig.whenShow)
            .apply {
                // Guideline color and thickness are set only when guidelines can appear at all.
                if (config.guidelinesConfig.whenShow != CropImageView.Guidelines.OFF) {
                    setGuidelinesColor(ContextCompat.getColor(hostActivity, config.guidelinesConfig.color))
                        .setGuidelinesThickness(config.guidelinesConfig.thickness)
                }
            }
            .setCropShape(config.cropShape)
            .also { if (config.withAspectRatio) it.setAspectRatio(config.aspectRatio.xValue, config.aspectRatio.yValue) }
            .setRequestedSize(config.avatarWidth, config.avatarHeight, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
            .setBackgroundColor(ContextCompat.getColor(hostActivity, config.backgroundColor))
            .setBorderLineColor(ContextCompat.getColor(hostActivity, R.color.primary_color)).setBorderLineThickness(5F)
            .setBorderCornerColor(ContextCompat.getColor(hostActivity, R.color.transparent))
            .setActivityMenuIconColor(ContextCompat.getColor(hostActivity, R.color.white))
            .setAllowRotation(false)
            .setAllowFlipping(false)
            .setActivityTitle(hostActivity.getString(config.toolbarTitleText))
            .setCropMenuCropButtonTitle(hostActivity.getString(config.toolbarCropText))
            .start(hostActivity)
    }


    /**
     * Results are routed by request code alone; an empty grantResults array, as on a cancelled
     * dialog, counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    writeExternalPermissionListener?.onWriteExternalPermissionGranted()
                } else {
                    writeExternalPermissionListener?.onWriteExternalPermissionDenied()
                }
            }
            PERMISSION_READ_EXTERNAL_STORAGE_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readExternalPermissionListener?.onReadExternalPermissionGranted()
                } else {
                    readExternalPermissionListener?.onReadExternalPermissionDenied()
                }
            }
            PERMISSION_CAMERA_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionListener?.onCameraPermissionGranted()
                } else {
                    cameraPermissionListener?.onCameraPermissionDenied()
                }
            }
            // Granted only when both entries, write storage first and camera second, were granted;
            // otherwise the denied callback runs.
            PERMISSION_WRITE_EXTERNAL_AND_CAMERA_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    writeExternalAndCameraPermissionListener?.onWriteExternalAndCameraPermissionGranted()
                } else {
                    writeExternalAndCameraPermissionListener?.onWriteExternalAndCameraPermissionDenied()
                }
            }
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the picker, any result other than RESULT_OK, such as a cancel, reaches no listener.
        if (requestCode == IMAGE_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.data?.let { imageDocumentProviderListener?.onImageUri(it) }
        } else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            // The library's result is read from the intent; RESULT_OK passes its content URI, the
            // library's error code passes its message or a fallback text, and any other code, such
            // as a cancel, is ignored.
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> croppedImageListener?.onCroppedImageUri(result?.uriContent!!)
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> croppedImageListener?.let {
                    val text = result?.error?.message ?: "Unexpected error :<"
                    it.onCroppedImageError(ClmImageCropperExceprion(text))
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK && ::currentPhotoPath.isInitialized) {
            // Reached only for a successful capture after a file was created; the file is scanned
            // first, then its file URI is passed to the listener.
            addPictureToGallery()
            cameraCaptureListener?.onCameraCaptureUri(Uri.fromFile(File(currentPhotoPath)))
        }
    }

    /**
     * Broadcasts a media scan for the captured file so gallery apps can list it.
     */
    private fun addPictureToGallery() {
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            val file = File(currentPhotoPath)
            mediaScanIntent.data = Uri.fromFile(file)
            activityWrapper.activity?.sendBroadcast(mediaScanIntent)
        }
    }


    /**
     * Routing depends only on these values, so they must stay distinct from each other and from
     * other request codes the host activity uses.
     */
    companion object {
        const val PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 145
        const val PERMISSION_READ_EXTERNAL_STORAGE_REQUEST_CODE = 146
        const val PERMISSION_CAMERA_REQUEST_CODE = 147
        private const val PERMISSION_WRITE_EXTERNAL_AND_CAMERA_REQUEST_CODE = 148

        private const val IMAGE_DOCUMENT_REQUEST_CODE = 151
        private const val CAMERA_REQUEST_CODE = 161
        // Request code used by the cropper activity
        private const val CROP_IMAGE_REQUEST_CODE = 203
    }
}
