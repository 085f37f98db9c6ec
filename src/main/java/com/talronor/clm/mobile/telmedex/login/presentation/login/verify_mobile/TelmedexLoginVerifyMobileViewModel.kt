/*
 * View model for the mobile-number step of login: it restores state from an optional serialized
 * login data string, then loads a phone pattern parameter and a prefix dictionary together so
 * input can be checked. Each prefix or phone change goes through phoneChanged, which rebuilds the
 * username and sets isValidPhone, showButton and detailsDownloaded. continuePressed then looks up
 * login details, and a successful lookup fills the customer fields. Changing the prefix or phone
 * disposes any running lookup first. All methods read and replace the shared state property.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginData
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginUseCase
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginVerifyMobileViewState
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexLoginVerifyMobileViewModel(
    override val app: Application,
    override val loginDataJson: String? = null
) :
    TelmedexViewModel<TelmedexLoginVerifyMobileViewState>(app),
    TelmedexLoginContract.TelmedexLoginVerifyMobileViewModel {

    override fun getDefaultViewState(): TelmedexLoginVerifyMobileViewState = TelmedexLoginVerifyMobileViewState()

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private var loginDisposable: Disposable? = null
    private val loginUseCase: TelmedexLoginUseCase = app.injector().instance()

    init {
        val data = TelmedexLoginData.deserializeLoginData(loginDataJson)
        state = TelmedexLoginData.convertToLoginVerifyMobileViewState(data)

        // zip pairs the two sources and emits only once both have produced a value.
        Observable.zip(
            synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN"),
            synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX"),
            io.reactivex.functions.BiFunction<ClmOptional<Parameter>, List<Dictionary>, Pair<ClmOptional<Parameter>, List<Dictionary>>> { phonePatternOptional, prefixList ->
                phonePatternOptional to prefixList
            }).subscribeWith(ViewModelObserver(this, "initLoginVerifyMobile", CommonConfig.SHOW_ERROR, {
            // Only a valid realm Parameter supplies the pattern; any other or absent value leaves
            // phonePattern as it was, and a blank pattern makes every number invalid.
            when (val phonePattern = it.first.value) {
                is com.talronor.clm.mobileapp.core.data.model.realm.Parameter -> {
                    if (phonePattern.isValid) {
                        try {
                            // The pattern is set on the current state in place, while the prefix
                            // list goes through copy.
                            state.phonePattern = phonePattern.value
                            // An empty dictionary keeps whatever prefix list the restored state
                            // already had.
                            if (it.second.isNotEmpty()) {
                                state =
                                    state.copy(prefixList = it.second.toList().sortedBy { dict -> dict.order })
                            }
                        } catch (e: Exception) {
                            ClmLogger.log("TelmedexLoginVerifyMobileViewModel - init | ${e.localizedMessage}")
                        }
                    }
                }
            }
        })).addTo(disposables)
    }

    override fun onPrefixSelected(position: Int) {
        // position must lie inside prefixList or indexing throws; unlike prefixChanged, this
        // neither cancels a lookup nor revalidates the phone.
        state.prefixNumber = state.prefixList[position].value
    }

    override fun prefixChanged(newPrefixCode: String) {
        // Re-selecting the same prefix does nothing; a new one cancels the lookup and revalidates
        // the current phone against it.
        if (newPrefixCode != state.prefixNumber) {
            loginDisposable?.dispose()
            state = state.copy(detailsDownloaded = false)
            state.prefixNumber = newPrefixCode
            phoneChanged(state.phoneNumber)
        }
    }

    override fun phoneChanged(phone: String) {

        if (phone != state.phoneNumber) {
            loginDisposable?.dispose()
            state.phoneNumber = phone
        }
        val phonePattern = state.phonePattern

        // the username keeps prefix and number apart with "||"; the pattern is checked without it
        var username = phone
        val prefixCode = state.prefixNumber

        // With prefix "48" and phone "600100200" the username is "48||600100200"; with a blank
        // prefix it is the phone alone.
        if (prefixCode.isNotBlank())
            username = "$prefixCode||$phone"

        if (phonePattern.isNotBlank()) {
            // The pattern must match the joined digits, here "48600100200", not the separated
            // form.
            val formattedUsername = username.replace("||", "")
            if (formattedUsername.matches(phonePattern.toRegex())) {
                state.username = username
                // showLoginButton reads the username just stored, so the button shows only for a
                // matching number.
                state = state.copy(isValidPhone = true, showButton = showLoginButton(), detailsDownloaded = false)
                return
            }
        }
        // Any failed or skipped check clears the username, which also hides the button.
        state.username = ""
        state = state.copy(isValidPhone = false, showButton = showLoginButton(), detailsDownloaded = false)
    }

    override fun showLoginButton(): Boolean {
        return state.username.isNotBlank()
    }

    override fun isLoginValid(): Boolean =
        if (isUsernameValid()) {
            true
        } else {
            // An invalid username also clears any message.
            state = state.copy(isValidPhone = false, message = null)
            false
        }

    override fun continuePressed() {
        // The lookup sends the raw phone and prefix, not the combined username.
        getLoginDetails(mobile = state.phoneNumber, mobilePrefix = state.prefixNumber)
    }

    private fun getLoginDetails(
        email: String? = null,
        mobile: String? = null,
        mobilePrefix: String? = null
    ) {
        // Disposing first keeps at most one lookup running, so an older response cannot overwrite
        // newer state.
        loginDisposable?.dispose()
        // If the use case returns null, nothing is subscribed and loginDisposable stays null;
        // errors are only logged and leave state unchanged.
        loginDisposable = loginUseCase.getLoginDetails(
            email = email,
            mobile = mobile,
            mobilePrefix = mobilePrefix
        )?.doOnSuccess {
            // detailsDownloaded becomes true only after the lookup succeeds.
            state =
                state.copy(customerId = it.customerId, fullyEnrolled = it.fullyEnrolled, firstName = it.firstName, lastName = it.lastName, detailsDownloaded = true)
        }?.subscribe({}, { e ->
            ClmLogger.log("TelmedexLoginVerifyMobileViewModel - getLoginDetails | ${e.localizedMessage}")
        })?.addTo(disposables)
    }

    /**
     * Empty means phoneChanged never accepted a number.
     */
    private fun isUsernameValid() = state.username.isNotEmpty()
}
