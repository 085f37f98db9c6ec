package com.talronor.clm.mobileapp.media.presentation

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MediaViewModel(val app: Application) : BaseViewModel<MediaContract.MediaViewState>(app), MediaContract.MediaViewModel {
    private val useCase: MediaContract.MediaUseCase = (app.injector() as KodeinAwareBase).kodein.instance()

    override fun getDefaultViewState() = MediaContract.MediaViewState()

    @Throws(IOException::class)
    override fun updateCustomerPhoto(uri: Uri) {
        // The image is fully decoded and re-encoded as JPEG at quality 100, so the uploaded bytes
        // are JPEG whatever the source format was.
        val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(app.contentResolver, uri)
        // The fixed name means each call reuses the same cache file. createNewFile leaves an
        // existing file alone, and FileOutputStream truncates it before writing.
        val file = File(app.cacheDir, "avatar")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapdata = bos.toByteArray()
        //write the bytes in file
        val fos = FileOutputStream(file)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()

        // The source MIME type comes from the URI, with its extension as fallback. If neither
        // gives one, nothing is uploaded and no error reaches the view state. The upload itself
        // is labelled as JPEG, matching the re-encoded bytes.
        var mimeType = app.contentResolver.getType(uri)

        if (mimeType == null) {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (fileExtension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            }
        }

        if (mimeType != null) {
            val requestFile = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

            useCase.updateCustomerPhoto(body)
                    .subscribe(object : CompletableObserver {
                        override fun onComplete() {
                            ClmLogger.log("on complete")
                        }

                        override fun onSubscribe(d: Disposable) {
                            // The subscription is added to the view model's disposables. onError
                            // puts the message into the state, with a fallback text when the
                            // message is null.
                            addToDisposables(d)
                            ClmLogger.log("on subscribe")
                        }

                        override fun onError(e: Throwable) {

                            state = state.copy(message = e.message ?: "Ups! Something went wrong :()")
                            ClmLogger.log("on error $e")
                        }

                    })
        }

    }


    override fun deleteCustomerPhoto() {

    }

    override fun getCustomerPhoto() {

    }
}
