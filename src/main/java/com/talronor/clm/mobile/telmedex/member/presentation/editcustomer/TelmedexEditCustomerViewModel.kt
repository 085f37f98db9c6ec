/*
 * Backs a screen where a signed-in customer edits one part of their profile, chosen by the route
 * string given at construction. The constructor stores the route in the view state and then starts
 * reactive loads for customer details, terms text, network and sync status, lookup lists and
 * validation parameters, each of which merges its result into the state through setState. The view
 * then calls the selection and change handlers, which write straight into state.customerDetails.
 * onEditCustomer sends the edited data through one of three save chains, all of which refresh the
 * customer afterwards and report back through posted events or state flags. Every subscription is
 * added to disposables except the logout one, which is tracked separately so that a repeated
 * logout replaces it.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginUseCase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditDOBErrorResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditEmployeeIdErrorResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditEmployeeIdSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditMobilePhoneSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessLogoutResult
import com.talronor.clm.mobile.telmedex.member.data.TelmedexMyAccoundDetailsRecordTag
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpCustomerUseCase
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpErrorResult
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState.NetworkState
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState.SyncState
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.ClmCountry
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.CurrencyData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.LogoutOption
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.StandardEvents
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.HideProgressResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo

/**
 * The route decides which extra lookups run in init and which save chain onEditCustomer picks.
 */
class TelmedexEditCustomerViewModel(app: Application,
                                   override val route: String): TelmedexViewModel<TelmedexEditCustomerViewState>(app),
    TelmedexMemberContract.TelmedexEditCustomerViewModel{

    /**
     * Each dependency is fetched from the application's injector when the view model is built.
     */
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val loginUseCase: TelmedexLoginUseCase = app.injector().instance()

    /**
     * with(this) passes this view model to the binding, so the observer it returns can write into
     * this instance's state.
     */
    private val getCustomerDetailsObserver: Observers.GetCustomerDetailsObserver = app.injector().with(this).instance()
    private val termsAndConditionsUseCase: TelmedexTermsAndConditionsUseCase = app.injector().instance()
    private val otpCustomerUseCase: TelmedexOtpCustomerUseCase = app.injector().instance()

    /**
     * Holds the current logout subscription so that a later logout can drop it from disposables
     * before starting a new one.
     */
    private var logoutDisposable: Disposable? = null

    init {
        // The route goes into the state first, since onEditCustomer and
        // resetUpdateTimeAfterCountryChangedOrComplete read state.route rather than the
        // constructor argument.
        setState(
            state.copy(route = route))

        getTermsAndConditions()
        launchNetworkStateObservers()

        updateAndRetrieveCustomer()

        // Any non-empty route loads the profile attributes and the title list. An empty route
        // skips both.
        if (route != "") updateAndRetrieveAttributes()
        if (route == TelmedexMyAccoundDetailsRecordTag.GENDER.toString()) updateAndRetrieveGender()
        // For the terms route, isTermsChange stays true until a successful editCustomer clears it.
        if (route == TelmedexMyAccoundDetailsRecordTag.TERMS.toString()) setState(state.copy(isTermsChange = true))
        if (route == TelmedexMyAccoundDetailsRecordTag.ADDRESSES.toString()) updateAndRetrieveGender()

        setState(state)

        getUserLoginDetails()

        // zip emits only after all three sources have emitted, and it pairs their emissions in
        // order, so nothing here runs until the email pattern, the phone pattern and the prefix
        // dictionary have all arrived.
        Observable
            .zip(
                synchronizationUseCase.getParameter("EMAIL_PATTERN"),
                synchronizationUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN"),
                synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX")
            ) { t1, t2, t3 -> Triple(t1, t2, t3) }
            .subscribeWith(
                ViewModelObserver(this, onNext = fun(p: Triple<ClmOptional<Parameter>, ClmOptional<Parameter>, List<Dictionary>>) {
                    // If either pattern parameter is missing, the prefix list is not set either.
                    if (p.first.value == null || p.second.value == null) return

                    // The patterns are written into the current state in place, without a setState
                    // call.
                    state.emailPattern = p.first.value!!.value
                    state.phonePattern = p.second.value!!.value

                    if(p.third.isNotEmpty()) {
                        // A placeholder entry goes in at index 0. onPrefixSelected sorts this list
                        // before indexing it, so the view's positions follow the sorted order and
                        // not this one.
                        setState(state.copy(prefixList = p.third.map { PrefixPhoneData(it.code, it.value, it.imageId ?: "") }.toMutableList().apply{
                            this.add(0, PrefixPhoneData("EMPTY", "EMPTY", null))
                        }.toList()))
                    }
                }))
            .addTo(disposables)

        // Countries and the currency dictionary are zipped so that both lists reach the state in a
        // single setState.
        Observable
            .zip(
                synchronizationUseCase.getCountries(),
                synchronizationUseCase.getDictionary("EXT_CURRENCIES")
            ) { countries, currencies -> Pair(countries, currencies) }
            .subscribeWith(
                ViewModelObserver(this,
                    TAG = "getCountries() and getDictionary(EXT_CURRENCIES)",
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = fun(p: Pair<List<ClmCountry>, List<Dictionary>>) {
                        // Only countries marked customerAssignable can be chosen as the address
                        // country. Nationalities below use every country.
                        val assignableCountries = p.first.filter { it.customerAssignable }
                        val currencies = p.second
                        // Address countries get an "EMPTY" placeholder at index 0, so position 0
                        // in the country picker selects the placeholder code.
                        val countries = assignableCountries.map { KeyValueData(it.code, it.name) }.toMutableList().apply {
                            this.add(0, KeyValueData("EMPTY", "EMPTY"))
                        }.toList()

                        // Currencies are sorted by their order field before the placeholder is put
                        // in front. For example, with orders 2 and 1, the list becomes the
                        // placeholder, then the order 1 entry, then the order 2 entry.
                        val currenciesList = currencies
                            .sortedBy { it.order }
                            .map { CurrencyData(it.code, it.value, "") }.toMutableList().apply {
                            this.add(0, CurrencyData("EMPTY", "EMPTY", "EMPTY"))
                        }.toList()

                        // The downloaded flags are computed from the lists before the placeholders
                        // are added, so a single placeholder still counts as not downloaded.
                        // Nationalities get no placeholder, so picker positions match the full
                        // country list one to one.
                        setState(
                            state.copy(
                                downloadedCountries = assignableCountries.isNotEmpty(),
                                downloadedCurrencies = currencies.isNotEmpty(),
                                countries = countries,
                                nationalities = p.first.map { KeyValueData(it.code, it.name) }.toMutableList(),
                                currencies = currenciesList
                            ))
                    }))
            .addTo(disposables)

        // doOnError sets minimalAge to "0" before the error reaches the observer.
        synchronizationUseCase.getParameter("CUSTOMER_MIN_AGE")
            .doOnError { setState(state.copy(minimalAge = "0")) }
            .subscribeWith(
                ViewModelObserver(this,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = fun(p: ClmOptional<Parameter>) {
                        // An empty parameter leaves minimalAge as it was.
                        if (p.value == null) return

                        setState(
                            state.copy(
                                minimalAge = p.value!!.value
                            ))
                    })).addTo(disposables)
    }


    /**
     * Reads the stored login and records the login name, along with whether an encrypted password
     * is present (a non-empty string).
     */
    private fun getUserLoginDetails(){
        loginUseCase.getUser()
            .subscribeWith(ViewModelSingleObserver(this, "getUserLoginDetails()",
            CommonConfig.SHOW_ERROR,
            onSuccess = fun(user:ClmOptional<UserLoginDetails>){
                if (user.value == null) return
                // hasEncryptedPassword is true only when the stored encryptedPassword string has
                // at least one character.
                setState(state.copy(hasEncryptedPassword = user.value!!.encryptedPassword.isNotEmpty(),
                    userLogin = user.value!!.login))
            })).addTo(disposables)
    }

    private fun updateAndRetrieveGender() {
        synchronizationUseCase.getDictionary("GENDERS")
            .subscribeWith(ViewModelObserver(this, "updateAndRetrieveGender()",
            CommonConfig.SHOW_ERROR,
            onNext = fun(gendersList:List<Dictionary> ){
                // distinctBy keeps the first entry for each code, so a repeated gender code
                // appears only once.
                setState(state.copy(genderList = gendersList.distinctBy { it.code }))
            }
        ))
            .addTo(disposables)
    }

    private fun updateAndRetrieveCustomer() {
        // The Single is turned into an Observable because the injected observer implements
        // Observer, not SingleObserver.
        memberUseCase.getCustomerSingle().toObservable().subscribeWith(getCustomerDetailsObserver).addTo(disposables)
    }

    /**
     * Loads profile attributes and the title dictionary as two independent subscriptions, each
     * writing its own part of the state.
     */
    private fun updateAndRetrieveAttributes() {
        synchronizationUseCase.getAttributes()
            .subscribeWith(ViewModelObserver(this, onNext = fun(attributes: List<Attribute>){
                setState(state.copy(attributes = attributes))
            }))
            .addTo(disposables)
        synchronizationUseCase.getDictionary("TITLES").subscribeWith(ViewModelObserver(this, onNext = fun(titlesList: List<Dictionary>){
            // Titles get an "EMPTY" placeholder at index 0, which onTitleSelected relies on when
            // it maps positions to codes.
            setState(state.copy(titlesList = titlesList.map { KeyValueData(it.code, it.value) }.toMutableList().apply {
                this.add(0, KeyValueData("EMPTY", "EMPTY"))
            }))
        })).addTo(disposables)
    }

    /**
     * Turns network and sync status streams into display strings. Errors on either stream are only
     * logged, and the last state value remains.
     */
    private fun launchNetworkStateObservers() {
        memberUseCase.getNetworkState().subscribeWith(object : DisposableObserver<NetworkState>() {
            override fun onComplete() {
            }

            override fun onNext(networkState: ApplicationContract.ApplicationState.NetworkState) {
                setState(
                    state.copy(stateNetwork =
                    when (networkState) {
                        // Only CONNECTED and WIFI have their own strings. Every other network
                        // state shows as "disconnected".
                        NetworkState.CONNECTED -> "connected"
                        NetworkState.WIFI -> "wifi"
                        else -> "disconnected"
                    }
                    ))
            }

            override fun onError(e: Throwable) {
                ClmLogger.log(e.toString())
            }
        }).addTo(disposables)
        memberUseCase.getSyncState().subscribeWith(object : DisposableObserver<SyncState>() {
            override fun onComplete() {
            }

            override fun onNext(syncState: ApplicationContract.ApplicationState.SyncState) {
                setState(
                    state.copy(stateSync =
                    when (syncState) {
                        // Any sync state other than DONE_SYNCING or SYNCING shows as "ERROR
                        // SYNCING".
                        SyncState.DONE_SYNCING -> "DONE"
                        SyncState.SYNCING -> "SYNCING"
                        else -> "ERROR SYNCING"
                    }
                    ))
            }

            override fun onError(e: Throwable) {
                ClmLogger.log(e.toString())
            }
        }).addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexEditCustomerViewState()



    /**
     * Picks the save path from the route. The employee id route saves only the employee id, the
     * literal "PHONE_NUMBER" route starts the phone flow with isFirst set, and every other route
     * saves the whole customer.
     */
    override fun onEditCustomer() {
         if (state.route == TelmedexMyAccoundDetailsRecordTag.EMPLOYEEID.toString()) {
             editEmployeeId(state.customerDetails?.employeeId)
         } else if (state.route == "PHONE_NUMBER") updateCustomerPhoneNumber(isFirst = true)
        else editCustomer()
    }

    /**
     * After the employee id is saved, the customer is refreshed. A failure in either step posts
     * the same error result with an empty message.
     */
    private fun editEmployeeId(employeeId: String?) {
        // The progress hooks are attached before andThen, so the spinner stops when the edit
        // itself finishes, not when the refresh finishes.
        memberUseCase.editEmployeeId(employeeId)
            .doOnSubscribe { setState(state.copy(renderProgress = true)) }
            .doOnComplete { setState(state.copy(renderProgress = false)) }
            .doOnError { setState(state.copy(renderProgress = false)) }
            .andThen(memberUseCase.updateCustomer(true))
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    postEvent(TelmedexEditEmployeeIdSuccessResult())
                }

                override fun onError(e: Throwable) {
                    postEvent(TelmedexEditEmployeeIdErrorResult(""))
                }
            }).addTo(disposables)
    }

    /**
     * Sends the current mobile prefix and number, with an optional OTP token, and then refreshes
     * the customer. Nothing is sent if the customer or its address is not loaded yet.
     */
    override fun updateCustomerPhoneNumber(token: String?, isAgain: Boolean, isFirst :  Boolean) {
        if (state.customerDetails == null) return

        if(state.customerDetails?.address == null) return

        val address = TelmedexOtpDataContract.Request.TelmedexEditAddress(
            TelmedexOtpDataContract.Request.TelmedexAddress(state.customerDetails!!.address!!.mobilePrefix, state.customerDetails!!.address!!.mobile)
        )

        otpCustomerUseCase.editCustomerAddress(token, address)
            .doOnSubscribe {  setState(state.copy(renderProgress = true)) }
            .doOnComplete {  setState(state.copy(renderProgress = false)) }
            .doOnError {  setState(state.copy(renderProgress = false)) }
            .andThen(memberUseCase.updateCustomer(true))
            .subscribeWith(object : DisposableCompletableObserver() {
                // The success event depends on the call. A first call reports that the mobile
                // phone was saved, a call without a token reports verification without OTP, and a
                // call with a token reports verification with OTP.
                override fun onComplete() {
                    if(isFirst)
                        postEvent(TelmedexEditMobilePhoneSuccessResult())
                    else if(token==null){
                        postEvent(TelmedexOtpSuccessVerificationWithoutOtp())
                    }
                    else{
                        if (isAgain) throw UnexpectedException("Something went wrong while completing profile.")
                        postEvent(TelmedexOtpSuccessVerificationWithOtp())
                    }
                }

                override fun onError(e: Throwable) {
                    when {
                        // The server asks for an OTP. The flag passed on is "true" on a first
                        // call; otherwise it is whether a token was sent. For example,
                        // onVerifyClicked with a stored code gives "true", and a call with no
                        // token gives "false".
                        e is ApiError && e.error == "OTP_REQUIRED" -> {
                            if(isFirst)
                                postEvent(ErrorResult(TelmedexOtpVerificationNeededException(isFirst.toString())))
                            else postEvent(ErrorResult(TelmedexOtpVerificationNeededException((token!=null).toString())))
                        }
                        // The blocked and invalid-token cases apply only when isAgain is false.
                        // With isAgain they fall through to the generic OTP error below.
                        e is ApiError && e.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" && !isAgain -> {
                            postEvent(
                                ErrorResult(
                                    TelmedexOtpTooManyValidationsException()
                                )
                            )
                        }
                        e is ApiError && e.error == "INVALID_TOKEN" && !isAgain -> {
                            postEvent(
                                ErrorResult(
                                    TelmedexOtpWrongValidationCodeException()
                                )
                            )
                        }
                        // An unauthorized response is reported with the localized token-expired
                        // message, and the original error is kept as the cause.
                        e is ApiError && e.error == "UNAUTHORIZED" -> {
                            postEvent(TelmedexOtpErrorResult(Throwable(app.getString(R.string.token_expired_error), e )))
                        }
                        else -> {
                            postEvent(TelmedexOtpErrorResult(e))
                        }
                    }
                }
            }).addTo(disposables)
    }

    /**
     * The code is kept in state without setState, so the view is not redrawn. onVerifyClicked
     * reads it later as the token.
     */
    override fun onSmsCodeChanged(smsCode: String) {
        state.otpToken = smsCode
    }

    /**
     * The three OTP actions differ only in the arguments they pass to updateCustomerPhoneNumber.
     * The rest come from the interface defaults.
     */
    override fun onVerifyClicked() { updateCustomerPhoneNumber(state.otpToken) }

    override fun onSendAgainClicked() { updateCustomerPhoneNumber(isAgain = true) }

    override fun onGenerateNewCodeClicked() { updateCustomerPhoneNumber() }

    /**
     * Saves the whole customer, refreshes it, and then resets synchronization update times if the
     * route is "COUNTRY".
     */
    private fun editCustomer() {
        memberUseCase
            .editCustomer(state.customerDetails)
            .doOnSubscribe { setState(state.copy(renderProgress = true)) }
            .doOnComplete { setState(state.copy(renderProgress = false)) }
            .doOnError { setState(state.copy(renderProgress = false)) }
            .andThen(memberUseCase.updateCustomer(true))
            .andThen(resetUpdateTimeAfterCountryChangedOrComplete())
            .subscribeWith(object : ViewModelCompletableObserver(this) {
                // On success the base observer runs first, then the state marks editing finished
                // and clears the terms change flag.
                override fun onComplete() {
                    super.onComplete()
                    setState(state.copy(isFinishEdit = true, isTermsChange = false))
                }

                override fun onError(e: Throwable) {
                    // The age validation error arrives wrapped twice
                    val customerInvalidAgeError = e.cause?.cause
                    // An invalid age hides the progress and posts a date of birth error instead of
                    // going through the base error handling.
                    if(customerInvalidAgeError is ApiError && customerInvalidAgeError.error == "CUSTOMER_INVALID_AGE")
                    {
                        postEvent(HideProgressResult())
                        postEvent(TelmedexEditDOBErrorResult(""))
                    }
                    else super.onError(e)
                }
            }).addTo(disposables)
    }

    /**
     * Returns an already completed Completable for every route other than "COUNTRY", so andThen
     * goes straight on.
     */
    private fun resetUpdateTimeAfterCountryChangedOrComplete(): Completable {
        return if (state.route == "COUNTRY") synchronizationUseCase.resetUpdateTimes() else Completable.complete()
    }

    /**
     * These observer interfaces let the injector hand out the inner observers by type.
     */
    interface Observers {
        interface GetCustomerDetailsObserver : Observer<CustomerDetails>, Disposable
        interface UpdateCustomerDetailsObserver : CompletableObserver, Disposable
    }

    inner class GetCustomerDetailsObserver : ViewModelObserver<CustomerDetails>(this@TelmedexEditCustomerViewModel),
        Observers.GetCustomerDetailsObserver {
        /**
         * The base observer handles the emission before the new details replace the customer in
         * state.
         */
        override fun onNext(newCustomerDetails: CustomerDetails) {
            super.onNext(newCustomerDetails)
            // The cast throws ClassCastException if the use case emits any CustomerDetails that is
            // not an TelmedexCustomerDetails.
            setState(state.copy(newCustomerDetails as TelmedexCustomerDetails))
        }
    }

    inner class UpdateCustomerDetailsObserver : ViewModelCompletableObserver(this@TelmedexEditCustomerViewModel),
        Observers.UpdateCustomerDetailsObserver

    /**
     * The changed flag is set only when the new code differs from the address country currently
     * held.
     */
    override fun onCountryChanged(newCountryCode: String) {
        if (newCountryCode != state.customerDetails?.address?.country) {
            state.customerDetails?.address?.country =
                newCountryCode
            setCustomerChanged(true)
        }
    }

    /**
     * Saves one attribute. After it completes, the state records that attribute's code as the last
     * one sent.
     */
    override fun setValueAttribute(profileAttributeCode: String, value: String) {
        memberUseCase.saveAttribute(profileAttributeCode, value).
        subscribeWith(ViewModelCompletableObserver(this, onComplete = 
            {setState(state.copy(sendAttributeCode = profileAttributeCode))})).addTo(disposables)
    }

    private fun getTermsAndConditions() {
        // Puts the terms content and version into state once the single load succeeds.
        termsAndConditionsUseCase.getTermsAndConditions().subscribeWith(
            ViewModelSingleObserver(this,
                onSuccess = fun(termsAndConditionsData: TelmedexTermsAndConditionsData) {
                    setState(state.copy(tacContent = termsAndConditionsData.content,
                        tacVersion = termsAndConditionsData.version))
                })).addTo(disposables)
    }

    /**
     * Changes the flag in place without setState, so the view is not redrawn.
     */
    private fun setCustomerChanged(value: Boolean) {
        state.isCustomerChanged = value
    }

    override fun onPrefixSelected(position: Int) {
        val prefixList = state.prefixList
        // The position indexes the prefix list sorted by prefix string in descending order, not
        // the list as stored. For example, "EMPTY", "+48" and "+1" sort as "EMPTY", "+48", "+1",
        // since 'E' comes after '+' and '4' after '1', so position 1 gives "48" after the plus is
        // removed and then "+48".
        state.customerDetails?.address?.mobilePrefix = "+${prefixList.sortedByDescending { list -> list.prefix }[position].prefix.replace("+","")}"
    }

    /**
     * Nationalities have no placeholder, so the position maps directly to the full country list.
     */
    override fun onNationalitySelected(position: Int) {
        val nationalityList = state.nationalities
        state.customerDetails?.nationality = nationalityList[position].code
    }

    override fun onCurrencySelected(position: Int) {
        // Currency position 0 is the "EMPTY" placeholder. Later positions follow the sorted order.
        val currencyList = state.currencies
        state.customerDetails?.currency = currencyList[position].code
    }

    override fun onTitleSelected(position: Int) {
        val titleList = state.titlesList
        state.customerDetails?.title = titleList[position].code
    }

    override fun onCountrySelected(position: Int) {
        // Country position 0 is the "EMPTY" placeholder, and only assignable countries follow.
        val countriesList = state.countries
        state.customerDetails?.address?.country = countriesList[position].code
    }

    override fun logout() {
        // CompositeDisposable.remove also disposes the earlier logout subscription, so only the
        // newest one can complete.
        logoutDisposable?.let { disposables.remove(it) }
        // On completion, the logout event is logged with the logout button option before the
        // success event is posted.
        logoutDisposable  = userUseCase.logoutLocally()
            .subscribeWith(
                ViewModelCompletableObserver(this,
                onComplete = {
                    firebase.log(StandardEvents.LOGOUT_COMPLETED, Parameters.LOGOUT_OPTION, LogoutOption.LOGOUT_BUTTON.value)
                    postEvent(TelmedexSuccessLogoutResult())
                }
           ))
        disposables.add(logoutDisposable as DisposableCompletableObserver)
    }
}
