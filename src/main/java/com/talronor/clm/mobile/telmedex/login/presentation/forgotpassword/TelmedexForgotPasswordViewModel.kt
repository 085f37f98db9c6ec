/*
 * Validates a forgot-password form for either an email address or a phone number, then sends the
 * matching reset request. On creation it loads the email pattern, the phone pattern and the phone
 * prefix list together and stores them in the view state. The change handlers check input against
 * those patterns and record localized error messages. sendValidateRequest relies on the type
 * stored by selectedType and on the values stored by the change handlers, so those must run first.
 * Progress and outcome are reported through the state and through posted events.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexForgotPasswordView.Companion.EMAIL_TYPE
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexForgotPasswordViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexLoginContract.TelmedexForgotPasswordViewState>(app),
    TelmedexLoginContract.TelmedexForgotPasswordViewModel {

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val resetPasswordUseCase: TelmedexLoginContract.TelmedexResetPasswordUseCase = app.injector().instance()
    /**
     * The stored language code is passed to TelmedexContextWrapper, so that validation messages
     * are resolved in that language.
     */
    private val language = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    init {
        // zip emits only when all three sources have emitted, pairing their first items. Until
        // then the patterns stay as in the default state, and a blank pattern makes every
        // non-blank input fail validation.
        Observable.zip(
            synchronizationUseCase.getParameter("EMAIL_PATTERN"),
            synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN"),
            synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX"),
            Function3 { emailPattern: ClmOptional<Parameter>, phonePattern: ClmOptional<Parameter>, prefixes: List<Dictionary> ->
                Triple(emailPattern, phonePattern, prefixes)
            })
            .subscribeWith(ViewModelObserver(this, null, false, onNext = { triple ->
                triple.first.value?.let { emailPattern ->
                    triple.second.value?.let { phonePattern ->
                        state.emailPattern = emailPattern.value
                        // Both patterns are applied only when both parameters are present;
                        // otherwise the prefix list is not stored either.
                        state.phonePattern = phonePattern.value
                        // The patterns are set on the current state object before copy, so the
                        // copy carries them. Prefixes are ordered by their order field, not by
                        // arrival.
                        state = state.copy(prefixList = triple.third.toList().sortedBy { it.order })
                    }
                }
            }))
            .addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexForgotPasswordViewState {
        return TelmedexLoginContract.TelmedexForgotPasswordViewState()
    }

    /**
     * A blank email gets the required message with isValidEmail kept true, so it is not flagged as
     * a format error. Only a valid email is stored, but isValid is shared with phoneChanged and
     * reflects whichever field changed last.
     */
    override fun emailChanged(email: String) {
        val pattern = state.emailPattern
        if (email.isBlank()) {
            val err = TelmedexContextWrapper.wrap(app, language).getString(R.string.labels_core_validation_errorMessageTextRequired)
            state = state.copy(isValid = false, isValidEmail = true, emailError = err)
        } else if (pattern.isBlank() || !pattern.toRegex().matches(email)) {
            val err = TelmedexContextWrapper.wrap(app, language).getString(R.string.labels_core_validation_errorMessageInvalidEmail)
            state = state.copy(isValid = false, isValidEmail = false, emailError = err)
        } else {
            state.email = email
            state = state.copy(isValid = true, isValidEmail = true)
        }
    }

    override fun phoneChanged(phone: String) {
        val phoneRegex = state.phonePattern
        // The pattern is checked against the prefix joined to the number: prefix "+48" and phone
        // "123" are checked as "+48123". Only the bare phone is stored.
        val p = state.prefixNumber + phone
        if (phone.isBlank()) {
            val errNumber = TelmedexContextWrapper.wrap(app, language).getString(R.string.labels_core_validation_errorMessageTextRequired)
            state = state.copy(isValid = false, isValidPhone = true, phoneError = errNumber)
        } else if (phoneRegex.isBlank() || !phoneRegex.toRegex().matches(p)) {
            val errPhoneNumber = TelmedexContextWrapper.wrap(app, language).getString(R.string.labels_core_validation_errorMessageInvalidPhone)
            state = state.copy(isValid = false, isValidPhone = false, phoneError = errPhoneNumber)
        } else {
            state.phoneNumber = phone
            state = state.copy(isValid = true, isValidPhone = true)
        }
    }

    /**
     * Does nothing unless the last change call passed validation. Any type other than EMAIL_TYPE
     * takes the phone path.
     */
    override fun sendValidateRequest() {
        if (state.isValid) {
            if (state.type == EMAIL_TYPE) {
                // doOnSubscribe shows progress and doOnComplete hides it before the success event.
                // On failure, onError hides it instead.
                resetPasswordUseCase.resetPassword(state.email)
                    .doOnSubscribe { state = state.copy(showProgress = true) }
                    .doOnComplete { state = state.copy(showProgress = false) }
                    .subscribeWith(object : DisposableCompletableObserver() {
                        override fun onComplete() {
                            postEvent(TelmedexLoginContract.TelmedexSuccessEmailReset())
                        }

                        override fun onError(e: Throwable) {
                            // Too many reset attempts gets its own event and does not set the
                            // internal-error flag.
                            if (e is ApiError.PasswordResetAttemptsExceeded) {
                                state = state.copy(showProgress = false)
                                postEvent(TelmedexLoginContract.TelmedexExceededPasswordReset())
                            } else {
                                state = state.copy(showProgress = false, showInternalError = true)
                                postEvent(ErrorResult(e))
                            }
                        }

                    }).addTo(disposables)
            } else {
                // The prefix and the number are sent separately. This path has no
                // attempts-exceeded case, so every failure is shown as an internal error.
                resetPasswordUseCase.validatePhone(state.prefixNumber, state.phoneNumber)
                    .doOnSubscribe { state = state.copy(showProgress = true) }
                    .doOnComplete { state = state.copy(showProgress = false) }
                    .subscribeWith(object : DisposableCompletableObserver() {
                        override fun onComplete() {
                            postEvent(TelmedexLoginContract.TelmedexSuccessPhoneReset())
                        }

                        override fun onError(e: Throwable) {
                            state = state.copy(showProgress = false, showInternalError = true)
                            postEvent(ErrorResult(e))
                        }
                    }).addTo(disposables)
            }
        }
    }

    override fun selectedType(type: Int) {
        // Only records the type; no revalidation happens here.
        state.type = type
    }

    override fun onPrefixSelected(position: Int) {
        // Positions 0 and 1 both select index 0. Position 3 selects index 2. The prefix list must
        // be non-empty, or indexing fails.
        val pos = if (position != 0) getPosition(position) else position
        // Any "+" is removed and exactly one is put in front, so "48" and "+48" both become "+48".
        state.prefixNumber = "+" + state.prefixList[pos].value.replace("+", "")
    }

    // Maps a selected position to a list index, clamped to the last prefix
    private fun getPosition(position: Int): Int {
        // With 5 prefixes, position 5 gives index 4, and position 6 is clamped to index 4.
        return if (position <= state.prefixList.size)
            position - 1
        else
            state.prefixList.size - 1
    }
}
