/*
 * Drives an enrollment screen. On creation it prefills the view state from login JSON carried in
 * the enrollment data, then loads dictionaries, parameters, password policies, attributes, terms
 * and GDPR text into that state. A send action picks one of three flows by enrollment type: full,
 * quick or social. Each flow sets a progress flag and ends in a shared completable observer that
 * turns success and API error codes into events. OTP generation, optionally gated by a reCAPTCHA
 * token, and OTP validation store the attempt count and the confirmation token that the enroll
 * calls send later. After enrollment, login() signs the user in and posts a final success event.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract.TelmedexContactUseCase
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollViewState
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollmentAndLoginSuccess
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollmentSuccessResult
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexEnrollmentType
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract.TelmedexSocialOrQuickEnrollmentData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexEnrollData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprUseCase
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginData
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexInvalidConfirmationTokenException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpErrorResult
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpFullEnrollmentData
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpGenerateAttemptsExceededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTokenExpiredException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpValidateAttemptsExceededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract.TelmedexSocialUseCase
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase
import com.talronor.clm.mobileapp.communication.CommunicationContract.NotificationRepository
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.CurrencyData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.error.ApiError.WrongOTPValidation
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.github.salomonbrys.kodein.instance
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import org.joda.time.DateTime
import java.net.SocketTimeoutException
import kotlin.text.Regex

/**
 * View model for enrollment. Every change goes through setState(getState().copy(...)), so each
 * async callback reads the latest state and replaces it; none keeps a local snapshot across calls.
 * The constructor's enrollmentData object is shared and mutated: init may switch its type to
 * Quick, and the same object is returned by initialData.
 */
class TelmedexEnrollViewModel(override val app: Application, override val enrollmentData : TelmedexSocialOrQuickEnrollmentData) :
    TelmedexViewModel<TelmedexEnrollViewState>(app), TelmedexEnrollContract.TelmedexEnrollViewModel {

    /**
     * This and the fields below are resolved from the application's Kodein injector when the view
     * model is constructed, so every use case must already be bound before the screen opens.
     */
    internal val firebase: TelmedexFirebase = app.injector().instance()
    private val recaptcha: TelmedexRecaptcha = app.injector().instance()

    private val synchronizationUseCase : SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val socialUseCase : TelmedexSocialUseCase = app.injector().instance()
    private val otpUseCase : TelmedexOtpEnrollmentUseCase = app.injector().instance()
    private val termsAndConditionsUseCase: TelmedexTermsAndConditionsUseCase = app.injector().instance()
    private val gdprUseCase: TelmedexGdprUseCase = app.injector().instance()
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = app.injector().instance()
    private val notificationRepository: NotificationRepository = app.injector().instance()
    private val contactUseCase: TelmedexContactUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberUseCase = app.injector().instance()

    private val dateFormatter: ClmDateFormatter = app.injector().instance()

    /**
     * Read from the default shared-preferences file (package name plus "_preferences") under key
     * "app_language". It wraps the context for the reCAPTCHA and email-uniqueness error strings,
     * so those messages follow the app's chosen language rather than the system locale.
     */
    private val language = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    /**
     * Order matters here. The prefilled identity fields are written first and the Quick switch
     * happens next, so that quickEnroll and requestOtp find quickEnrollData. Only after that are
     * the network loads started.
     */
    init {
        // The login JSON travels in the enrollment data and is turned into an enroll-view-state
        // shape, whose fields are copied one by one into the default state.
        val converted = TelmedexLoginData.deserializeLoginData(enrollmentData.loginJsonData)
        var preFilledData = TelmedexLoginData.convertToEnrollViewState(converted)
        setState(getState().copy(customerId = preFilledData.customerId,
            firstName = preFilledData.firstName,
            lastName = preFilledData.lastName,
            prefix = preFilledData.prefix,
            phoneNumber = preFilledData.phoneNumber,
            email = preFilledData.email))
        // When enrollmentType is 1, the shared enrollment data is switched to the Quick flow, and
        // a fresh quick-enroll record holding the prefilled names is attached. onSendClicked later
        // routes on this type, and requestOtp falls back to the record's address.
        if(preFilledData.enrollmentType == 1) {
            enrollmentData.type = TelmedexEnrollmentType.Quick
            enrollmentData.quickEnrollData = TelmedexEnrollQuickDataContract.TelmedexEnrollQuick()
            enrollmentData.quickEnrollData?.firstName = preFilledData.firstName
            enrollmentData.quickEnrollData?.lastName = preFilledData.lastName
        }

        // The three loaders below each start independent subscriptions added to disposables. Their
        // results arrive in any order and each one only patches its own state fields.
        getParameters()
        getAttributes()
        getTermsAndConditions()

        updateLanguages()
        getLanguageCode()
    }

    /**
     * Starts every dictionary, parameter and password-policy load. Each one sets a matching
     * downloaded* flag, so the screen can tell which inputs are ready. Errors go to the shared
     * ViewModelObserver and are shown only when CommonConfig.SHOW_ERROR allows it.
     */
    private fun getParameters() {
        synchronizationUseCase.getDictionary("TITLES")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                setState(getState().copy(titles = it, downloadedTitles = true))
            })).addTo(disposables)

        synchronizationUseCase.getDictionary("GENDERS")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                setState(getState().copy(genders = it, downloadedGenders = true))
            })).addTo(disposables)

        // Stored as captchaScores. generateOtp later looks for the "otp_generation" entry to
        // decide whether a reCAPTCHA token must go with the OTP request.
        synchronizationUseCase.getDictionary("CAPTCHA_SCORE_THRESHOLD_VALUES")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                setState(getState().copy(captchaScores = it, downloadedCaptchaScores = true))
            })).addTo(disposables)

        // zip emits only after all three sources have emitted, pairing their n-th items. Note the
        // lambda packs countries second and currencies third, and the Triple is unpacked in that
        // same order below.
        Observable.zip(
            synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX"),
            synchronizationUseCase.getDictionary("EXT_CURRENCIES"),
            synchronizationUseCase.getCountries()) { prefixes, currencies, countries -> Triple(prefixes, countries, currencies) }
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                val prefixes = it.first
                val countries = it.second
                val currencies = it.third
                val canRenderPrefixesCurrencies = prefixes.isNotEmpty() && countries.isNotEmpty() && currencies.isNotEmpty()

                val countriesWithPrefixCode = countries.filter { country -> country.phonePrefixCode.isNotBlank() }
                val countriesWithCurrencyCode = countries.filter { country -> country.currencyCode.isNotBlank() }
                var prefixPhoneArray: List<PrefixPhoneData> = emptyList()
                var currencyArray: List<CurrencyData> = emptyList()

                if (prefixes.isNotEmpty()) {
                    // Fallback list, built from the prefix dictionary sorted by code. It is kept
                    // only when no country carries a phone prefix code, because the next block
                    // replaces it entirely.
                    prefixPhoneArray = prefixes.sortedBy { prefix -> prefix.code }
                        .map { prefix -> PrefixPhoneData(prefix.code, prefix.value, prefix.imageId) }
                }
                if (countriesWithPrefixCode.isNotEmpty()) {
                    // Each country with a prefix becomes one entry keyed by that prefix. Its image
                    // comes from the dictionary entry with the same code, or is empty when none
                    // matches. For example, a country coded "PL" with prefix "+48" and a
                    // dictionary entry "+48" gives PrefixPhoneData("+48", "+48", thatImage, "PL").
                    prefixPhoneArray = countriesWithPrefixCode.map { country ->
                        val imgId = prefixes.firstOrNull { prefix -> prefix.code ==  country.phonePrefixCode}?.imageId ?: ""
                        PrefixPhoneData(country.phonePrefixCode, country.phonePrefixCode, imgId, country.code) }
                }

                if (currencies.isNotEmpty()) {
                    currencyArray = currencies.sortedBy { currency -> currency.code }
                        .map{ currency -> CurrencyData(currency.code, currency.value, "") }
                }
                if (countriesWithCurrencyCode.isNotEmpty()) {
                    // Here currencyArray still holds the sorted dictionary list and is used as a
                    // lookup table before it is replaced. A country whose currency code has no
                    // dictionary entry shows the bare code: a currency "EUR" missing from the
                    // dictionary gives CurrencyData("EUR", "EUR", country.code).
                    currencyArray = countriesWithCurrencyCode.map { country ->
                        val currency  = currencyArray.firstOrNull { currencyArray -> currencyArray.code == country.currencyCode }?.value ?: country.currencyCode
                        CurrencyData(country.currencyCode, currency, country.code) }
                }

                val assignableCountries = countries.filter {country -> country.customerAssignable }.map { country -> KeyValueData(country.code, country.name) }
                val allCountries = countries.map { country -> KeyValueData(country.code, country.name) }

                setState(getState().copy(downloadedPhonePrefixes = canRenderPrefixesCurrencies,
                    downloadedCountries = canRenderPrefixesCurrencies,
                    downloadedCurrencies = canRenderPrefixesCurrencies,
                    phonePrefixesSimple = prefixPhoneArray,
                    currencies = currencyArray,
                    countries = allCountries,
                    nationality = assignableCountries))

            })).addTo(disposables)

        // State changes only when the parameter has a value. Otherwise downloadedEmailPattern
        // stays false and no regex is set. The pattern string and its compiled Regex are stored
        // together so they stay in step.
        synchronizationUseCase.getParameter("EMAIL_PATTERN")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                it.value?.let { value ->
                    setState(
                        getState().copy(
                            downloadedEmailPattern = true,
                            emailPattern = value.value,
                            emailRegex = Regex(value.value)
                        )
                    )
                }
            })).addTo(disposables)

        synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                it.value?.let { value ->
                    setState(
                        getState().copy(
                            downloadedPhonePattern = true,
                            phonePattern = value.value,
                            phoneRegex = Regex(value.value)
                        )
                    )
                }
            })).addTo(disposables)

        // The minimal age is stored as the raw parameter value; no conversion to a number happens
        // here.
        synchronizationUseCase.getParameter("CUSTOMER_MIN_AGE")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = {
                it.value?.let { value ->
                    setState(getState().copy(downloadedMinimalAge = true, minimalAge = value.value))
                }
            })).addTo(disposables)

        // Refreshes the stored policies and drives the progress flag for that refresh. On any
        // error the screen falls back to the default policy and still marks policies as
        // downloaded, so it does not wait forever. Timeouts are also sent to Crashlytics as a new
        // exception with a fixed message.
        synchronizationUseCase.updatePasswordPolicies()
            .doOnSubscribe {
                setState(getState().copy(renderProgress = true))
            }.doOnError {
                if (it is SocketTimeoutException) {
                    FirebaseCrashlytics.getInstance().recordException(SocketTimeoutException("Timeout on get password policies"))
                }
                setState(getState().copy(
                    renderProgress = false,
                    downloadedPasswordPolicies = true,
                    isDefaultPolicy = true
                ))
            }.doOnComplete {
                setState(getState().copy(renderProgress = false))
            }.subscribeWith(ViewModelCompletableObserver(viewModel = this,
                TAG = "updatePasswordPolicies()")).addTo(disposables)

        // A policy counts only when its status is "Active" (any case), its rule is non-empty, its
        // channel is exactly "Customer" (case-sensitive) and its message is non-blank.
        // isDefaultPolicy is true when none pass. downloadedPasswordPolicies depends on the raw
        // list, so a non-empty list with no active policies still counts as downloaded.
        synchronizationUseCase.getPasswordPolicies()
            .subscribeWith(
                ViewModelObserver(this, TAG = "getPasswordPolicies()", showError = CommonConfig.SHOW_ERROR, onNext = {
                    val activePolicies = it.filter { policy ->
                            policy.status.equals("Active", ignoreCase = true)
                                    && !policy.rule.isNullOrEmpty()
                                    && "Customer" == policy.channel
                                    && !policy.message.isNullOrBlank()
                    }

                    setState(getState().copy(
                        passwordPolicies = activePolicies,
                        isDefaultPolicy = activePolicies.isEmpty(),
                        downloadedPasswordPolicies = it.isNotEmpty()
                    ))
                })
            ).addTo(disposables)
    }

    /**
     * Uses its own observer instead of the shared one, so a failure is not posted as an event. It
     * is recorded in state as attributeError plus errorMessage (empty when the throwable has no
     * message), which lets the screen show it and call this method again.
     */
    override fun getAttributes() {
        synchronizationUseCase.getAttributes().subscribeWith(object : DisposableObserver<List<Attribute>>(){
            override fun onNext(attributeList : List<Attribute>) {
                setState(getState().copy(renderProgress = false, haveAttributes = true,
                    attributes = attributeList, attributeError = false))
            }
            override fun onError(e: Throwable) {
                setState(getState().copy(attributeError = true, errorMessage = e.message ?: "", renderProgress = false,
                    haveAttributes = false))
            }
            override fun onComplete() {}
        }).addTo(disposables)
    }

    /**
     * Stores the content and the version. The version gates enroll(), feeds
     * prepareSocialEnrollData and is what onAcceptTacClicked saves.
     */
    private fun getTermsAndConditions() {
        termsAndConditionsUseCase.getTermsAndConditions()
            .subscribeWith(ViewModelSingleObserver(viewModel = this,
                TAG = "getTermsAndConditions",
                showError = CommonConfig.SHOW_ERROR,
                onSuccess = {
                    setState(
                        getState().copy(
                            tacContent = it.content,
                            tacVersion = it.version
                        )
                    )
                })
            )
            .addTo(disposables)
    }

    /**
     * Fire-and-forget refresh of the language list. Only failures reach the shared observer;
     * nothing is written to state.
     */
    private fun updateLanguages() {
        contactUseCase.updateLanguages()
            .subscribeWith(ViewModelCompletableObserver(
                viewModel = this,
                TAG = "updateLanguages",
                showError = CommonConfig.SHOW_ERROR
            ))
            .addTo(disposables)
    }

    /**
     * The member use case resolves both codes through its own fallback chains. Its name shows the
     * priority it follows: local setting, then customer profile, then device.
     */
    private fun getLanguageCode() {
        val countryIsoCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        setUserSettings(memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(), countryIsoCode)
    }

    /**
     * A null country code falls back to the network country ISO from TelephonyManager. Every
     * emission of getLanguages calls updateAll, so the GDPR text is fetched only once languages
     * have loaded, and again on each later emission. The emitted list itself is not used.
     */
    private fun setUserSettings(languageIsoCode: String?, countryIsoCode: String?) {
        val country = countryIsoCode ?: run {
            (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .networkCountryIso
        }

        contactUseCase.getLanguages()
            .subscribeWith(ViewModelObserver(this, onNext = {
                updateAll(languageIsoCode, country)
            })).addTo(disposables)
    }

    /**
     * Null codes are stored as empty strings, while getGdpr receives the original nullable
     * language and turns it into an empty string itself.
     */
    internal fun updateAll(languageIsoCode: String?, countryCode: String?) {
        setState(getState().copy(countryCode = countryCode.orEmpty(), languageIsoCode = languageIsoCode.orEmpty()))
        getGdpr(languageIsoCode)
    }

    private fun getGdpr(language: String?) {
        gdprUseCase
            .getGdprContent(language.orEmpty())
            .subscribeWith(ViewModelSingleObserver(viewModel = this,
                TAG = "getGdprContent",
                showError = CommonConfig.SHOW_ERROR,
                onSuccess = {
                    setState(getState().copy(gdprContent = it))
                })
            )
            .addTo(disposables)
    }

    /**
     * The starting state sets only the biometric-support flag. Every other field keeps the view
     * state's defaults until init and the loaders fill it.
     */
    override fun getDefaultViewState(): TelmedexEnrollViewState {
        return TelmedexEnrollViewState(
            supportBiometric = loginUseCase.doSupportBiometric(),
        )
    }

    /**
     * The renderProgress check drops taps while any enroll or OTP request is in flight, so one tap
     * cannot submit twice. Only the Default flow asks for a captcha check; the quick and social
     * flows start with no token and isAgain false.
     */
    override fun onSendClicked(isFirst: Boolean) {
        if (getState().renderProgress) return
        if (enrollmentData.type == TelmedexEnrollmentType.Quick) {
            quickEnroll(null, isAgain = false, isFirst = isFirst)
        } else if (enrollmentData.type == TelmedexEnrollmentType.Social) {
            socialEnroll(null, isAgain = false, isFirst = isFirst)
        } else if (enrollmentData.type == TelmedexEnrollmentType.Default) {
            enroll(isFirst = isFirst, isCaptchaCheckRequired = true)
        }
    }

    /**
     * Does nothing while tacVersion is still null, that is, before the terms have loaded. The
     * full-enrollment payload is built from the enrollment records plus the accepted terms
     * version, then sent with the OTP confirmation token obtained by validateOtp.
     */
    override fun enroll(token: String?, isAgain: Boolean, isFirst: Boolean, isCaptchaCheckRequired : Boolean){
        getState().tacVersion?.let { tac ->
            val data = TelmedexOtpFullEnrollmentData(getState().enrollmentData, tac)
            data.prefixCode = getState().prefix.toString()
            data.phoneNumber = getState().phoneNumber.toString()

            // The username is stored as prefix and number joined by "||". Prefix "+48" with number
            // "600100200" gives "+48||600100200". The password from the payload is kept next to
            // it.
            setState(getState().copy(username = "${data.prefixCode}||${data.phoneNumber}"))
            setState(getState().copy(password = data.password))

            // A blank birthday gets the placeholder first. Then the dd/MM/yyyy text is parsed and
            // re-printed as yyyy-MM-dd, so "24/12/1990" is sent as "1990-12-24".
            if (data.birthday.isBlank())
                data.birthday = "01/01/1900"
            data.birthday = if (data.birthday.isNotBlank()) {
                val _birthday = data.birthday?.let { dateFormatter.parse(it, "dd/MM/yyyy") }
                DateTime(_birthday).toString("yyyy-MM-dd")
            } else {
                ""
            }
            // A blank gender code is replaced with null, so the request does not carry an empty
            // string as the gender.
            if (data.genderCode.isNullOrBlank())
                data.genderCode = null

            // The progress callbacks sit on the enrollment call itself, so renderProgress turns
            // false once enrollment ends. The terms-version save then runs, and only after it
            // finishes does the completion observer see success. A failed save reaches the
            // observer as an error.
            otpUseCase.enrollment(getState().otpConfirmationToken, data)
                .doOnSubscribe{
                    setState(getState().copy(renderProgress = true, enrollCompleted = false))
                }
                .doOnComplete {
                    setState(getState().copy(renderProgress = false, enrollCompleted = false))
                }
                .doOnError {
                    setState(getState().copy(renderProgress = false, enrollCompleted = false))
                }
                .andThen(termsAndConditionsUseCase.saveAcceptedVersion(tac))
                .subscribeWith(
                    TelmedexEnrollViewModelCompletableObserver(
                        this@TelmedexEnrollViewModel,
                        token,
                        isAgain,
                        isFirst
                    )
                ).addTo(disposables)
        }
    }

    /**
     * Quick flow. The payload starts from the enrollment records and gets the OTP token, a
     * fully-enrolled flag and the state's phone number and prefix. address is optional, so those
     * two writes are skipped when it is null.
     */
    private fun quickEnroll(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false){
        val data = TelmedexQuickEnrollData(getState().enrollmentData)

        if (data.birthDate.isNullOrBlank())
            data.birthDate = "01/01/1900"

        data.otpConfirmationToken = getState().otpConfirmationToken
        data.fullyEnrolled = true
        data.address?.mobile = getState().phoneNumber
        data.address?.mobilePrefix = getState().prefix
        // birthDate is never null here, because a missing value gets the placeholder above.
        val _birthday = data.birthDate?.let { dateFormatter.parse(it, "dd/MM/yyyy") }
        data.birthDate = DateTime(_birthday).toString("yyyy-MM-dd")
        // The customer id comes from the quick-enroll record unless that record, or its id, is
        // null or 0L; then the prefilled state id is used. With record id 0L and state id 1234,
        // the call gets "1234".
        val customerId = if(enrollmentData.quickEnrollData?.customerId == null || enrollmentData.quickEnrollData?.customerId == 0L)
            getState().customerId.toString()
        else
            enrollmentData.quickEnrollData?.customerId.toString()

        if (data.gender.isNullOrBlank())
            data.gender = null

        // On success a profile-completion analytics event reports, as "true"/"false" strings,
        // whether birth date, gender and nationality are non-blank in the payload that was sent.
        otpUseCase.quickEnroll(getState().otpConfirmationToken, data, customerId)
            .doOnSubscribe{
                setState(getState().copy(renderProgress = true))
            }
            .doOnError {
                setState(getState().copy(renderProgress = false))
            }
            .doOnComplete {
                setState(getState().copy(renderProgress = false))
                firebase.log(
                    CLMFirebase.StandardEvents.PROFILE_COMPLETION, mapOf(
                        CLMFirebase.Parameters.DOB_OPT_IN to "${!data.birthDate.isNullOrBlank()}",
                        CLMFirebase.Parameters.GENDER_OPT_IN to "${!data.gender.isNullOrBlank()}",
                        CLMFirebase.Parameters.NATIONALITY_OPT_IN to "${!data.nationality.isNullOrBlank()}",
                    )
                )
            }
            .subscribeWith(
                TelmedexEnrollViewModelCompletableObserver(
                this@TelmedexEnrollViewModel,
                token,
                isAgain,
                isFirst
                )
            ).addTo(disposables)
    }

    /**
     * Social flow. The caller's token, null from onSendClicked, goes both to the backend call and
     * to the completion observer, where a null token selects the without-OTP success event.
     */
    private fun socialEnroll(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false){
        socialUseCase.finalizeB2cEnroll(prepareSocialEnrollData(getState().enrollmentData), token)
            .doOnSubscribe{
                setState(getState().copy(renderProgress = true))
            }
            .doOnComplete {
                setState(getState().copy(renderProgress = false))
            }
            .doOnError {
                setState(getState().copy(renderProgress = false))
            }
            .subscribeWith(
                TelmedexEnrollViewModelCompletableObserver(
                    this@TelmedexEnrollViewModel,
                    token,
                    isAgain,
                    isFirst
                )
            )
            .addTo(disposables)
    }

    /**
     * Builds the social payload. The terms version comes from state, while the social token and
     * channel come from the incomplete social response kept in the constructor's enrollment data.
     * Either can be null if that response is absent.
     */
    private fun prepareSocialEnrollData(enrollmentData: List<EnrollRecordData>) : TelmedexEnrollData {
        var data =  TelmedexEnrollData(enrollmentData)
        data.termAndConditionAcceptedVersion = getState().tacVersion
        data.token = this.enrollmentData.incompleteSocialResponse?.token
        data.socialChannel = this.enrollmentData.incompleteSocialResponse?.socialChannel

        // Same dd/MM/yyyy to yyyy-MM-dd conversion as the other flows. A null or blank birthDate
        // gets the same placeholder as the other flows.
        if (data.birthDate.isNullOrBlank())
            data.birthDate = "01/01/1900"
        val _birthday = data.birthDate?.let { dateFormatter.parse(it, "dd/MM/yyyy") }
        data.birthDate = DateTime(_birthday).toString("yyyy-MM-dd")

        return data
    }

    /**
     * Both reCAPTCHA messages are resolved first, using the language-wrapped context, so the
     * success path, the failure listener and the catch block share them.
     */
    private fun generateOtp(mobile: String?, mobilePrefix: String?) {
        val data = TelmedexOtpGenerateTokenData(mobile, mobilePrefix)

        // A reCAPTCHA token is required only when captchaScores holds an "otp_generation" entry
        // whose value is not "-1". If the dictionary has not loaded or has no such entry, the
        // request goes out without a token.
        val isRecaptchaTokenRequired = getState().captchaScores.any { it.code == "otp_generation" && it.value != "-1" }

        val errorMessage = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error)
        val errorMessageTitle = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error_title)

        if (isRecaptchaTokenRequired) {
            try {
                // On success the task's token string goes with the OTP request. An async failure,
                // or an exception thrown while starting the task, posts the reCAPTCHA error
                // instead, and no OTP request is made.
                recaptcha.getRecaptchaClient()
                    .executeTask(RecaptchaAction.custom("otp_generation"))
                    .addOnSuccessListener {
                        sendOtpRequest(data, it)
                    }.addOnFailureListener {
                        postEvent(ErrorResult(errorMessage, errorMessageTitle))
                    }
            } catch (e: Exception) {
                postEvent(ErrorResult(errorMessage, errorMessageTitle))
                ClmLogger.log(" TelmedexEnrollViewModel - generateOtp | ${e.localizedMessage}")
            }
        }
        else {
            sendOtpRequest(data, null)
        }
    }

    /**
     * captchaToken is written into the request payload and is null when no reCAPTCHA was needed.
     * On success the returned attempt number is kept in otpAttempt.
     */
    private fun sendOtpRequest(data : TelmedexOtpGenerateTokenData, captchaToken: String?) {
        data.captchaToken = captchaToken
        otpUseCase.generateOtp(data)
            .doOnSubscribe{
                setState(getState().copy(renderProgress = true))
            }
            .doOnError {
                setState(getState().copy(renderProgress = false))
            }.subscribeWith(object : DisposableSingleObserver<Int>(){
                override fun onSuccess(attempt: Int) {
                    setState(getState().copy(renderProgress = false, otpAttempt = attempt))
                }

                override fun onError(e: Throwable) {
                    setState(getState().copy(renderProgress = false))
                    // A generation-limit error code becomes the attempts-exceeded exception. Every
                    // other failure is posted unchanged.
                    if (e is ApiError && e.error == "GENERATE_OTP_NO_OF_ATTEMPTS_EXCEEDED") {
                        postEvent(ErrorResult(
                            TelmedexOtpGenerateAttemptsExceededException()
                        ))
                    } else {
                        postEvent(ErrorResult(e))
                    }
                }
            }).addTo(disposables)
    }

    /**
     * firstOtpGenerated is set before the request starts. The state's phone number is used when
     * present; otherwise the quick-enroll address is used and then copied into the state. That way
     * validateOtp, resend and the enroll payloads use the same number the code was sent to.
     */
    override fun requestOtp() {
        val state = getState()
        val mobileOTP = state.phoneNumber
        val address = enrollmentData.quickEnrollData?.address
        setState(getState().copy(firstOtpGenerated = true))
        when (mobileOTP.isNullOrBlank()) {
            false -> {
                generateOtp(state.phoneNumber, state.prefix)
            }
            true -> {
                generateOtp(address?.mobile, address?.mobilePrefix)
                setState(getState().copy(prefix = address?.mobilePrefix, phoneNumber = address?.mobile))
            }
        }
    }

    /**
     * On success the confirmation token is stored in state, where enroll and quickEnroll pick it
     * up. This call never sets renderProgress.
     */
    override fun validateOtp(token: String?) {
        val state = getState()
        val data = TelmedexOtpValidateTokenData(state.phoneNumber, state.prefix, token)
        otpUseCase.validateOtp(data)
            .subscribe({
                setState(getState().copy(otpConfirmationToken = it.otpConfirmationToken))
            }, {
                // The validate-limit code maps to its own exception. WrongOTPValidation also
                // updates the remaining attempt count. Any other failure is shown as a wrong-code
                // error.
                if (it is ApiError && it.error == "VALIDATE_OTP_NO_OF_ATTEMPTS_EXCEEDED") {
                    postEvent(ErrorResult(
                        TelmedexOtpValidateAttemptsExceededException()
                    ))
                } else if (it is WrongOTPValidation){
                    setState(getState().copy(renderProgress = false, otpAttempt = it.attempt))
                    postEvent(ErrorResult(
                        TelmedexOtpWrongValidationCodeException()
                    ))
                } else {
                    postEvent(ErrorResult(
                        TelmedexOtpWrongValidationCodeException()
                    ))
                }
            }).addTo(disposables)
    }

    override fun setTermsAndConditionsState(accepted: Boolean) {}

    /**
     * Holds only the latest terms-save subscription. onAcceptTacClicked disposes it before
     * starting another, so repeated taps leave just one save running.
     */
    private var saveTacVersionDisposable: Disposable? = null

    override fun onSmsCodeChanged(smsCode: String) {
        // The SMS code is written onto the current state object in place; no setState call is made
        // for it.
        getState().otpToken = smsCode
    }

    /**
     * Resend and new-code requests both go through generateOtp with the current number, so each
     * one repeats the reCAPTCHA check.
     */
    override fun onSendAgainClicked() {
        generateOtp(getState().phoneNumber, getState().prefix)
    }

    override fun onGenerateNewCodeClicked() {
        generateOtp(getState().phoneNumber, getState().prefix)
    }

    override fun onVerifyClicked(token: String?) {}

    override fun onAcceptTacClicked() {
        // A null version reads as 0.0, and 0.0 is treated as "nothing to save".
        val tacVersion = getState().tacVersion ?: 0.0
        if(tacVersion != 0.0){
            saveTacVersionDisposable?.dispose()

            saveTacVersionDisposable = termsAndConditionsUseCase
                .saveAcceptedVersion(tacVersion)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
        }
    }

    /**
     * The social login path runs only when the incomplete social response has a channel. An empty
     * or missing social token uses the plain social login, which emits a Maybe. A present token
     * uses the token-based login, which completes with no value.
     */
    override fun login() {
        if (enrollmentData.incompleteSocialResponse != null && enrollmentData.incompleteSocialResponse?.socialChannel != null) {
            val id = enrollmentData.incompleteSocialResponse?.token
            val socialChannel = enrollmentData.incompleteSocialResponse?.socialChannel ?: ""
            if (id.isNullOrEmpty()) {
                socialUseCase
                    .login(socialChannel, null)
                    .subscribeWith(ViewModelMaybeObserver(viewModel = this, onSuccess =  {
                        onLoginSuccess()
                    }))
                    .addTo(disposables)
            } else {
                socialUseCase
                    .performB2cLogin(id, socialChannel, null)
                    .subscribeWith(ViewModelCompletableObserver(viewModel = this,
                        onComplete = { onLoginSuccess() }))
                    .addTo(disposables)
            }
        } else {
            // For non-social users the credentials come from the enrollment records with these
            // ids. If either record is missing, login() does nothing.
            val username = getState().enrollmentData.find { dataRecord -> dataRecord.id == "enroll_step4_telmedex_email" }?.value
            val password = getState().enrollmentData.find { dataRecord -> dataRecord.id == "enroll_step5_telmedex_password" }?.value
            if (username != null && password != null) {
                loginUseCase.login(username, password)
                    .doOnError {
                        setState(getState().copy(renderProgress = false))
                    }
                    .doOnSubscribe {
                        setState(getState().copy(renderProgress = true))
                    }.subscribe({
                        onLoginSuccess()
                    }, {
                        // A biometric negative-button error is still routed to onLoginSuccess.
                        // Every other login failure is posted as an error.
                        if (it is BiometricContract.NegativeButtonError)
                            onLoginSuccess()
                        else postEvent(ErrorResult(it))
                    }).addTo(disposables)
            }
        }
    }

    /**
     * Asks Firebase for the instance id and, on success, saves its token through the notification
     * repository. The completion listener posts the final success event whether or not the id
     * lookup succeeded. The token save is not added to disposables.
     */
    private fun onLoginSuccess() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { result ->
                val token = result.token
                notificationRepository.saveFirebaseTokenInRunningApp(token, getApplication<Application>())
                    .subscribeWith(ViewModelCompletableObserver(viewModel = this,
                        onComplete = {})
                    )
            }.addOnCompleteListener {
                postEvent(TelmedexEnrollmentAndLoginSuccess())
            }
    }


    override fun logFirebaseSignupStepEvent(currentStep: Int) {
        // Only steps 2 to 5 map to analytics events. Any other step number logs nothing.
        if (currentStep == 2) {
            logFirebaseEvent(CLMFirebase.StandardEvents.SIGNUP_VIEW_STEP2)
        }

        if (currentStep == 3) {
            logFirebaseEvent(CLMFirebase.StandardEvents.SIGNUP_VIEW_STEP3)
        }

        if (currentStep == 4) {
            logFirebaseEvent(CLMFirebase.StandardEvents.SIGNUP_VIEW_STEP4)
        }

        if (currentStep == 5) {
            logFirebaseEvent(CLMFirebase.StandardEvents.SIGNUP_VIEW_STEP5)
        }
    }

    /**
     * Every step event carries the signup option worked out by getSignUpOption.
     */
    private fun logFirebaseEvent(signupStepEvent: CLMFirebase.StandardEvents) {
        firebase.log(
            signupStepEvent,
            CLMFirebase.Parameters.SIGNUP_OPTION,
            getSignUpOption().value
        )
    }

    /**
     * Any incomplete social response counts as a social signup. Channel "F" in any case reports
     * FACEBOOK, and every other channel, including null, reports GOOGLE. Without that response the
     * option is EMAIL_MOBILE.
     */
    internal fun getSignUpOption(): CLMFirebase.SignupOption {
        return if (enrollmentData.incompleteSocialResponse != null) {
            // Social signup
            if (enrollmentData.incompleteSocialResponse?.socialChannel.equals("F", ignoreCase = true)) {
                CLMFirebase.SignupOption.FACEBOOK
            } else {
                CLMFirebase.SignupOption.GOOGLE
            }
        } else {
            // Email signup
            CLMFirebase.SignupOption.EMAIL_MOBILE
        }
    }

    /**
     * Returns the same object passed to the constructor, including any Quick-type changes made in
     * init.
     */
    override val initialData: TelmedexSocialOrQuickEnrollmentData
        get() = enrollmentData

    /**
     * Shared completion observer for the three enroll flows. It is an inner class, so it can
     * update the outer state, post events and log analytics. token, isAgain and isFirst decide
     * which success event or error mapping applies.
     */
    inner class TelmedexEnrollViewModelCompletableObserver(viewModel: TelmedexViewModel<*>,
                                                          private val token: String? = null,
                                                          private val isAgain: Boolean = false,
                                                          private val isFirst: Boolean = false
    )
        : ViewModelCompletableObserver(viewModel){

        /**
         * enrollCompleted is set first. Then isFirst posts the general success result; otherwise a
         * null token posts success without OTP. With a token and isAgain false, the with-OTP
         * success event is posted. Success analytics are logged on each of those three paths.
         */
        override fun onComplete() {
            setState(getState().copy(enrollCompleted = true))
            if(isFirst) {
                postEvent(TelmedexEnrollmentSuccessResult())
                firebase.log(
                    CLMFirebase.StandardEvents.SIGNUP_SUCCESS,
                    CLMFirebase.Parameters.SIGNUP_OPTION, getSignUpOption().value
                )
            } else {
                if (token == null) {
                    postEvent(TelmedexOtpSuccessVerificationWithoutOtp())
                    firebase.log(
                        CLMFirebase.StandardEvents.SIGNUP_SUCCESS,
                        CLMFirebase.Parameters.SIGNUP_OPTION, getSignUpOption().value
                    )
                } else {
                    if (isAgain) {
                        throw UnexpectedException("Something went wrong during enrollment.")
                    } else {
                        firebase.log(
                            CLMFirebase.StandardEvents.SIGNUP_SUCCESS,
                            CLMFirebase.Parameters.SIGNUP_OPTION, getSignUpOption().value
                        )
                        postEvent(TelmedexOtpSuccessVerificationWithOtp())
                    }
                }
            }
        }

        override fun onError(error: Throwable) {
            if(error is ApiError) {
                when {
                    // OTP_REQUIRED carries "true" when isFirst. Otherwise it carries whether a
                    // token was supplied, as "true" or "false", which tells the screen what kind
                    // of OTP step to show.
                    error.error == "OTP_REQUIRED"  -> {
                        if (isFirst)
                            postEvent(ErrorResult(TelmedexOtpVerificationNeededException(isFirst.toString())))
                        else
                            postEvent(ErrorResult(TelmedexOtpVerificationNeededException((token != null).toString())))
                    }
                    // These OTP codes map to specific exceptions only when isAgain is false. With
                    // isAgain true they fall through to the token-based branches at the end of
                    // this when.
                    error.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" && !isAgain ->
                        postEvent(ErrorResult(TelmedexOtpTooManyValidationsException()))
                    error.error == "INVALID_CONFIRMATION_TOKEN" && !isAgain ->
                        postEvent(ErrorResult(TelmedexInvalidConfirmationTokenException()))
                    error.error == "INVALID_TOKEN" && !isAgain ->
                        postEvent(ErrorResult(TelmedexOtpWrongValidationCodeException()))
                    error.error == "OTP_INVALID_CODE_TOKEN" && !isAgain ->
                        postEvent(ErrorResult(TelmedexOtpWrongValidationCodeException()))
                    error.error == "OTP_TOKEN_EXPIRED" && !isAgain ->
                        postEvent(ErrorResult(TelmedexOtpTokenExpiredException()))
                    // The reCAPTCHA and email-uniqueness messages come from the language-wrapped
                    // context. The customer-exists messages below are read straight from the
                    // application, so they follow its locale instead.
                    error.error == "RECAPTCHA_FAILED" -> {
                        val errorMessage = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error)
                        val errorMessageTitle = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error_title)
                        postEvent(ErrorResult(errorMessage, errorMessageTitle))
                    }
                    error.error == "CUSTOMER_EMAIL_IS_NOT_UNIQUE" -> {
                        val errorMessage = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_enrollment_label_error_emailNotUnique)
                        val errorMessageTitle = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_enrollment_label_error_emailNotUniqueTitle)
                        postEvent(ErrorResult(errorMessage, errorMessageTitle))
                    }
                    error.error == "CUSTOMER_ALREADY_EXIST" -> {
                        val errorMessage = app.getString(R.string.labels_enrollment_label_error_customerAlreadyExist)
                        val errorMessageTitle = app.getString(R.string.labels_enrollment_label_error_customerAlreadyExistTitle)
                        postEvent(ErrorResult(errorMessage, errorMessageTitle))
                    }
                    // UNAUTHORIZED is posted as an OTP error whose message is the token-expired
                    // text, with the original API error kept as the cause.
                    error.error == "UNAUTHORIZED" -> {
                        val errorMessage = Throwable(app.getString(R.string.token_expired_error), error)
                        postEvent(TelmedexOtpErrorResult(errorMessage))
                    }
                    // Any remaining API error goes out as an OTP error when a token was used, and
                    // as a plain error otherwise. Non-API errors follow the same token rule below.
                    token != null ->
                        postEvent(TelmedexOtpErrorResult(error))
                    else -> postEvent(ErrorResult(error))
                }

            } else if(token != null){
                postEvent(TelmedexOtpErrorResult(error))
            } else {
                postEvent(ErrorResult(error))
            }
        }
    }
}
