/*
 * Declares the contracts for the media feature: scanner and ML scanner presenters, a media
 * provider for camera capture, cropping, image picking and runtime permissions, and the customer
 * photo layers. The repository and use case declare the same three photo operations, with update
 * and delete returning Completable. The view model's update takes a Uri and publishes a
 * MediaViewState. Provider methods return nothing and report outcomes through listener callbacks.
 */
package com.talronor.clm.mobileapp.media

import android.net.Uri
import com.canhub.cropper.CropImageView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.media.presentation.MediaController
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import com.talronor.clm.mobileapp.media.presentation.scanner.ScannerController
import io.reactivex.Completable
import okhttp3.MultipartBody
import java.io.IOException

interface MediaContract {

    // Architecture

    interface ScannerRepository : Architecture.Repository

    interface ScannerPresenter : Architecture.Presenter {
        fun startScannerActivity(listener: ScannerController.ScannerListener?)
    }

    interface ScannerUseCase : Architecture.UseCase

    interface ScannerView : Architecture.Screen<ScannerPresenter>, BaseView

    /**
     * Each permission has a synchronous Boolean check and a request method whose answer arrives on
     * a listener with separate granted and denied callbacks.
     */
    interface MediaProvider : Architecture.CLMCallback {

        fun startCamera(config : ClmFileConfig, listener: ClmCameraCaptureListener)

        /**
         * The config parameter has a default, so callers can pass only the Uri and listener to get
         * an oval, 1:1 crop.
         */
        fun startCropImage(photoUri: Uri, listener: ClmCroppedImageListener, config: ClmCropperImageConfig = ClmCropperImageConfig())

        fun openAndSelectImageFile(listener: ClmImageDocumentProviderListener)

        fun isCameraPermissionGranted(): Boolean

        fun isWriteExternalAndCameraPermissionGranted(): Boolean

        fun isWriteExternalPermissionGranted(): Boolean

        fun isReadExternalPermissionGranted(): Boolean

        fun requestWriteExternalAndCameraPermission(listener: ClmWriteExternalAndCameraPermissionListener)

        fun requestCameraPermission(listener: CameraPermissionListener)

        fun requestReadExternalPermission(listener: ReadExternalPermissionListener)

        fun requestWriteExternalPermission(listener: WriteExternalPermissionListener)

        /**
         * Colour and text fields hold resource ids rather than raw values. With the defaults, the
         * crop is oval at a 1:1 ratio, and the avatar size is 160 by 160.
         */
        data class ClmCropperImageConfig(
                val guidelinesConfig: ClmGuidelinesConfig = ClmGuidelinesConfig(),
                val cropShape: CropImageView.CropShape = CropImageView.CropShape.OVAL,
                val withAspectRatio: Boolean = true,
                val aspectRatio: ClmAspectRatio = ClmAspectRatio(),
                val backgroundColor : Int = R.color.black_54,
                val toolbarTitleText: Int = R.string.labels_cma_media_cropper_title,
                val toolbarCropText: Int = R.string.labels_cma_media_cropper_crop,
                val avatarWidth : Int = 160,
                val avatarHeight : Int = 160
                )

        /**
         * Guidelines show on touch by default, drawn 2f thick in the primary colour resource.
         */
        data class ClmGuidelinesConfig(
                val whenShow: CropImageView.Guidelines = CropImageView.Guidelines.ON_TOUCH,
                val color : Int = R.color.primary_color,
                val thickness: Float = 2f
        )

        /**
         * The ratio is xValue:yValue, so the defaults give a square; xValue 4 and yValue 3 would
         * give 4:3.
         */
        data class ClmAspectRatio(
                val xValue: Int = 1,
                val yValue: Int = 1
        )

        /**
         * No field has a default, so callers must give the name, extension and storage directory.
         */
        data class ClmFileConfig(
                val fileName : String,
                val fileExtension: ClmFileExtension,
                val storageDir : String
                )

        /**
         * Each extension string includes its leading dot, so a bare name such as photo plus JPG
         * gives photo.jpg with no separator to add.
         */
        enum class ClmFileExtension(val extension: String) {
            JPG(".jpg"),
            JPEG(".jpeg"),
            PNG(".png"),
            PDF(".pdf")
        }

        /**
         * Failures come as the exception object passed to the error callback, not as a throw to
         * the caller.
         */
        interface ClmCroppedImageListener {
            fun onCroppedImageUri(imageUri: Uri)

            fun onCroppedImageError(error : ClmImageCropperExceprion)
        }

        interface ClmCameraCaptureListener{
            fun onCameraCaptureUri(imageUri: Uri)

            fun onCameraCaptureError(error: ClmCameraCaptureExceprion)
        }

        interface ClmImageDocumentProviderListener {

            fun onImageUri(imageUri: Uri)

        }

        interface ClmWriteExternalAndCameraPermissionListener {

            fun onWriteExternalAndCameraPermissionGranted()

            fun onWriteExternalAndCameraPermissionDenied()

        }

        interface CameraPermissionListener {

            fun onCameraPermissionGranted()

            fun onCameraPermissionDenied()

        }

        interface WriteExternalPermissionListener {

            fun onWriteExternalPermissionGranted()

            fun onWriteExternalPermissionDenied()

        }

        interface ReadExternalPermissionListener {

            fun onReadExternalPermissionGranted()

            fun onReadExternalPermissionDenied()

        }

        /**
         * The request codes are all distinct, so results for permissions, the document picker and
         * camera capture can be told apart. Changing one must not make it equal to another.
         */
        companion object {

            const val PERMISSION_READ_EXTERNAL_STORAGE_REQUEST_CODE = 146

            const val PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 145

            const val PERMISSION_CAMERA_REQUEST_CODE = 147

            const val PERMISSION_WRITE_EXTERNAL_AND_CAMERA_STORAGE_REQUEST_CODE = 148

            const val IMAGE_DOCUMENT_PROVIDER_REQUEST_CODE = 151

            const val CAMERA_CAPTURE_REQUEST_CODE = 161

        }
    }

    /**
     * Update and delete return Completable, which signals only success or error and carries no
     * value.
     */
    interface MediaRepository : Architecture.Repository {

        fun getCustomerPhoto()

        fun updateCustomerPhoto(avatar : MultipartBody.Part): Completable

        fun deleteCustomerPhoto(): Completable
    }

    interface MediaUseCase : Architecture.UseCase {

        fun getCustomerPhoto()

        fun updateCustomerPhoto(avatar : MultipartBody.Part): Completable

        fun deleteCustomerPhoto(): Completable

    }

    interface MediaPresenter : Architecture.Presenter {
        /**
         * The result is delivered to the CropperListener rather than returned.
         */
        fun chooseOrTakePhoto(listener: MediaController.CropperListener)
    }

    interface MlScannerPresenter : Architecture.Presenter {
        fun startScannerActivity(listener: MlScannerController.MlScannerListener)
    }

    /**
     * State is exposed as MediaViewState, which holds one message string that is empty by default.
     */
    interface MediaViewModel : Architecture.ViewModel<MediaViewState> {

        fun getCustomerPhoto()

        /**
         * The Throws annotation makes the IOException visible to Java callers, which must handle
         * or declare it.
         */
        @Throws(IOException::class)
        fun updateCustomerPhoto(uri : Uri)

        fun deleteCustomerPhoto()
    }

    // States

    data class MediaViewState(
            val message: String = "")

    // Exceptions

    class ClmImageCropperExceprion(message: String): RuntimeException(message)
    /**
     * Both exception types extend RuntimeException, so Kotlin and Java callers need not catch or
     * declare them.
     */
    class ClmCameraCaptureExceprion(message: String): RuntimeException(message)
}
