/*
 * Backs the account screen. On construction it subscribes to the login-as-email parameter, the
 * attribute list, a customer update stream and the customer record, and folds each emitted value
 * into the immutable view state through copy. Avatar changes go through sendAvatar, which turns
 * the picked image into a JPEG multipart part and hands it to the member use case. Completion or
 * failure of that upload becomes a one-shot success or error event. Every subscription is
 * registered through addToDisposables.
 */
package com.talronor.clm.mobileapp.member.presentation

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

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

    /**
     * Both use cases are resolved from the application's Kodein injector when the view model is
     * constructed, before any init subscription runs.
     */
    private val useCase = app.injector().instance<MemberContract.MemberUseCase>()
    private val synchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()

    init {
        // Each emission replaces loginasEmail; an error is only logged, so the previous state
        // stays as it was.
        addToDisposables(synchronizationUseCase.getParameter(Parameter.CUSTOMER_LOGIN_AS_EMAIL).subscribeBy(
                onError = { error -> ClmLogger.log("Error retrieving tac url param: " + error) },
                onNext = { state = state.copy(loginasEmail = it.value) }
        ))
        addToDisposables(synchronizationUseCase.getAttributes().subscribeBy(
                onError = { error -> ClmLogger.log("Error attributes: " + error) },
                onComplete = { ClmLogger.log("complete") },
                onNext = { state = state.copy(attributes = it) }
        ))
        // The outcome of updateCustomer produces no state or event; a failure is only logged.
        addToDisposables(useCase.updateCustomer().subscribeBy(
                onError = { e -> ClmLogger.log(e.message ?: e.toString()) },
                onComplete = { }))
        // An emission whose optional value is null leaves customerDetails unchanged, so the last
        // known customer stays in the state.
        addToDisposables(useCase.getCustomer().subscribeBy(
                onError = { e -> ClmLogger.log(e.message ?: e.toString()) },
                onNext = {
                    it.value?.let { cu ->
                        state = state.copy(
                                customerDetails = cu
                        )
                    }
                }))
    }


    override fun sendAvatar(avatarUri: Uri?) {
        // A null uri does nothing: no request is made and no event is posted.
        avatarUri?.let {
            // The image is read and written on the calling thread while this argument is built,
            // before the subscription exists. An exception from that step escapes to the caller
            // instead of reaching onError.
            val updateAvatarObservable = useCase.updateCustomerPhoto(updateCustomerPhoto(avatarUri))
            addToDisposables(updateAvatarObservable.subscribeBy(
                    onError = { error ->
                        ClmLogger.log("Error $error")
                        postEvent(ErrorResult(error.message))
                    },
                    onComplete = {
                        ClmLogger.log("success")
                        postEvent(SuccessResult())
                    }
            ))
        }

    }

    // Writes the picked image as JPEG into the cache dir and wraps it as a multipart "file" part.
    private fun updateCustomerPhoto(avatarUri: Uri): MultipartBody.Part {
        val bitmap = MediaStore.Images.Media.getBitmap(app.contentResolver, avatarUri)
        // The fixed name "avatar" means each call reuses the same cache file. createNewFile does
        // nothing when the file already exists, and FileOutputStream then truncates it.
        val file = File(app.cacheDir, "avatar")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        // The bytes are always JPEG at quality 100, and the part below is labelled as JPEG to match.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData = bos.toByteArray()
        FileOutputStream(file).use { fos ->
            fos.write(bitmapData)
            fos.flush()
        }
        // The request body streams from the file on disk rather than from bitmapData.
        val fileBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData("file", file.name, fileBody)
    }

    override fun showErrorDialog(errorMessage: String) {
        postEvent(ErrorResult(errorMessage))
    }

    /**
     * The Completable comes from the caller. Its Disposable arrives in onSubscribe and is
     * registered there; completion posts SuccessResult, and failure posts ErrorResult with the
     * throwable's message.
     */
    override fun setUpdateCustomerPhoto(updatePhotoCompletable: Completable) {
        updatePhotoCompletable.subscribe(object : CompletableObserver {
            override fun onComplete() {
                postEvent(SuccessResult())
                ClmLogger.log("on complete")
            }

            override fun onSubscribe(d: Disposable) {
                addToDisposables(d)
                ClmLogger.log("on subscribe")
            }

            override fun onError(e: Throwable) {
                ClmLogger.log("on error $e")
                postEvent(ErrorResult(e.message))
            }
        })
    }

    /**
     * Only the dialog flag changes; the screen reacts through the updated state.
     */
    override fun showPictureDialog(isShow: Boolean) {
        state = state.copy(showPictureDialog = isShow)
    }

    data class WraperCustomerDetails(val gender: ClmOptional<Parameter>, val customerDetails: ClmOptional<CustomerDetails>)

    /**
     * This is the state the screen sees before any init subscription emits.
     */
    override fun getDefaultViewState(): MemberContract.CustomerDetailsViewState {
        return MemberContract.CustomerDetailsViewState()
    }


}
