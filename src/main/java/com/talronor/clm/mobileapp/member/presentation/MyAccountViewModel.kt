package com.talronor.clm.mobileapp.member.presentation

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails
import com.github.salomonbrys.kodein.instance

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyAccountViewModel(val app: Application) : BaseViewModel<MemberContract.CustomerDetailsViewState>(app),
        MemberContract.CustomerDetailsViewModel {

    interface Observers {
        interface UpdateAvatarObserver : CompletableObserver, Disposable
    }

    private val useCase = app.injector().instance<MemberContract.MemberUseCase>()
    private val synchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()

    init {
        addToDisposables(synchronizationUseCase.getParameter(Parameter.CUSTOMER_LOGIN_AS_EMAIL).subscribeBy(
                onError = { error -> ClmLogger.log("Error retrieving tac url param: " + error) },
                onNext = { state = state.copy(loginasEmail = it.value) }
        ))
        addToDisposables(synchronizationUseCase.getAttributes().subscribeBy(
                onError = { error -> ClmLogger.log("Error attributes: " + error) },
                onComplete = { ClmLogger.log("complete") },
                onNext = { state = state.copy(attributes = it) }
        ))
        addToDisposables(useCase.updateCustomer().subscribeBy(
                onError = { e -> ClmLogger.log(e.message!!) },
                onComplete = { }))
        // Emissions whose value is empty are skipped, so the state keeps the last customer details
        // received.
        addToDisposables(useCase.getCustomer().subscribeBy(
                onError = { e -> ClmLogger.log(e.message!!) },
                onNext = {
                    it.value?.let { cu ->
                        state = state.copy(
                                customerDetails = cu
                        )
                    }
                }))
    }


    override fun sendAvatar(avatarUri: Uri?) {
        // With a null Uri nothing is uploaded and no event is posted.
        avatarUri?.let {
            val updateAvatarObservable = useCase.updateCustomerPhoto(updateCustomerPhoto(avatarUri))
            updateAvatarObservable.subscribeBy(
                    onError = { error ->
                        ClmLogger.log("Error $error")
                        postEvent(ErrorResult(error.message))
                    },
                    onComplete = {
                        ClmLogger.log("success")
                        postEvent(SuccessResult())
                    }
            )
        }

    }

    // Writes the picked image as JPEG into the cache dir and wraps it as a multipart "file" part.
    private fun updateCustomerPhoto(avatarUri: Uri): MultipartBody.Part {
        var avatarMultipart: MultipartBody.Part? = null
        val bitmap = MediaStore.Images.Media.getBitmap(app.contentResolver, avatarUri)
        // The fixed name means each upload reuses one cache file. createNewFile does nothing if it
        // already exists, and FileOutputStream truncates it before writing.
        val file = File(app.cacheDir, "avatar")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        // The bytes are always JPEG at quality 100, and the part below is labelled as JPEG to match.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData = bos.toByteArray()
        val fos = FileOutputStream(file)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
        // The resolver's type is tried first. The extension parsed from the URI string is only a
        // fallback for URIs the resolver reports no type for.
        var type = app.contentResolver.getType(avatarUri)
        if(type == null){
            val extension = MimeTypeMap.getFileExtensionFromUrl(avatarUri.toString())
            if(extension != null){
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
        if(type != null) {
            val fileBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
            avatarMultipart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        }
        // If neither the resolver nor the URI extension gives a MIME type, avatarMultipart is
        // still null here and the cast throws, so the exception leaves sendAvatar before any
        // subscription and no ErrorResult is posted.
        return avatarMultipart as MultipartBody.Part
    }

    override fun showErrorDialog(errorMessage: String) {
        postEvent(ErrorResult(errorMessage))
    }

    override fun setUpdateCustomerPhoto(updatePhotoCompletable: Completable) {
        updatePhotoCompletable.subscribe(object : CompletableObserver {
            override fun onComplete() {
                postEvent(SuccessResult())
                ClmLogger.log("on complete")
            }

            override fun onSubscribe(d: Disposable) {
                // Registering the Disposable ties this subscription to the view model's other
                // subscriptions, so it is disposed along with them.
                addToDisposables(d)
                ClmLogger.log("on subscribe")
            }

            override fun onError(e: Throwable) {
                ClmLogger.log("on error $e")
                postEvent(ErrorResult(e.message))
            }
        })
    }

    override fun showPictureDialog(isShow: Boolean) {
        state = state.copy(showPictureDialog = isShow)
    }

    data class WraperCustomerDetails(val gender: ClmOptional<Parameter>, val customerDetails: ClmOptional<CustomerDetails>)

    override fun getDefaultViewState(): MemberContract.CustomerDetailsViewState {
        return MemberContract.CustomerDetailsViewState()
    }


}
