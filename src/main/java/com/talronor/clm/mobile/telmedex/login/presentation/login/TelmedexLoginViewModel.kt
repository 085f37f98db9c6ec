/*
 * Backs the login screen: it loads validation patterns, phone prefixes, languages and any stored
 * login, checks typed email or phone input, fetches login details and runs biometric login. Every
 * result is written into a single view state, either by replacing it with a copy or by changing
 * fields such as username and prefixNumber in place before the next copy carries them forward.
 * Email and phone input is accepted only after the init step has supplied the regex patterns;
 * until then every entry is rejected. A successful biometric login registers the device's push
 * token, resets filters and sets loginSuccessful last.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.dictionaryListSortedByPreferredLanguage
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.stringListSortedByPreferredLanguage
import com.github.salomonbrys.kodein.instance
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import java.util.Locale
import java.util.UUID

class TelmedexLoginViewModel(override val app: Application,
                            override val confirmationEmailToken: String? = null
) : TelmedexViewModel<TelmedexLoginContract.TelmedexLoginViewState>(app), TelmedexLoginContract.TelmedexLoginViewModel {

    /**
     * Collaborators are resolved from the application's Kodein container when the view model is
     * built.
     */
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = app.injector.kodein.instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.kodein.instance()
    private val firebase: TelmedexFirebase = app.injector.kodein.instance()
    private val notificationRepository: CommunicationContract.NotificationRepository = app.injector.kodein.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.kodein.instance()

    /**
     * Kept apart from disposables so that a new login request can cancel only the previous one.
     */
    private var loginDisposable: Disposable? = null
    private val language = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!
    companion object{
        val INVALID_TOKEN = "UNAUTHORIZED"
        val USER_INVALID_LOGIN_OR_PASSWORD = "USER_INVALID_LOGIN_OR_PASSWORD"
        val ACCOUNT_INVALID_STATUS = "ACCOUNT_INVALID_STATUS"
        val CUSTOMER_PASSWORD_EXPIRED = "CUSTOMER_PASSWORD_EXPIRED"
        val CUSTOMER_INVALID_STATUS = "CUSTOMER_INVALID_STATUS"
        val TRN_PARTNER_INACTIVE = "TRN_PARTNER_INACTIVE"
        val CUSTOMER_WRONG_LOGIN_OR_PASSWORD = "CUSTOMER_WRONG_LOGIN_OR_PASSWORD"
        val INVALID_CAPTCHA = "INVALID_CAPTCHA"
    }

    /**
     * The initial state already knows whether biometric login is supported.
     */
    override fun getDefaultViewState() =
            TelmedexLoginContract.TelmedexLoginViewState(supportBiometric = loginUseCase.doSupportBiometric())

    init {
        checkConnection()
        state = state
        getUserLoginDetails()
        // zip waits for one value from each of the three sources and combines them into a Triple,
        // so nothing is applied until all three arrive.
        Observable
                .zip(synchronizationUseCase.getParameter("EMAIL_PATTERN"),
                        synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN"),
                        synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX"),
                        Function3<ClmOptional<Parameter>, ClmOptional<Parameter>, List<Dictionary>, Triple<ClmOptional<Parameter>,
                                ClmOptional<Parameter>, List<Dictionary>>> { t1, t2, t3 -> Triple(t1, t2, t3) })
                .subscribeWith(ViewModelObserver(this, "initLogin", CommonConfig.SHOW_ERROR) {
                    val emailPattern = it.first.value as? com.talronor.clm.mobileapp.core.data.model.realm.Parameter
                    val phonePattern = it.second.value as? com.talronor.clm.mobileapp.core.data.model.realm.Parameter
                    // Patterns are applied only when both parameters are the realm type and valid;
                    // otherwise emailPattern and phonePattern stay blank and all input is
                    // rejected.
                    if (emailPattern != null && emailPattern.isValid && phonePattern != null && phonePattern.isValid) {
                        try {
                            state.emailPattern = emailPattern.value
                            state.phonePattern = phonePattern.value
                            if (it.third.isNotEmpty())
                                // Prefixes are shown in ascending order; an empty dictionary keeps
                                // the current list.
                                state = state.copy(prefixList = it.third.sortedBy { item -> item.order })
                        } catch (ex: Exception) {
                            // patterns stay unchanged on failure
                        }
                    }
                }).addTo(disposables)
        synchronizationUseCase.getDictionary("LANGUAGES")
            .subscribeWith(ViewModelObserver(this, showError = false) {
                // Without a LANGUAGES dictionary the fallback is a fixed Arabic and English list,
                // sorted the same way; the selected code defaults to "en" when none is stored.
                val languages = if (it.isNotEmpty()) it.dictionaryListSortedByPreferredLanguage()
                else listOf("ar", "en").stringListSortedByPreferredLanguage()
                state = state.copy(languageList = languages,
                    selectedLanguageCode = synchronizationUseCase.getLocalPreference("LANGUAGE") ?: "en")
            }).addTo(disposables)
    }

    private fun getUserLoginDetails() {
        loginUseCase.getUser()
                .subscribeWith(ViewModelSingleObserver(this, "getUserLoginDetails()", CommonConfig.SHOW_ERROR) {
                    it.value?.let { login ->
                        // phone logins are stored as "prefix||number"
                        state = state.copy(
                                userLogin = login.login,
                                hasEncryptedPassword = login.encryptedPassword.isNotEmpty(),
                                prefixNumber = login.login.substringBefore("||", state.prefixNumber)
                        )
                    }
                }).addTo(disposables)
    }

    private fun getLoginDetails(email: String? = null, mobile: String? = null, prefix: String? = null) {
        // Disposing first means only the most recent request can write its result into the state.
        loginDisposable?.dispose()
        // When the use case returns no stream, nothing is subscribed and loginDisposable becomes
        // null.
        loginDisposable = loginUseCase.getLoginDetails(email, mobile, prefix)
                ?.subscribe(
                        {
                            state = state.copy(detailsDownloaded = true,
                                    fullyEnrolled = it.fullyEnrolled,
                                    firstName = it.firstName,
                                    lastName = it.lastName,
                                    customerId = it.customerId)
                        }, {
                    postEvent(ErrorResult(it))
                }
                )
    }

    private fun checkConnection() {
        synchronizationUseCase.updatePasswordPolicies()
            .subscribeWith(ViewModelCompletableObserver(this, "updatePasswordPolicies()")
            ).addTo(disposables)
    }

    /**
     * username is set only when the input matched its pattern, so the button appears only for
     * valid input.
     */
    override fun showLoginButton() = state.username.isNotBlank()

    override fun loginChanged(login: String) {
        // An empty field before any typing is not flagged as invalid; once typing has begun, blank
        // input fails the pattern check below.
        if (login.isBlank() && !state.hasEmailBeenInitialized) {
            state = state.copy(detailsDownloaded = false, isValidEmail = true)
        } else if (state.emailPattern.isBlank() || !login.matches(Regex(state.emailPattern))) {
            // username is changed on the current state before copying, so both the copy and
            // showLoginButton(), which reads the old state, see the cleared value.
            state.username = ""
            state = state.copy(detailsDownloaded = false, isValidEmail = false,
                hasEmailBeenInitialized = true, showButton = showLoginButton())
        } else {
            state.username = login
            state = state.copy(detailsDownloaded = false, isValidEmail = true,
                hasEmailBeenInitialized = true, showButton = showLoginButton())
        }
    }

    private fun isUsernameValid() = state.username.isNotEmpty()
    override fun isLoginValid(): Boolean {
        if(isUsernameValid()) return true
        // Failing validation also marks the login field as the one in error.
        state = state.copy(fieldType = TelmedexLoginContract.LoginFieldType.LOGIN, message = null, loginError = true)
        return false
    }

    override fun onPrefixSelected(position: Int) {
        // position must be a valid index into prefixList, or this throws.
        state.prefixNumber = state.prefixList[position].value
    }

    override fun prefixChanged(newPrefixCode: String) {
        // Re-selecting the same prefix keeps the downloaded details.
        if(newPrefixCode == state.prefixNumber) return

        state = state.copy(detailsDownloaded = false)
        state.prefixNumber = newPrefixCode

        // Revalidates the stored number against the new prefix.
        phoneChanged(state.phoneNumber)
    }

    override fun phoneChanged(phone: String) {
        if(phone != state.phoneNumber) state.phoneNumber = phone
        // Prefix "965" and phone "12345678" give "965||12345678"; the check uses "96512345678". A
        // blank prefix leaves just the phone.
        val phoneStringResult = state.prefixNumber.takeIf { it.isNotBlank() }?.plus("||${phone}") ?: phone

        if (state.phonePattern.isNotBlank() && phoneStringResult.replace("||", "")
                .matches(Regex(state.phonePattern))
        ) {
            state.username = phoneStringResult
            state = state.copy(detailsDownloaded = false, isValidPhone = true,
                showButton = showLoginButton())
        } else {
            state.username = ""
            state = state.copy(detailsDownloaded = false, isValidPhone = false, showButton = showLoginButton())
        }
    }

    override fun setSelectedLang(language: ClmLanguage) {
        // Only "en" and "ar" get a region; any other code keeps the current default locale.
        val locale  =  when(language.code) {
            "en" -> Locale.forLanguageTag(language.code + "-US")
            "ar" -> Locale.forLanguageTag(language.code + "-KW")
            else -> Locale.getDefault()
        }
        // Changes the JVM default locale and the base context's configuration object in place.
        Locale.setDefault(locale)
        val config = app.baseContext.resources.configuration
        config.setLocale(locale)
        app.baseContext.createConfigurationContext(config)
        // The state reports the new language only after the preference has been saved.
        synchronizationUseCase.setLocalPreference("LANGUAGE", language.code)
            .subscribeWith(ViewModelCompletableObserver(this) {
            state = state.copy(selectedLanguageCode = language.code, languageSaved = true, selectedLanguageName = language.name)
        }).addTo(disposables)
    }

    override fun getLanguage(): String? {
        return synchronizationUseCase.getLocalPreference("LANGUAGE")
    }

    override fun afterChangedLanguage() {
        // The stored update timestamps are reset, and the state reports when this is done.
        synchronizationUseCase.resetUpdateTimes()
            .subscribeWith(ViewModelCompletableObserver(this) {
                state = state.copy(isResetedTimestamps = true)
            }).addTo(disposables)
    }

    override fun continuePressed(emailLogin: Boolean) {
        if(emailLogin) {
            // Email login sends the validated username; mobile login sends the raw number and
            // prefix separately.
            getLoginDetails(email = state.username)
        }else{
            getLoginDetails(mobile = state.phoneNumber, prefix = state.prefixNumber)
        }
    }

    override fun biometricPressed() {
        // A biometric press after a successful login is ignored.
        if(state.loginSuccessful) return

        state = state.copy(fieldType = TelmedexLoginContract.LoginFieldType.NONE, showBiometricDialogAutomatically = false)
        loginDisposable?.dispose()
        // The chain decrypts the stored password, shows progress only once decryption succeeds,
        // logs in with the stored login, captcha token and device id, then refreshes the customer
        // with its errors dropped so a failed refresh does not fail the login.
        loginDisposable = loginUseCase.decryptPassword()
          .doOnSuccess { state = state.copy(showProgress = true, loginSuccessful = false) }
          .flatMapCompletable { loginUseCase.login(state.userLogin, it, null, false, state.captchaToken, getDeviceId()).andThen(memberUseCase.updateCustomer(true).onErrorComplete()) }
          .subscribe(
            {  onLoginSuccessful() },
            {
              // Every failure clears the progress and records BIOMETRIC as the method; a
              // NegativeButtonError ends here with no error event.
              state = state.copy(fieldType = TelmedexLoginContract.LoginFieldType.NONE, message = null, showProgress = false, loginError = false, loginMethod = TelmedexLoginContract.LoginMethod.BIOMETRIC)
              when(it){
                  is BiometricContract.NegativeButtonError -> {}
                  else -> {
                      postEvent(ErrorResult(it))
                  }
              }
            }
          )
    }

  /**
   * loginSuccessful is set last, after token registration has started and the filters have been
   * reset.
   */
  private fun onLoginSuccessful() {
    onLoginSuccess()
    globallyResetFilters()
    state = state.copy(showProgress = false, loginSuccessful = true)
  }

    override fun setBiometricPermission(granted: Boolean) {
        // Granting or refusing permission also clears any earlier login result and error.
        state = state.copy(loginSuccessful = false, message = null, loginError = false, grantedUserBiometricPermission = granted)
    }

    override fun selectedType(type: Int) {
        state.type = type
    }

    override fun clearPrefix() {
        state = state.copy(prefixNumber = "")
    }

    private fun onLoginSuccess() {
        // The token arrives asynchronously; logging and the LOGIN_SUCCESS analytics event run only
        // after the token has been saved.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            val deviceToken = instanceIdResult.token
            notificationRepository.saveFirebaseTokenInRunningApp(deviceToken, app).subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR) {
                ClmLogger.log("DEVICE_TOKEN: $deviceToken")
                firebase.log(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.Parameters.SIGNUP_OPTION, CLMFirebase.SignupOption.EMAIL_MOBILE.value)
            })
        }
    }

    /**
     * A stored id is reused; otherwise a random UUID is returned at once while it is saved in the
     * background, so the first login does not wait for the save.
     */
    private fun getDeviceId(): String {
        val localIMEI: String = synchronizationUseCase.getLocalPreference("USER_DEVICE_IMEI")
                ?: run{
                    UUID.randomUUID().toString().also { imei ->
                        synchronizationUseCase.setLocalPreference("USER_DEVICE_IMEI", imei)
                                .subscribeWith(ViewModelCompletableObserver(this)).addTo(disposables)
                    }
                }
        return localIMEI
    }


    override fun clear() {
        super.clear()
        // loginDisposable is not in disposables, so it has to be disposed separately here.
        loginDisposable?.dispose()
    }
}
