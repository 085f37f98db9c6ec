/*
 * Holds the enrollment screen's EnrollViewState and updates it from two reactive sources. The
 * first is the attribute stream from the synchronization use case, subscribed when the view model
 * is created. The second is the enroll Completable from EnrollUseCase. That call hands this view
 * model to CLMCompletableObserver, and its onSubscribe, onComplete and onError overrides turn
 * progress on or off and record success or failure. The attribute subscription lives until
 * onCleared disposes it.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.data.EnrollmentData
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class EnrollViewModel(val app: Application) : BaseViewModel<EnrollViewState>(app), EnrollContract.EnrollViewModel {

    /**
     * Kept only so onCleared can dispose the attribute subscription.
     */
    private var attributesDisposable: Disposable? = null

    init {
        state = state
        // Runs during construction, before useCase below is assigned. This works because
        // getAttributes fetches its own use case from the injector.
        getAttributes()

    }

    /**
     * Initialized in declaration order, after the init block above has already run.
     */
    private val useCase: EnrollContract.EnrollUseCase = injector(app).instance()

    override fun onComplete() {
        super.onComplete()
        // A finished enrollment clears both renderProgress and haveAttributes.
        state = state.copy(renderProgress = false, haveAttributes = false, enrollCompleted = true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A null exception message is stored as an empty string.
        state = state.copy(enrollError = true, renderProgress = false, haveAttributes = false, errorMessage = e.message
                ?: "")
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Called when the enroll call is subscribed, which marks the request as in flight.
        state = state.copy(renderProgress = true, haveAttributes = false)
    }

    override fun getDefaultViewState(): EnrollViewState {
        // Starting state: no progress, no attributes, no completion, no error and an empty
        // message.
        return EnrollViewState(renderProgress = false, haveAttributes = false, enrollCompleted = false, enrollError = false, errorMessage = "")
    }

    override fun onEnroll(enrollmentData: EnrollmentData) {
        // No disposable is kept for this call.
        useCase.enroll(enrollmentData).subscribe(CLMCompletableObserver(this))
    }

    override fun setTermsAndConditionsState(accepted: Boolean) {
    }

    override fun onCleared() {
        // Disposed before super.onCleared, so no attribute emission can update the state
        // afterwards.
        attributesDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Called once from init. Its error path stops progress and keeps the error message, or an
     * empty string when the message is null.
     */
    private fun getAttributes() {
        // Each emission replaces the whole attribute list. The success path sets haveAttributes but leaves
        // enrollError as it was.
        attributesDisposable = injector(app).instance<SynchronizationContract.SynchronizationUseCase>().getAttributes().subscribeBy(onError = {
            state = state.copy(renderProgress = false, enrollError = true, errorMessage = it.message ?: "")

        }, onNext = { list: List<Attribute> ->
            state = state.copy(attributes = list, haveAttributes = true)
        })
    }

}
