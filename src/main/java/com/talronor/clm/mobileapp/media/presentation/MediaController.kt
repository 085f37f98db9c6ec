/*
 * Drives the app's image selection flows and turns a chosen image into an upload part. Each public
 * entry point stores the caller's listener, asks for runtime permissions or launches an external
 * activity, and registers nothing further. The outcome returns later through activityResult and
 * onRequestPermissionsResult, which this controller receives because it adds itself to the
 * callbacks handler at construction. Those two methods route purely on request and result codes.
 * They hand URIs or error strings back through whichever listener was stored last. The cropping
 * path always funnels into startCropImageActivity, whose result is delivered in activityResult.
 */
package com.talronor.clm.mobileapp.media.presentation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.media.R
import com.talronor.clm.mobileapp.media.presentation.image_picker.ClmImagePicker
import com.talronor.clm.mobileapp.media.presentation.image_picker.util.ClmCompressImageUtils
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MediaController(private val injector: Kodein) : Architecture.CLMCallback {

    /**
     * Resolved once at construction, whereas the current activity is looked up through
     * ActivityWrapper on every call, so later calls always act on whatever activity is current
     * then.
     */
    private val app: Application = injector.instance<Application>()
    /**
     * Single listener slots: each start call replaces the previous listener, so an earlier flow
     * still in progress reports to the newest caller.
     */
    private var imagePickerListener: ImagePickerListener? = null
    private var uriListener: CropperListener? = null
    private var compressListener: ClmCompressImageUtils.CompressListener? = null
    /**
     * Set by startImagePicker and read again both when the permission grant for code 1635 arrives
     * and when the picker result arrives.
     */
    private var maxSize: Int? = null
    /**
     * Holds the chosen URI across the storage permission request made with code 201, since the
     * permission callback carries no data of its own.
     */
    private var pickedImageUri: Uri? = null

    init {
        // Registration in init means results can be routed here before any start method is called.
        injector.instance<Architecture.CLMCallbacksHandler>().addCallback(this)
    }

    override fun onNewIntent(intent: Intent): Boolean {
        return super.onNewIntent(intent)
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == CLM_IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val resultUri = ClmImagePicker.getPickImageResultUri(injector.instance<ActivityWrapper>().activity!!.baseContext, data)

                // The size is only logged. Its value does not affect whether or how the image is
                // compressed.
                val fileSize: Int = ClmImagePicker.getFileSize(injector.instance<ActivityWrapper>().activity!!.baseContext, data?.data, imagePickerListener)
                ClmLogger.log(fileSize.toString())

                // Rebuilt on every successful pick. It forwards progress, the compressed file (as
                // a file URI) and errors to the current imagePickerListener.
                compressListener = object : ClmCompressImageUtils.CompressListener {
                    override fun onProgress(isProgress: Boolean) {
                        imagePickerListener?.onProgress(isProgress)
                    }

                    override fun onCompress(file: File) {
                        imagePickerListener?.let {
                            val uri = Uri.fromFile(file)
                            it.onUri(uri)
                        }
                    }

                    override fun onError(error: String) {
                        imagePickerListener?.onError(error)
                    }
                }

                // maxSize is null only until startImagePicker runs. Both 0 and null skip
                // compression here.
                if (maxSize != null && maxSize != 0) {
                    ClmCompressImageUtils.compress(resultUri, maxSize!!, compressListener!!, injector.instance<ActivityWrapper>().activity!!.baseContext, imagePickerListener)
                } else {
                    imagePickerListener?.onUri(resultUri)
                }
            } else if (resultCode != Activity.RESULT_CANCELED || data !== null) {
                imagePickerListener?.onError("Unexpected error :<")
            }
        } else if (resultCode == 64) {
            imagePickerListener?.onError(ClmImagePicker.getError(data))
        } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            val imageUri = CropImage.getPickImageResultUriContent(injector.instance<ActivityWrapper>().activity!!.baseContext, data)
            // If reading the URI needs storage permission, the URI is parked in pickedImageUri and
            // cropping resumes in onRequestPermissionsResult under code 201.
            if (CropImage.isReadExternalStoragePermissionsRequired(injector.instance<ActivityWrapper>().activity!!.baseContext, imageUri)) {
                pickedImageUri = imageUri
                ActivityCompat.requestPermissions(injector.instance<ActivityWrapper>().activity!!, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 201)
            } else {
                startCropImageActivity(imageUri)
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Parsed before the result code is checked, so both the success and error branches can
            // use it. Other result codes, such as a cancel, fall through without any callback.
            val result: CropImage.ActivityResult? = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                uriListener?.onUri(result?.uriContent!!)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                if (uriListener != null) {
                    // Falls back to the generic message when the crop error carries no message.
                    val error = if (result?.error?.message != null) result.error!!.message else "Unexpected error :<"
                    uriListener?.onError(error!!)
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUriContent(injector.instance<ActivityWrapper>().activity!!.baseContext, data)
            startCropImageActivity(imageUri)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Code 1635 comes from startImagePicker. On grant it replays the picker launch using the
        // maxSize stored earlier, with the same rule that 0 or null means no compression option.
        if (requestCode == 1635) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val clmImagePicker = ClmImagePicker.with(injector.instance<ActivityWrapper>().activity!!)

                if (maxSize != null && maxSize != 0) {
                    clmImagePicker.compress(maxSize!!)
                }
                clmImagePicker.start(CLM_IMAGE_PICKER_REQUEST_CODE)
            } else {
                imagePickerListener?.onError("Cancelling, required permissions are not granted")
            }
        } else if (requestCode == 2011) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(injector.instance<ActivityWrapper>().activity!!)
            } else {
                uriListener?.onError("Cancelling, required permissions are not granted")
            }
        } else if (requestCode == 201) {
            val imageUri = pickedImageUri
            if (imageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(imageUri)
            } else {
                uriListener?.onError("Cancelling, required permissions are not granted")
            }
        }
    }

    /**
     * The chooser's result arrives in activityResult under
     * CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE. If the camera permission is needed, the chooser
     * is launched only after grant code 2011.
     */
    fun startMediaIntent(listener: CropperListener) {

        this.uriListener = listener
        val act = injector.instance<ActivityWrapper>().activity!!

        if (CropImage.isExplicitCameraPermissionRequired(act.baseContext)) {
            ActivityCompat
                    .requestPermissions(act, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), 2011)
        } else {
            CropImage.startPickImageActivity(act)
        }
    }

    interface CropperListener {
        fun onUri(uri: Uri)
        fun onError(errorMessage: String)
    }

    /**
     * Configures an oval, 1:1 crop with rotation and flipping disabled. The output is resized to
     * fit inside 160 by 160 pixels. The result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE and goes to uriListener.
     */
    private fun startCropImageActivity(photoUri: Uri) {
        val activity = injector.instance<ActivityWrapper>().activity!!
        CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                .setGuidelinesColor(ContextCompat.getColor(activity, R.color.secondary_color))
                .setGuidelinesThickness(2f)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1)
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.black_54))
                .setBorderLineColor(ContextCompat.getColor(activity, R.color.secondary_color))
                .setBorderLineThickness(5f)
                .setBorderCornerColor(ContextCompat.getColor(activity, R.color.transparent))
                .setActivityMenuIconColor(ContextCompat.getColor(activity, R.color.white))
                .setAllowRotation(false)
                .setAllowFlipping(false)
                .setRequestedSize(160, 160, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setActivityTitle(activity.getText(R.string.labels_media_cutPhoto))
                .setCropMenuCropButtonTitle(activity.getText(R.string.labels_media_crop))
                .start(activity)
    }

    /**
     * Re-encodes the image as JPEG at quality 100 into the cache file "avatar". Each call
     * overwrites that file, because FileOutputStream truncates it. The part is named "file" and is
     * sent as image/jpeg; the source URI's MIME type only decides whether a part is built.
     */
    @Throws(IOException::class)
    fun updateCustomerPhoto(uri: Uri): MultipartBody.Part {

        // Decodes the whole image into memory before re-encoding it.
        val inputStream: Bitmap = MediaStore.Images.Media.getBitmap(app.contentResolver, uri)
        val file = File(app.cacheDir, "avatar")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        inputStream.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData: ByteArray = bos.toByteArray()
        //write the bytes in file
        val fos = FileOutputStream(file)
        fos.write(bitmapData)
        fos.flush()
        fos.close()


        // Tries the content resolver first, then falls back to guessing from the URI's file
        // extension.
        var mimeType = app.contentResolver.getType(uri)
        if (mimeType == null) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
        var part: MultipartBody.Part? = null
        if (mimeType != null) {
            val body = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
            part = MultipartBody.Part.createFormData("file", file.name, body)
        }
        // If neither lookup produces a type, part stays null and this assertion throws
        // NullPointerException instead of returning.
        return part!!
    }

    interface ImagePickerListener {
        fun onUri(uri: Uri)
        fun onError(errorMessage: String)
        fun onProgress(isProgress: Boolean)
    }

    /**
     * The listener and maxSize are stored before any permission request, because the 1635 grant
     * handler relaunches the picker from these fields.
     */
    fun startImagePicker(maxSize: Int, listener: ImagePickerListener) {
        imagePickerListener = listener
        this.maxSize = maxSize
        val act = injector.instance<ActivityWrapper>().activity!!

        if (ClmImagePicker.isPermissionRequired(injector.instance<ActivityWrapper>().activity!!.baseContext)) {
            ActivityCompat.requestPermissions(injector.instance<ActivityWrapper>().activity!!, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1635)
        } else {
            val clmImagePicker = ClmImagePicker.with(act)

            // A maxSize of 0 launches the picker without a compression option. For example,
            // startImagePicker(0, l) later delivers the picked URI directly through onUri.
            if (maxSize != 0) {
                clmImagePicker.compress(maxSize)
            }
            clmImagePicker.start(CLM_IMAGE_PICKER_REQUEST_CODE)
        }
    }

    /**
     * Requests no permissions. If there is no current activity, nothing is launched and the
     * listener is never called.
     */
    fun startCameraActivityWithoutAskingOnPermission(listener: CropperListener) {
        uriListener = listener
        val act = injector.instance<ActivityWrapper>().activity

        if (act != null) {
            val getCameraIntent = CropImage.getCameraIntent(act.baseContext, CropImage.getCaptureImageOutputUriContent(act.baseContext))

            // Below Android N the capture content URI is passed directly as EXTRA_OUTPUT. From N
            // onward the file path is wrapped through FileProvider, using the authority formed by
            // the package name plus ".provider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                getCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        CropImage.getCaptureImageOutputUriContent(act.baseContext))
            } else {
                val file = File(CropImage.getCaptureImageOutputUriContent(act.baseContext).path!!)
                getCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(act.baseContext, act.baseContext.packageName + ".provider", file))
            }
            // Lets the receiving activity read the URIs passed in the intent.
            getCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            act.startActivityForResult(getCameraIntent, CAMERA_REQUEST_CODE)
        }
    }

    /**
     * Like the camera variant, it skips permission checks and does nothing without a current
     * activity. The result is handled by the chooser branch of activityResult.
     */
    fun startGalleryActivityWithoutAskingOnPermission(listener: CropperListener) {
        uriListener = listener
        val act = injector.instance<ActivityWrapper>().activity

        if (act != null) {
            val getPickImageChooserIntent = CropImage.getPickImageChooserIntent(act.baseContext, act.getText(R.string.labels_media_gallery), false, false)
            getPickImageChooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            act.startActivityForResult(getPickImageChooserIntent, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)
        }
    }

    /**
     * These codes must stay distinct from 64, 200, 201, 203, 1635 and 2011, which activityResult and
     * onRequestPermissionsResult also match on.
     */
    companion object {
        val CLM_IMAGE_PICKER_REQUEST_CODE = 1337
        val CAMERA_REQUEST_CODE = 571
    }

}
