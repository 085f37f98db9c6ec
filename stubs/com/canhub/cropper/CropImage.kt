// Stand-in for CanHub Image Cropper 3.x CropImage: pick and camera intents as in the library; the crop is
// CropImageActivity's, which crops as the options ask and shows no crop screen.
package com.canhub.cropper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import java.io.File

object CropImage {
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"
    const val PICK_IMAGE_CHOOSER_REQUEST_CODE = 200
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    fun activity(uri: Uri?) = ActivityBuilder(uri)

    fun getActivityResult(data: Intent?): ActivityResult? = data?.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT)

    fun startPickImageActivity(activity: Activity) =
        activity.startActivityForResult(getPickImageChooserIntent(activity, "Select source", false, true), PICK_IMAGE_CHOOSER_REQUEST_CODE)

    fun getPickImageChooserIntent(context: Context, title: CharSequence, includeDocuments: Boolean, includeCamera: Boolean): Intent {
        val gallery = Intent(if (includeDocuments) Intent.ACTION_OPEN_DOCUMENT else Intent.ACTION_GET_CONTENT).setType("image/*")
        return Intent.createChooser(gallery, title).apply {
            if (includeCamera) putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(getCameraIntent(context, null)))
        }
    }

    fun getCameraIntent(context: Context, outputFileUri: Uri?): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri ?: getCaptureImageOutputUriContent(context))

    fun getCaptureImageOutputUriContent(context: Context): Uri =
        Uri.fromFile(File(context.externalCacheDir ?: context.cacheDir, "pickImageResult.jpeg"))

    fun getPickImageResultUriContent(context: Context, data: Intent?): Uri {
        val isCamera = data?.data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
        return if (isCamera) getCaptureImageOutputUriContent(context) else data!!.data!!
    }

    fun isExplicitCameraPermissionRequired(context: Context): Boolean =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(Manifest.permission.CAMERA) == true &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

    fun isReadExternalStoragePermissionsRequired(context: Context, uri: Uri): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
            runCatching { context.contentResolver.openInputStream(uri)?.close() }.isFailure

    /** The crop keeps its shape, aspect ratio and requested size; the crop screen's looks and titles are not kept. */
    class ActivityBuilder(private val source: Uri?) {
        private val options = Intent()

        fun setGuidelines(guidelines: CropImageView.Guidelines) = this
        fun setGuidelinesColor(color: Int) = this
        fun setGuidelinesThickness(thickness: Float) = this
        fun setCropShape(shape: CropImageView.CropShape) = apply { options.putExtra(CropImageActivity.EXTRA_SHAPE, shape.name) }
        fun setAspectRatio(x: Int, y: Int) =
            apply { options.putExtra(CropImageActivity.EXTRA_ASPECT_X, x).putExtra(CropImageActivity.EXTRA_ASPECT_Y, y) }
        /**
         * The size option is dropped: CropImageActivity always treats the size as a box to shrink
         * a larger crop into, keeping its aspect ratio, as RESIZE_INSIDE does in the library.
         */
        fun setRequestedSize(width: Int, height: Int, options: CropImageView.RequestSizeOptions) = apply {
            this.options.putExtra(CropImageActivity.EXTRA_REQUESTED_WIDTH, width).putExtra(CropImageActivity.EXTRA_REQUESTED_HEIGHT, height)
        }
        fun setBackgroundColor(color: Int) = this
        fun setBorderLineColor(color: Int) = this
        fun setBorderLineThickness(thickness: Float) = this
        fun setBorderCornerColor(color: Int) = this
        fun setActivityMenuIconColor(color: Int) = this
        /**
         * Rotation and flipping are not kept, and there is no crop screen to offer them.
         */
        fun setAllowRotation(allow: Boolean) = this
        fun setAllowFlipping(allow: Boolean) = this
        fun setActivityTitle(title: CharSequence) = this
        fun setCropMenuCropButtonTitle(title: CharSequence) = this

        fun start(activity: Activity) = activity.startActivityForResult(
            Intent(options).setClass(activity, CropImageActivity::class.java).setData(source), CROP_IMAGE_ACTIVITY_REQUEST_CODE
        )
    }

    /**
     * Carries only the cropped Uri and the error; the library's result also has the original Uri,
     * crop rectangle, crop points, rotation and sample size.
     */
    class ActivityResult(val uriContent: Uri?, val error: Exception?) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uriContent, flags)
            dest.writeSerializable(error)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivityResult> {
                override fun createFromParcel(source: Parcel) = ActivityResult(
                    source.readParcelable(Uri::class.java.classLoader),
                    source.readSerializable() as Exception?
                )

                override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
            }
        }
    }
}
