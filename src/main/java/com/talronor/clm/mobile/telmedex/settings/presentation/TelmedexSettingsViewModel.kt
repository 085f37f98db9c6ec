/*
 * Drives the settings screen's view state. On construction it loads the languages, customer
 * details, connected socials, terms and conditions, GDPR text and Facebook URL, each through an Rx
 * stream. Every stream merges its result with setState(state.copy(...)), and every subscription is
 * added to disposables so it ends with the view model. Later user actions can change the app
 * language, delete the account, flip permission flags, or connect and disconnect Google ("A") or
 * Facebook ("F"). Each callback copies the state current at the moment it runs, so results that
 * arrive in any order keep the fields set by the others.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.dictionaryListSortedByPreferredLanguage
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.prepareLanguageName
import com.talronor.clm.mobileapp.core.util.stringListSortedByPreferredLanguage
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

/**
 * State type and base behaviour come from TelmedexViewModel; setState, postEvent, state and
 * disposables are used from it throughout.
 */
class TelmedexSettingsViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexSettingsContract.TelmedexSettingsViewState>(app),
    TelmedexSettingsContract.TelmedexSettingViewModel {

    /**
     * Property initializers and the init block run in textual order, so these injected use cases
     * must stay above init, which already calls them.
     */
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val termsAndConditionsUseCase: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase =
        app.injector().instance()
    private val gdprUseCase: TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprUseCase =
        app.injector().instance()
    private val contactUseCase: TelmedexContactFormContract.TelmedexContactUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    /**
     * Resolved by the tag "allSocial"; its single emitted list of social domains becomes
     * connectedSocials.
     */
    private val getCustomerSocialNetwork: Single<List<String>> = app.injector().instance("allSocial")

    /**
     * updateLanguages and getLanguageCode only start asynchronous work, while getLanguage reads
     * the stored preference synchronously and is reused below for both the dictionary result and
     * the language name.
     */
    init {
        updateLanguages()
        getLanguageCode()
        getCustomerSingle()

        val language = getLanguage()
        synchronizationUseCase.getDictionary("LANGUAGES")
            .subscribeWith(ViewModelObserver(
                this, "getDictionary(LANGUAGES)", CommonConfig.SHOW_ERROR,
                onNext = {
                    val languages = if (it.isNotEmpty()) {
                        it.dictionaryListSortedByPreferredLanguage()
                    } else {
                        listOf("ar", "en").stringListSortedByPreferredLanguage()
                    }
                    setState(state.copy(languageList = languages, selectedLanguageCode = language))
                }
            )).addTo(disposables)

        getCustomerSocialNetwork.subscribeWith(ViewModelSingleObserver(this,
            "getCustomerSocialNetwork", CommonConfig.SHOW_ERROR, onSuccess = {
                setState(state.copy(connectedSocials = it))
            })).addTo(disposables)
        // Derived synchronously from the stored code, so the name is in the state before the
        // dictionary stream delivers the list.
        val preparedLanguage = prepareLanguageName(language)
        setState(state.copy(selectedLanguageName = preparedLanguage))

        getTermsAndConditions()
        getFacebookUrl()
    }

    /**
     * The as? cast turns a customer of any other type into null instead of throwing, and failures
     * are not shown; setSelectedLang later edits this stored object.
     */
    private fun getCustomerSingle() {
        memberUseCase.getCustomerSingle()
            .subscribeWith(ViewModelSingleObserver(this, showError = false, onSuccess = {
                setState(
                    state.copy(
                        customerDetails = it as? TelmedexMemberDataContract.TelmedexCustomerDetails
                    )
                )
            }))
            .addTo(disposables)
    }

    /**
     * Reads the synchronized parameter "MA_SOCIAL_FACEBOOK_URL" and stores its value in
     * facebookUrl.
     */
    private fun getFacebookUrl() {
        synchronizationUseCase.getParameter("MA_SOCIAL_FACEBOOK_URL")
            .subscribeWith(ViewModelObserver(
                this, "getFacebookUrl", CommonConfig.SHOW_ERROR, onNext = {
                    it.value?.let {
                        setState(state.copy(facebookUrl = it.value))
                    }
                })).addTo(disposables)
    }

    /**
     * A Completable with no result to store; only an error reaches the user, through the
     * observer's SHOW_ERROR setting.
     */
    private fun updateLanguages() {
        contactUseCase.updateLanguages()
            .subscribeWith(
                ViewModelCompletableObserver(
                    this, "updateLanguages", CommonConfig.SHOW_ERROR
                )
            ).addTo(disposables)
    }

    /**
     * The country always resolves (customer, device or default), but the language may be null;
     * setUserSettings handles that case.
     */
    private fun getLanguageCode() {
        val deviceCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        setUserSettings(
            memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(),
            deviceCountry
        )
    }

    /**
     * Works out the ISO codes for language and country, then hands them to updateAll.
     */
    private fun setUserSettings(languageCode: String?, country: String?) {

        // A null country falls back to the network country ISO reported by the TelephonyManager.
        val countryCode =
            country ?: (app.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager).networkCountryIso

        // An empty language list updates nothing, so the state keeps its previous languageIsoCode
        // and countryCode.
        contactUseCase.getLanguages()
            .subscribeWith(ViewModelObserver(this, onNext = {
                if (it.isNotEmpty()) {
                    // A null languageCode, or one that matches no entry's code, falls back to the
                    // first entry's isoCode together with countryCode.
                    languageCode?.let { key ->
                        it.firstOrNull { it.code == key }?.let {
                            updateAll(it.isoCode, languageCode)
                        } ?: updateAll(it[0].isoCode, countryCode)
                    } ?: updateAll(it[0].isoCode, countryCode)

                    updateAll(state.languageIsoCode, countryCode)
                }
            })).addTo(disposables)
    }

    /**
     * Stores both codes and then refetches the GDPR text in that language, so each call issues a
     * new GDPR request.
     */
    internal fun updateAll(languageIsoCode: String, countryCode: String) {
        setState(
            state.copy(
                languageIsoCode = languageIsoCode,
                countryCode = countryCode
            )
        )
        getGdpr(languageIsoCode)
    }

    /**
     * The terms content is fetched once at construction; it is not refetched when the language
     * changes.
     */
    private fun getTermsAndConditions() {
        termsAndConditionsUseCase.getTermsAndConditions()
            .subscribeWith(ViewModelSingleObserver(this, onSuccess = {
                setState(state.copy(tacContent = it.content))
            })).addTo(disposables)
    }

    /**
     * Each result replaces gdprContent, so the last request to succeed decides the text shown.
     */
    private fun getGdpr(language: String) {
        gdprUseCase.getGdprContent(language)
            .subscribeWith(ViewModelSingleObserver(this, onSuccess = {
                setState(state.copy(gdprContent = it))
            })).addTo(disposables)
    }

    /**
     * Falls back to "en" when no "LANGUAGE" preference has been stored.
     */
    override fun getLanguage(): String = synchronizationUseCase.getLocalPreference("LANGUAGE") ?: "en"

    /**
     * The progress flag is raised on subscription. On error, an ApiError with code
     * "ACCOUNT_INVALID_STATUS" is shown as a localized message and any other error is posted as it
     * is; either way the progress flag is cleared.
     */
    override fun deleteAccount() {
        memberUseCase.deleteCustomerDetails()
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .doOnError {
                if(it is ApiError && it.error == "ACCOUNT_INVALID_STATUS") {
                    postEvent(ErrorResult(app.getString(R.string.labels_settings_delete_account_error)))
                } else {
                    postEvent(ErrorResult(it))
                }
                setState(state.copy(showProgress = false))
            }
            .subscribeWith(
                ViewModelCompletableObserver(
                    this, "onDeleteAccountClicked"
                )
            )
            .addTo(disposables)
    }

    /**
     * Marks the change as in progress at once, so the view can block repeated selections until the
     * chain below finishes.
     */
    override fun setSelectedLang(language: ClmLanguage) {
        setState(state.copy(isChangingLanguageInProgress = true))

        // Only "en" and "ar" get explicit regions (en-US, ar-KW); any other code keeps the current
        // default locale.
        val locale = when (language.code) {
            "en" -> Locale.forLanguageTag(language.code + "-US")
            "ar" -> Locale.forLanguageTag(language.code + "-KW")
            else -> Locale.getDefault()
        }

        // Sets the process-wide default locale, which takes effect before the preference is saved.
        Locale.setDefault(locale)
        val config = app.baseContext.resources.configuration
        config.setLocale(locale)
        app.baseContext.createConfigurationContext(config)

        // The stored customer object is changed in place, so the current state already holds the
        // new language code; when it is null, editCustomer receives null.
        val customerDetails = state.customerDetails
        customerDetails?.language = language.code

        // Runs in order: save the preference, edit the customer, reset the update times. A failure
        // skips the remaining steps and clears the in-progress flag. On completion getLanguageCode
        // runs again, so the ISO code, country and GDPR text follow the new language.
        synchronizationUseCase.setLocalPreference("LANGUAGE", language.code)
            .andThen(memberUseCase.editCustomer(customerDetails))
            .andThen(synchronizationUseCase.resetUpdateTimes())
            .doOnError { setState(state.copy(isChangingLanguageInProgress = false)) }
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    onComplete = {
                        setState(
                            state.copy(
                                selectedLanguageCode = language.code,
                                isChangingLanguageInProgress = false,
                                selectedLanguageName = language.name,
                                languageSaved = true
                            )
                        )
                        getLanguageCode()
                    }
                )
            )
            .addTo(disposables)

    }

    override fun getDefaultViewState(): TelmedexSettingsContract.TelmedexSettingsViewState =
        TelmedexSettingsContract.TelmedexSettingsViewState()

    /**
     * The permission flag is changed in place on the current permissions object. With null
     * permissions the safe call gives null, which never equals a Boolean, so this branch runs but
     * the assignment does nothing.
     */
    override fun sendSMSPermission(isChecked: Boolean) {
        if (state.permissions?.sms != isChecked) {
            state.permissions?.sms = isChecked
            sendPermission()
        } else {
            // An unchanged value pushes the same state object again.
            setState(state)
        }
    }

    /**
     * Same compare-then-set rule as sendSMSPermission, applied to the push flag.
     */
    override fun sendPushNotification(isChecked: Boolean) {
        if (state.permissions?.push != isChecked) {
            state.permissions?.push = isChecked
            sendPermission()
        } else {
            setState(state)
        }
    }

    /**
     * Same compare-then-set rule, applied to the adverts flag.
     */
    override fun sendMarketingPermission(isChecked: Boolean) {
        if (state.permissions?.adverts != isChecked) {
            state.permissions?.adverts = isChecked
            sendPermission()
        } else {
            setState(state)
        }
    }

    /**
     * Same compare-then-set rule, applied to the info flag.
     */
    override fun sendPermissionInfo(isChecked: Boolean) {
        if (state.permissions?.info != isChecked) {
            state.permissions?.info = isChecked
            sendPermission()
        } else {
            setState(state)

        }
    }

    private fun sendPermission() {
    }

    /**
     * "A" selects Google and "F" selects Facebook; any other code does nothing.
     */
    override fun connectWithSocial(socialDomain: String) {
        socialDomain.let {
            when (socialDomain) {
                "A" -> connectWithGoogle()
                "F" -> connectWithFacebook()
            }
        }
    }

    /**
     * Uses the same domain codes as connectWithSocial; unknown codes are ignored.
     */
    override fun disconnectFromSocial(socialDomain: String) {
        socialDomain.let {
            when (socialDomain) {
                "A" -> disconnectFromGoogle()
                "F" -> {
                    disconnectFromFacebook()
                }
            }
        }
    }

    /**
     * The Maybe is resolved by the tag "googleConnect" on each call. Completion marks the account
     * connected and an error sets socialLoginError, with socialLoginResult "A" in both cases.
     */
    private fun connectWithGoogle(){
        val maybe : Maybe<Any> = app.injector().instance("googleConnect")

        maybe
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .subscribeBy(
                onSuccess = {},
                onError = {
                    setState(state.copy(socialLoginResult = "A", socialLoginError = true, showProgress = false,  socialConnected = false))
                    postEvent(ErrorResult(it))

                },
                onComplete = {
                    setState(state.copy(socialLoginResult = "A", showProgress = false,  socialConnected = true))
                    ClmLogger.log("connect google success | completed")
                }
            ).addTo(disposables)
    }

    /**
     * Completion sets socialConnected to false, while an error keeps it true, raises
     * socialLoginError and posts the error.
     */
    private fun disconnectFromGoogle(){
        val completable : Completable = app.injector().instance("googleDisconnect")

        completable
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .subscribeBy(
                onError = {
                    setState(state.copy(socialLoginResult = "A", socialLoginError = true, showProgress = false,  socialConnected = true))
                    postEvent(ErrorResult(it))

                },
                onComplete = {
                    setState(state.copy(socialLoginResult = "A", showProgress = false,  socialConnected = false))
                    ClmLogger.log("disconnect google success | completed")
                }
            ).addTo(disposables)
    }

    /**
     * Same flow as connectWithGoogle, using the "facebookConnect" Maybe and socialLoginResult "F".
     */
    private fun connectWithFacebook(){
        val maybe : Maybe<Any> = app.injector().instance("facebookConnect")

        maybe
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .subscribeBy(
                onSuccess = {},
                onError = {
                    setState(state.copy(socialLoginResult = "F", socialLoginError = true, showProgress = false,  socialConnected = false))
                    postEvent(ErrorResult(it))

                },
                onComplete = {
                    setState(state.copy(socialLoginResult = "F", showProgress = false,  socialConnected = true))
                    ClmLogger.log("connect facebook success | completed")
                }
            ).addTo(disposables)
    }

    /**
     * Same flow as disconnectFromGoogle, using the "facebookDisconnect" Completable and
     * socialLoginResult "F".
     */
    private fun disconnectFromFacebook(){
        val completable : Completable = app.injector().instance("facebookDisconnect")

        completable
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .subscribeBy(
                onError = {
                    setState(state.copy(socialLoginResult = "F", socialLoginError = true, showProgress = false,  socialConnected = true))
                    postEvent(ErrorResult(it))

                },
                onComplete = {
                    setState(state.copy(socialLoginResult = "F", showProgress = false,  socialConnected = false))
                    ClmLogger.log("disconnect facebook success | completed")
                }
            ).addTo(disposables)
    }
}
