/*
 * Drives a screen where a logged-in customer fills in missing profile data, accepts the current
 * terms and may confirm the change with a one-time password. At construction it starts loading, in
 * parallel, the stored customer, lookup lists, validation patterns, attributes, terms, languages
 * and privacy text. Each result is merged into the shared view state by copying it. Once the
 * customer and the terms version are in state, initSteps decides which fields and steps to show.
 * updateCustomer then sends the edit, saves the accepted terms version, refreshes the customer,
 * and turns each outcome or server error code into an event for the view.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo
import kotlin.Triple

/**
 * Every asynchronous result replaces the view state with a copy that changes only its own fields,
 * so loads finishing in any order do not overwrite each other's data; each subscription joins the
 * shared disposables so it ends with the view model.
 */
class TelmedexFillIncompleteProfileViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexMemberContract.TelmedexFillIncompleteProfileViewState>(app),
    TelmedexMemberContract.TelmedexFillIncompleteProfileViewModel {

    /**
     * These dependencies are resolved through injector(app) when the view model is built, and
     * Kotlin runs property initializers in textual order, so they are all set before the init
     * block below uses them.
     */
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val otpCustomerUseCase: TelmedexOneTimePasswordContract.TelmedexOtpCustomerUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val termsAndConditionsUseCase: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase = injector(app).instance()
    private val gdprUseCase: TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprUseCase = injector(app).instance()
    private val contactUseCase: TelmedexContactFormContract.TelmedexContactUseCase = injector(app).instance()
    private val notificationRepository: CommunicationContract.NotificationRepository = injector(app).instance()
    private val firebase: TelmedexFirebase = injector(app).instance()

    /**
     * Kept separately so a repeated logout can cancel the pending one before starting another.
     */
    private var logoutDisposable: Disposable? = null
    /**
     * Kept separately so a new accept-terms save cancels any earlier one still running.
     */
    private var saveTacVersionDisposable: Disposable? = null

    /**
     * These loads run concurrently and may finish in any order, which is why each writes its own
     * downloaded flag instead of relying on sequence.
     */
    init {
        getCustomerDetails()
        getParameters()
        getAttributes()
        getTermsAndConditions()
        updateLanguages()
        getLanguageCode()
    }

    /**
     * An empty optional leaves customerDetails unchanged, so initSteps later does nothing; the
     * cast assumes the use case returns the Telmedex customer subtype, and any other type would
     * make it throw.
     */
    private fun getCustomerDetails() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver<ClmOptional<CustomerDetails>>(this, showError = false) { optional ->
                optional.value?.let { customer ->
                    state = state.copy(customerDetails = customer as TelmedexMemberDataContract.TelmedexCustomerDetails)
                }
            }).addTo(disposables)
    }

    /**
     * Loads lookup lists and validation parameters; each one sets its own downloaded flag so the
     * view can tell which are ready.
     */
    private fun getParameters() {
        synchronizationUseCase.getDictionary("TITLES")
            .subscribeWith(
                ViewModelObserver<List<Dictionary>>(this, showError = CommonConfig.SHOW_ERROR) { titles ->
                    state = state.copy(titles = titles, downloadedTitles = true)
                }).addTo(disposables)

        synchronizationUseCase.getDictionary("GENDERS")
            .subscribeWith(
                ViewModelObserver<List<Dictionary>>(this, showError = CommonConfig.SHOW_ERROR) { genders ->
                    state = state.copy(genders = genders, downloadedGenders = true)
                }).addTo(disposables)

        // combineLatest emits only after each of the three sources has emitted once, then again
        // whenever any of them emits. The triple puts countries second and currencies third, the
        // reverse of the argument order, and the reads below follow that layout.
        Observable.combineLatest(
            synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX"),
            synchronizationUseCase.getDictionary("EXT_CURRENCIES"),
            synchronizationUseCase.getCountries(),
            Function3<List<Dictionary>, List<Dictionary>, List<ClmCoreDataContract.ClmCountry>, Triple<List<Dictionary>, List<ClmCoreDataContract.ClmCountry>, List<Dictionary>>> { prefixes, currencies, countries ->
                Triple(prefixes, countries, currencies)
            })
            .subscribeWith(
                ViewModelObserver<Triple<List<Dictionary>, List<ClmCoreDataContract.ClmCountry>, List<Dictionary>>>(
                    this,
                    showError = CommonConfig.SHOW_ERROR
                ) { data ->
                    val phonePrefix = data.first
                    val list = data.second
                    val currencies = data.third
                    // The downloaded flags become true only when all three lists are non-empty; if
                    // any list is empty the derived lists are still stored, but the flags stay
                    // false.
                    val isPhoneCountryLoaded =
                        phonePrefix.isNotEmpty() && list.isNotEmpty() && currencies.isNotEmpty()
                    // Countries with a blank prefix or currency code are left out of the
                    // country-based lists.
                    val countriesWithPrefix = list.filter { it.phonePrefixCode.isNotBlank() }
                    val countriesWithCurrency = list.filter { it.currencyCode.isNotBlank() }
                    // Country-based prefixes and currencies replace the dictionary ones when available
                    var phonePrefixList = emptyList<ClmCoreDataContract.PrefixPhoneData>()
                    if (phonePrefix.isNotEmpty()) {
                        // Dictionary entries are shown in ascending order of their order field,
                        // not in the order they arrive.
                        phonePrefixList = phonePrefix.sortedBy { it.order }.map {
                            ClmCoreDataContract.PrefixPhoneData(it.code, it.value, it.imageId)
                        }
                    }
                    if (countriesWithPrefix.isNotEmpty()) {
                        phonePrefixList = countriesWithPrefix.map {
                            // Each country supplies its prefix code as both key and label; the
                            // image comes from a dictionary entry whose code equals that prefix,
                            // or is empty if none matches, and the country code is attached last.
                            ClmCoreDataContract.PrefixPhoneData(it.phonePrefixCode, it.phonePrefixCode, phonePrefix.firstOrNull { prefix ->  prefix.code == it.phonePrefixCode }?.imageId ?: "", it.code)
                        }
                    }
                    var currencyList = emptyList<ClmCoreDataContract.CurrencyData>()
                    if (currencies.isNotEmpty()) {
                        // The dictionary currency entries get an empty third field; only the
                        // country-based entries below carry a country code there.
                        currencyList = currencies.sortedBy { it.order }.map {
                            ClmCoreDataContract.CurrencyData(it.code, it.value, "")
                        }
                    }
                    if (countriesWithCurrency.isNotEmpty()) {
                        currencyList = countriesWithCurrency.map {
                            // Labels are looked up in the dictionary list built just above, so
                            // that list must be built first. For example, a country with currency
                            // code C takes the label of the dictionary entry coded C, or shows C
                            // itself if there is none.
                            ClmCoreDataContract.CurrencyData(
                                it.currencyCode,
                                currencyList.firstOrNull { data -> data.code == it.currencyCode }?.value
                                    ?: it.currencyCode,
                                it.code
                            )
                        }
                    }
                    // Nationalities list every country, while the selectable countries keep only
                    // those marked customerAssignable.
                    val nationalities =  list.map { ClmCoreDataContract.KeyValueData(it.code, it.name) }
                    val countries = list.filter { it.customerAssignable }.map { ClmCoreDataContract.KeyValueData(it.code, it.name) }

                    state = state.copy(
                        phonePrefixesSimple = phonePrefixList,
                        downloadedPhonePrefixes = isPhoneCountryLoaded,
                        currencies = currencyList,
                        downloadedCurrencies = isPhoneCountryLoaded,
                        countries = countries,
                        nationalities = nationalities,
                        downloadedCountries = isPhoneCountryLoaded
                    )
                }).addTo(disposables)

        // The raw pattern and its compiled regex are stored together, so validation does not
        // recompile it; a missing parameter leaves downloadedEmailPattern false.
        synchronizationUseCase.getParameter("EMAIL_PATTERN")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let { param ->
                    state = state.copy(
                        emailPattern = param.value,
                        emailRegex = param.value.toRegex(),
                        downloadedEmailPattern = true
                    )
                }
            }).addTo(disposables)
        // Unlike the email pattern, this load never shows an error, so a failure only leaves
        // downloadedPhonePattern false.
        synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = false) { optional ->
                optional.value?.let { param ->
                    state = state.copy(
                        phonePattern = param.value,
                        phoneRegex = param.value.toRegex(),
                        downloadedPhonePattern = true
                    )
                }
            }).addTo(disposables)
        // The raw parameter value is stored as maxBirthDate with no conversion here. A missing
        // parameter leaves downloadedMinimalAge false.
        synchronizationUseCase.getParameter("CUSTOMER_MIN_AGE")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let { param ->
                    state = state.copy(minimalAge = param.value, downloadedMinimalAge = true)
                }
            }).addTo(disposables)
    }

    /**
     * A plain observer is used here so that a failure is recorded in state rather than reported
     * generically.
     */
    private fun getAttributes() {
        synchronizationUseCase.getAttributes()
            .subscribeWith(object : DisposableObserver<List<Attribute>>() {
                // A successful load stops the progress indicator and clears any earlier attribute
                // error.
                override fun onNext(attributes: List<Attribute>) {
                    state = state.copy(
                        renderProgress = false,
                        attributes = attributes,
                        haveAttributes = true,
                        attributeError = false
                    )
                }

                // A failure also stops the progress indicator; a Throwable without a message
                // stores an empty errorMessage.
                override fun onError(e: Throwable) {
                    state = state.copy(
                        renderProgress = false,
                        haveAttributes = false,
                        attributeError = true,
                        errorMessage = e.message ?: ""
                    )
                }

                override fun onComplete() = Unit
            }).addTo(disposables)
    }

    /**
     * The version stored here gates later work: while it is null, initSteps treats the agreement
     * as current and updateCustomer sends nothing.
     */
    private fun getTermsAndConditions() {
        termsAndConditionsUseCase.getTermsAndConditions()
            .subscribeWith(
                ViewModelSingleObserver<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData>(
                    this,
                    showError = CommonConfig.SHOW_ERROR
                ) { data ->
                    state = state.copy(
                        tacContent = data.content,
                        tacVersion = data.version,
                        downloadedTac = true
                    )
                }).addTo(disposables)
    }

    /**
     * Only completion or failure is reported; no state is changed here.
     */
    private fun updateLanguages() {
        contactUseCase.updateLanguages()
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    /**
     * The country falls back to the device country or a default, but the language can still be
     * null; setUserSettings handles that case.
     */
    private fun getLanguageCode() {
        val code = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        setUserSettings(memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(), code)
    }

    private fun setUserSettings(
        languageCode: String?,
        country: String?
    ) {
        // A null country falls back to the network country ISO code from TelephonyManager, which
        // can be empty when the device is not on a mobile network.
        val countryCode = country ?: (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        // If the language list is empty, no language is chosen and the privacy text is not
        // fetched.
        contactUseCase.getLanguages()
            .subscribeWith(
                ViewModelObserver<List<TelmedexContactDataContract.TelmedexLanguage>>(this) { languages ->
                    if (languages.isNotEmpty()) {
                        // The language whose code matches the preferred one supplies its ISO code.
                        // For example, with a preferred code absent from the list or a null
                        // preference, the first language is used instead.
                        languageCode?.let {
                            val language = languages.find { lang -> lang.code == it }
                            if (language != null) {
                                updateAll(language.isoCode, countryCode)
                            } else {
                                updateAll(languages[0].isoCode, countryCode)
                            }
                        } ?: updateAll(languages[0].isoCode, countryCode)
                        updateAll(state.languageIsoCode, countryCode)
                    }
                }).let { disposables.add(it) }
    }

    /**
     * Every call stores the language and country and starts a new privacy-text fetch for that
     * language.
     */
    private fun updateAll(languageIsoCode: String, countryCode: String) {
        state = state.copy(
            languageIsoCode = languageIsoCode,
            countryCode = countryCode
        )
        getGdpr(languageIsoCode)
    }

    /**
     * The content can be null and is stored as it is, replacing any earlier text.
     */
    private fun getGdpr(language: String) {
        gdprUseCase.getGdprContent(language)
            .subscribeWith(
                ViewModelSingleObserver<String?>(this, showError = CommonConfig.SHOW_ERROR) { content ->
                    state = state.copy(
                        gdprContent = content
                    )
                }).let {
                disposables.add(it)
            }
    }

    /**
     * Supplies the starting state before any of the loads above have finished.
     */
    override fun getDefaultViewState() = TelmedexMemberContract.TelmedexFillIncompleteProfileViewState()

    /**
     * Does nothing while customerDetails is null, and treats the agreement as current while
     * tacVersion is null, so it should run after both loads have finished. Each field flag is true
     * when the stored value is blank, which marks that field for input.
     */
    override fun initSteps() {
        // Inside apply, title, address, permissions and the other bare names refer to the stored
        // customer.
        state.customerDetails?.apply {
            val isTitleEmpty = title.isBlank()
            val isFirstNameEmpty = firstName.isBlank()
            val isLastNameEmpty = lastName.isBlank()
            val isGenderEmpty = gender.isBlank()
            val isNationalityEmpty = nationality.isNullOrBlank()
            // The first step is shown when any one of title, first name, last name, gender or
            // nationality is blank.
            val isPersonalDataFilled =
                isTitleEmpty || isFirstNameEmpty || isLastNameEmpty || isGenderEmpty || isNationalityEmpty
            val isBirthDateEmpty = birthDate.isBlank()
            val isDateOfBirthFilledOut = isBirthDateEmpty
            val isCurrencyEmpty = currency.isNullOrBlank()

            // A null address, or a null value inside it, gives false here, so that field is not
            // shown.
            val isMobileDataEmpty = address?.mobilePrefix?.isBlank() ?: false
            val isMobilePhoneEmpty = address?.mobile?.isBlank() ?: false
            val isEmailEmpty = address?.email?.isBlank() ?: false
            val isCountryEmpty = address?.country?.isBlank() ?: false
            // True when the stored sms flag is set or the mobile number is blank; null permissions
            // give false. The email flag below follows the same rule with the email address.
            val isSmsPermissionGranted = permissions?.let { it.sms || isMobilePhoneEmpty } ?: false
            val isEmailPermissionGranted = permissions?.let { it.email || isEmailEmpty } ?: false
            val isPermissionsEmpty = isSmsPermissionGranted || isEmailPermissionGranted
            // The third step is shown when any contact field, the currency or either permission
            // flag is true.
            val isContactFilledOut =
                isMobileDataEmpty || isMobilePhoneEmpty || isEmailEmpty || isCountryEmpty || isCurrencyEmpty || isPermissionsEmpty
            // Compares the accepted version with the current one. For example, current 2.0 and
            // accepted 1.0 give true; a null current version gives false.
            val isAgreementOutdated =
                state.tacVersion?.let { termAndConditionAcceptedVersion != it } ?: false

            state = state.copy(
                isTitleAvailable = isTitleEmpty,
                isFirstNameAvailable = isFirstNameEmpty,
                isLastNameAvailable = isLastNameEmpty,
                isGenderAvailable = isGenderEmpty,
                isNationalityAvailable = isNationalityEmpty,
                isFirstStepAvailable = isPersonalDataFilled,
                isBirthdayAvailable = isBirthDateEmpty,
                isSecondStepAvailable = isDateOfBirthFilledOut,
                isMobilePrefixAvailable = isMobileDataEmpty,
                isMobileAvailable = isMobilePhoneEmpty,
                isEmailAvailable = isEmailEmpty,
                isCountryAvailable = isCountryEmpty,
                isCurrencyAvailable = isCurrencyEmpty,
                isSmsPermissionAvailable = isSmsPermissionGranted,
                isEmailPermissionAvailable = isEmailPermissionGranted,
                isCommunicationPreferencesAvailable = isPermissionsEmpty,
                isThirdStepAvailable = isContactFilledOut,
                isTacAvailable = isAgreementOutdated,
                isFourthStepAvailable = isAgreementOutdated,
                areStepsInitialized = true
            )
        }
    }

    /**
     * Also called by the verify, send-again and new-code handlers below, which pass only some
     * arguments and use the declared defaults for the rest.
     */
    override fun updateCustomer(
        enrollData: List<EnrollRecordData>?,
        token: String?,
        isAgain: Boolean,
        isFirst: Boolean
    ) {
        // A null argument keeps the enroll data from an earlier call, so a later OTP retry resends
        // the same profile data.
        enrollData?.let {
            state = state.copy(enrollData = enrollData)
        }
        val enrollDataState = state.enrollData
        // While the terms version is null nothing is sent and no event is posted; inside this
        // block this refers to the version.
        state.tacVersion?.apply {
            // The request carries the stored enroll data together with the current terms version.
            val customer = TelmedexMemberDataContract.Request.TelmedexEditCustomer(enrollDataState, this)
            // The accepted T&C version is saved only after the customer edit completes, and the
            // customer is then fetched again, so the stored copy that later screens send back
            // holds the completed data. A failed edit skips both.
            otpCustomerUseCase.editCustomer(token, customer)
                .andThen(termsAndConditionsUseCase.saveAcceptedVersion(this))
                .andThen(memberUseCase.updateCustomer(true))
                .doOnSubscribe {
                    // The progress indicator is shown on subscribe and hidden on either completion
                    // or error below.
                    state = state.copy(renderProgress = true)
                }
                .doOnComplete {
                    state = state.copy(renderProgress = false)
                    // Each opt-in parameter is the string true or false, depending on whether that
                    // field in the request is non-blank.
                    firebase.log(CLMFirebase.StandardEvents.PROFILE_COMPLETION, mapOf(
                        CLMFirebase.Parameters.DOB_OPT_IN to (!customer.birthDate.isNullOrBlank()).toString(),
                        CLMFirebase.Parameters.GENDER_OPT_IN to (!customer.gender.isNullOrBlank()).toString(),
                        CLMFirebase.Parameters.NATIONALITY_OPT_IN to (!customer.nationality.isNullOrBlank()).toString()
                    ))
                }
                .doOnError {
                    state = state.copy(renderProgress = false)
                }
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                            // The branches are checked in order: isFirst wins even when a token is
                            // given; otherwise a null token means no OTP was needed; otherwise,
                            // when isAgain is false, the OTP path succeeded.
                            if (isFirst)  {
                                saveFirebaseToken()
                                postEvent(TelmedexMemberContract.TelmedexSuccessProfileCompletesResult())
                            } else if (token == null) {
                                saveFirebaseToken()
                                postEvent(TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp())
                            } else if (isAgain) {
                                throw UnexpectedException("Something went wrong while completing profile.")
                            } else {
                                postEvent(TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp())
                            }
                    }

                    // Server error codes are mapped to specific events; any other code, and any
                    // exception that is not an ApiError, goes to the generic OTP error result.
                    override fun onError(e: Throwable) {
                        when (e) {
                            is ApiError -> {
                                if (e.error == "OTP_REQUIRED") {
                                    // The exception carries true for the first submission;
                                    // otherwise it carries whether an OTP token was sent.
                                    if (isFirst)  {
                                        postEvent(
                                            ErrorResult(
                                                TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException(
                                                    isFirst.toString()
                                                )
                                            )
                                        )
                                    } else {
                                        postEvent(
                                            ErrorResult(
                                                TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException(
                                                    (token != null).toString()
                                                )
                                            )
                                        )
                                    }
                                } else if (e.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" && !isAgain) {
                                    postEvent(
                                        ErrorResult(
                                            TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException()
                                        )
                                    )
                                } else if (e.error == "INVALID_TOKEN" && !isAgain) {
                                    postEvent(
                                        ErrorResult(
                                            TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException()
                                        )
                                    )
                                } else if (e.error == "CUSTOMER_EMAIL_IS_NOT_UNIQUE") {
                                    postEvent(ErrorResult(app.getString(R.string.labels_enrollment_label_error_emailNotUnique)))
                                } else if (e.error == "CUSTOMER_ALREADY_EXIST") {
                                    postEvent(ErrorResult(app.getString(R.string.labels_enrollment_label_error_customerAlreadyExist)))
                                } else if (e.error == "UNAUTHORIZED") {
                                    // The expiry message is wrapped around the original error,
                                    // which stays attached as the cause.
                                    postEvent(
                                        TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(
                                            Throwable(
                                                app.getString(R.string.token_expired_error),
                                                e
                                            )
                                        )
                                    )
                                } else {
                                    postEvent(TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(e))
                                }
                            }
                            else -> {
                                postEvent(TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(e))
                            }
                        }
                    }
                }).addTo(disposables)
        }
    }

    override fun onAcceptTacClicked() {
        // A null version counts as 0.0, and in that case nothing is saved.
        val tacVersion = state.tacVersion ?: 0.0
        if (tacVersion != 0.0) {
            // Disposing the previous save first means a quick second tap cancels the pending save,
            // so two saves do not run together.
            saveTacVersionDisposable?.dispose()
            saveTacVersionDisposable = termsAndConditionsUseCase.saveAcceptedVersion(tacVersion)
                .subscribeWith(ViewModelCompletableObserver(this))
            saveTacVersionDisposable?.addTo(disposables)
        }
    }

    override fun onSmsCodeChanged(smsCode: String) {
        // The entered code is written into the current state object in place, not through copy;
        // onVerifyClicked reads it from there.
        state.otpToken = smsCode
    }

    override fun onVerifyClicked() {
        // Sends the entered code as the OTP token; the other arguments keep their defaults.
        updateCustomer(token = state.otpToken)
    }

    override fun onSendAgainClicked() {
        // Requests a resend with no token; the isAgain flag narrows which server errors get
        // specific handling.
        updateCustomer(isAgain = true)
    }

    override fun onGenerateNewCodeClicked() {
        // Submits again with all defaults, so no token is sent and the server can issue a new
        // code.
        updateCustomer()
    }

    /**
     * Only a success listener is registered on the Firebase instance-id task, so if fetching the
     * id fails, nothing is saved and no event is posted.
     */
    override fun saveFirebaseTokenAndFetchCustomer() {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            val token = result.token
            // The customer is fetched only after the token save completes, and the updated-details
            // event is posted only when both steps succeed.
            notificationRepository.saveFirebaseTokenInRunningApp(token, getApplication())
                .andThen(otpCustomerUseCase.fetchCustomer())
                .subscribeWith(
                    ViewModelCompletableObserver(
                        this,
                        "saveFirebaseTokenInRunningApp",
                        CommonConfig.SHOW_ERROR
                    ) {
                        postEvent(TelmedexMemberContract.TelmedexUpdatedCustomerDetailsResult())
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Used after a profile completion that needed no OTP step; unlike the method above, it only
     * saves the token and logs success.
     */
    private fun saveFirebaseToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            val token = result.token
            notificationRepository.saveFirebaseTokenInRunningApp(token, getApplication())
                .subscribeWith(
                    ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR) {
                        ClmLogger.log("DEVICE_TOKEN saved")
                    }
                )
        }
    }

    /**
     * Removing the earlier logout subscription from the composite also disposes it, so repeated
     * taps do not run two logouts at once.
     */
    override fun logout() {
        logoutDisposable?.let { disposables.remove(it) }
        logoutDisposable = userUseCase.logoutLocally().subscribeWith(ViewModelCompletableObserver(this) {
            // The analytics event and the success event follow only a completed local logout.
            firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED, CLMFirebase.Parameters.LOGOUT_OPTION, CLMFirebase.LogoutOption.LOGOUT_BUTTON.value)
            postEvent(TelmedexMemberContract.TelmedexSuccessLogoutResult())
        }).apply {
            disposables.add(this)
        }
    }
}
