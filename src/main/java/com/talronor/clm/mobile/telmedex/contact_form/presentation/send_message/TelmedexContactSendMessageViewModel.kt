/*
 * Backs the contact form's send-message screen, holding its view state and posting success or
 * error events. At construction it starts loading the e-mail pattern and the captcha threshold
 * list, plus the customer's e-mail when a user is logged in; each result is written into the view
 * state as it arrives. sendMessage reads the threshold list from state at call time to decide
 * whether to get a reCAPTCHA token first, then sends through the use case. Subscriptions are added
 * to the inherited disposables, and sendMessageDisposable keeps the most recent send so a new call
 * can cancel it.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.common.api.ApiException
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexContactSendMessageViewModel(override val app: Application) : TelmedexViewModel<TelmedexContactFormContract.TelmedexContactSendMessageViewState>(app), TelmedexContactFormContract.TelmedexContactSendMessageViewModel{

    /**
     * Each dependency is resolved from the Kodein injector built from the application.
     */
    private val recaptcha: TelmedexRecaptcha = injector(app).instance()
    private val sendMessageUseCase : TelmedexContactFormContract.TelmedexContactSendMessageUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()

    /**
     * Read from the app's default preferences file; only used to resolve the localized captcha
     * error strings in sendMessage.
     */
    private val language: String =  app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    /**
     * Init blocks run in declaration order, so the parameter loads start before the customer load;
     * all of them update state asynchronously.
     */
    init { getParameters() }
    /**
     * When no user is logged in, the e-mail in the state is never prefilled.
     */
    init { if (userUseCase.isLogged()) { getUserData() } }

    private var sendMessageDisposable: Disposable? = null

    private fun getParameters() {
        // An empty optional leaves emailPattern at its default value.
        synchronizationUseCase.getParameter("EMAIL_PATTERN").subscribeWith(
            ViewModelObserver<ClmOptional<Parameter>>(this, "getParameter(EMAIL_PATTERN)", CommonConfig.SHOW_ERROR,
                { optional ->
                    optional.value?.run {
                        state = state.copy(emailPattern = value)
                    }
                })
        ).addTo(disposables)

        // The whole dictionary list replaces captchaScores; sendMessage looks up the
        // "contact_message" entry in it.
        synchronizationUseCase.getDictionary("CAPTCHA_SCORE_THRESHOLD_VALUES")
            .subscribeWith(ViewModelObserver<List<Dictionary>>(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                    state = state.copy(captchaScores = it)
                })).addTo(disposables)
    }

    private fun getUserData() {
        // A customer without an address gets an empty e-mail string rather than null.
        memberUseCase.getCustomer().subscribeWith(ViewModelObserver<ClmOptional<CustomerDetails>>(this, "getCustomer()", CommonConfig.SHOW_ERROR, { optional ->
            optional.value?.run {
                state = state.copy(email = address?.email ?: "")
            }
        })).addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexContactFormContract.TelmedexContactSendMessageViewState = TelmedexContactFormContract.TelmedexContactSendMessageViewState()

    override fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData) {
        // A threshold other than "-1" for the contact form means the captcha is required
        var isCaptchaEnabled = false
        // Example: an entry with code "contact_message" and value "0.5" enables the captcha, while
        // a value of "-1" or no such entry sends without a token.
        state.captchaScores.forEach { dictionary -> if(dictionary.code == "contact_message" && dictionary.value != "-1") { isCaptchaEnabled = true} }
        // Cancels the previous send's subscription so its result is no longer posted.
        sendMessageDisposable?.dispose()

        // Resolved before branching, in the stored language, so every captcha failure path shows
        // the same localized title and text.
        val errorMessageTitle  = TelmedexContextWrapper.wrap(app.applicationContext,language).getString(R.string.recaptcha_error_title)
        val errorMessage  = TelmedexContextWrapper.wrap(app.applicationContext,language).getString(R.string.recaptcha_error)

        if (isCaptchaEnabled) {
            try {
                recaptcha.getRecaptchaClient().executeTask(RecaptchaAction.custom("contact_message"))
                    .addOnSuccessListener { captchaToken ->
                        sendMessageDisposable = sendMessageUseCase
                            .sendMessage(TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData(message.email, message.subject, message.message, captchaToken = captchaToken))
                            .subscribeWith(object : DisposableCompletableObserver() {
                                override fun onComplete() {
                                    postEvent(SuccessResult())
                                }

                                override fun onError(e: Throwable) {
                                    if (e is ApiError) {
                                        // Only the server's "RECAPTCHA_FAILED" code is turned into
                                        // the localized captcha message; every other ApiError is
                                        // posted unchanged.
                                        if (e.error == "RECAPTCHA_FAILED") {
                                            postEvent(ErrorResult(errorMessage, errorMessageTitle))
                                        } else {
                                            postEvent(ErrorResult(e))
                                        }
                                    } else {
                                        postEvent(ErrorResult(e))
                                    }
                                }
                            })
                        // Registered here because the line at the end of sendMessage runs before
                        // this listener assigns the disposable.
                        sendMessageDisposable?.addTo(disposables)
                    }
                    .addOnFailureListener { e ->
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Only an ApiException from the reCAPTCHA client shows the captcha error
                        // to the user. Any other failure is recorded and printed, and posted
                        // with its own message.
                        if (e is ApiException) {
                            postEvent(ErrorResult(errorMessage, errorMessageTitle))
                        } else {
                            postEvent(ErrorResult(e))
                        }
                        e.printStackTrace()
                    }
            }
            catch (e: Exception){
                // Catches synchronous failures from getting the client or starting the task and
                // shows the captcha error to the user.
                postEvent(ErrorResult(errorMessage, errorMessageTitle))
                ClmLogger.log(" TelmedexContactSendMessageViewModel - sendMessage | " + e.localizedMessage)
            }
        }
        else {
                // Without a captcha the caller's request is sent as given, with no token added.
                sendMessageDisposable = sendMessageUseCase.sendMessage(message)
                .subscribeWith(ViewModelCompletableObserver(this, "sendMessage()", onComplete = {
                        postEvent(SuccessResult())
                    }))
        }
        // In the non-captcha path this registers the new subscription so it is disposed together
        // with the view model.
        sendMessageDisposable?.addTo(disposables)
    }
}
