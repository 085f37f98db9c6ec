/*
 * Builds the view state for the "more" screen by copying each emission from the member, balance,
 * tier and synchronization use cases into the immutable state through
 * setState(getState().copy(...)). At construction it reads the login flag and subscribes to the
 * customer, countries, balance and tier streams. Each refreshOnViewStart re-reads the login flag,
 * resubscribes to the menu and prize-draw parameters, and starts the update and fetch calls, whose
 * results are not read here. The social login and enroll methods subscribe to injected Maybe flows
 * and post events to the view. getNextTier does nothing until a current tier is in state, and
 * every subscription goes into the inherited disposables container.
 */
package com.talronor.clm.mobile.telmedex.more.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.balance.domain.model.TelmedexExpirationPointsDomainModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import java.util.Date

class TelmedexMoreViewModel(app: Application) :
    TelmedexViewModel<TelmedexMoreContract.TelmedexMoreViewState>(app), TelmedexMoreContract.TelmedexMoreViewModel {

    /**
     * All collaborators come from the application's Kodein injector when the view model is
     * constructed, so they must be bound before it is created.
     */
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val menuParameterSource: MenuContract.MenuParameterSource = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val balanceUseCase: TelmedexBalanceContract.TelmedexBalanceUseCase = app.injector().instance()
    private val tierUseCase: TelmedexMemberContract.TelmedexTierUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()

    /**
     * These four fields hold the latest subscription of the repeatable calls, so that a repeat
     * call can drop the previous one before subscribing again.
     */
    private var menuParametersDisposable: Disposable? = null
    private var parametersDisposable: Disposable? = null
    private var nextTierDisposable: Disposable? = null
    private var tierEndDateDisposable: Disposable? = null

    /**
     * Named bindings: the same Maybe instance is subscribed again on every call to the matching
     * perform method, and the next four fields track those subscriptions.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = app.injector().instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("googleEnroll")
    private var facebookLoginDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null

    /**
     * The order matters only for getLogged, which sets isLogged synchronously; the other two only
     * subscribe, and their state changes arrive whenever the streams emit.
     */
    init {
        getLogged()
        getCustomerAndCountries()
        getBalanceAndTier()
    }

    private fun getLogged() {
        setState(getState().copy(isLogged = userUseCase.isLogged()))
    }

    private fun getParameters() {
        // CompositeDisposable.remove also disposes the old subscription, so repeated view starts
        // do not stack observers on the same parameter.
        parametersDisposable?.let { disposables.remove(it) }
        parametersDisposable = synchronizationUseCase.getParameter("PRIZE_DRAWS_ENABLED")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, "getParameter(PRIZE_DRAWS_ENABLED)",
                    CommonConfig.SHOW_ERROR) {
                        // An empty optional leaves prizeDrawsEnabled at its previous or default
                        // value, and the parameter's value is copied as it is without conversion.
                        it.value?.let { parameter ->
                            setState(getState().copy(prizeDrawsEnabled = parameter.value))
                        }
                    })
            .addTo(disposables)
    }

    private fun refreshMenuParameters() {
        // The previous menu subscription is disposed directly rather than removed, then the new
        // one is added to the container.
        menuParametersDisposable?.dispose()
        menuParametersDisposable = menuParameterSource.getMenuParameters()
            .subscribeWith(ViewModelSingleObserver<List<MenuParameter>>(this) {
                setState(getState().copy(menuParameters = it))
            })
            .also { disposables.add(it) }
    }

    private fun getCustomerAndCountries() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver<ClmOptional<CustomerDetails>>(this) {
                // The cast throws if the stored customer is not the Telmedex subtype. An empty
                // optional leaves the previous customer in place.
                it.value?.let { customer ->
                    setState(getState().copy(customer = customer as TelmedexMemberDataContract.TelmedexCustomerDetails))
                }
            })
            .addTo(disposables)

        // Unlike the balance observers, which pass CommonConfig.SHOW_ERROR, the countries load
        // passes showError = false, and each emitted list replaces the whole countries field.
        synchronizationUseCase.getCountries()
            .subscribeWith(ViewModelObserver<List<ClmCoreDataContract.ClmCountry>>(this, showError = false) {
                setState(getState().copy(countries = it))
            })
            .addTo(disposables)
    }

    /**
     * forced is passed straight to the member use case; refreshOnViewStart always passes true, and
     * no callback reads the result here.
     */
    private fun updateCustomer(forced: Boolean = false) {
        memberUseCase.updateCustomer(forced)
            .subscribeWith(ViewModelCompletableObserver(this, "updateCustomer", showError = false))
            .addTo(disposables)
    }

    /**
     * Each of the six subscriptions below writes one separate state field, so they may emit in any
     * order without overwriting each other's data.
     */
    private fun getBalanceAndTier() {
        balanceUseCase.getMobileValue()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexBalanceDataContract.TelmedexMoneyValue>>(this,
                "getMobileValue", CommonConfig.SHOW_ERROR) {
                    // Only moneyAmount is kept from the money value; an empty optional leaves the
                    // previous amount.
                    it.value?.let { mobile ->
                        setState(getState().copy(moneyValue = mobile.moneyAmount))
                    }
                }
            ).addTo(disposables)

        balanceUseCase.getProgressTruckers()
            .subscribeWith(ViewModelObserver<List<TelmedexBalanceDataContract.TelmedexProgressTracker>>(this,
                "getProgressTruckers", CommonConfig.SHOW_ERROR) { tiers ->
                    setState(getState().copy(progressTruckers = tiers))
                }
            ).addTo(disposables)

        balanceUseCase.getPendingPoints()
            .subscribeWith(ViewModelObserver<List<TelmedexExpirationPointsDomainModel>>(this,
                "getPendingPoints", CommonConfig.SHOW_ERROR) {
                    setState(getState().copy(pendingPoints = it))
                }
            ).addTo(disposables)

        // Only points that expire within three months from the moment of each emission are kept,
        // and points dated in the past also pass the filter.
        balanceUseCase.getExpirationPoints()
            .subscribeWith(ViewModelObserver<List<TelmedexExpirationPointsDomainModel>>(this,
                "getExpirationPoints", CommonConfig.SHOW_ERROR) { expirationPoints ->
                    val calendar = Calendar.getInstance().apply {
                        this.time = Date()
                        // Calendar clamps the day when it adds months, so from Jan 31 the cutoff
                        // becomes Apr 30 (or 29 in a leap year); from Jan 15 it is Apr 15, so
                        // points dated May 1 are dropped.
                        this.add(Calendar.MONTH, 3)
                    }
                    val threeMonthsFromNow = calendar.timeInMillis
                    // dateLong is compared against epoch milliseconds, so it has to be in the same
                    // unit for the cutoff to work.
                    setState(getState().copy(expirationPoints = expirationPoints.filter { it.dateLong <= threeMonthsFromNow }))
                }
            ).addTo(disposables)

        // This observer is the only place where tier is set, which getNextTier needs, and it posts
        // GetTierSuccessResult after each non-empty tier.
        tierUseCase.getCustomerTier()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexTierDataContract.TelmedexTier>>(this, "getTier") {
                    it.value?.let { currentTier ->
                        setState(getState().copy(tier = currentTier))
                        // The event is posted after setState, so a handler that reacts by calling
                        // getNextTier already sees the new tier in state.
                        postEvent(TelmedexMoreContract.GetTierSuccessResult())
                    }
                }
            ).addTo(disposables)
        balanceUseCase.getTotalHouseholdPointsBalance()
            .subscribeWith(ViewModelObserver<Long>(this, "getTotalHouseholdPointsBalance",
                CommonConfig.SHOW_ERROR) {
                setState(getState().copy(totalPoints = it))
            }).addTo(disposables)
    }

    /**
     * forced only reaches fetchMoneyValue; the other five calls take no flag, and all errors are
     * reported with showError = false.
     */
    private fun updateBalanceAndTier(forced: Boolean = false) {
        balanceUseCase.updateBalances()
            .subscribeWith(ViewModelCompletableObserver(this, "updateBalances", showError = false))
            .also { disposables.add(it) }

        balanceUseCase.fetchMoneyValue(forced)
            .subscribeWith(ViewModelCompletableObserver(this, "fetchMoneyValue", showError = false))
            .also { disposables.add(it) }

        balanceUseCase.fetchProgressTruckers()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchProgressTruckers", showError = false))
            .also { disposables.add(it) }

        balanceUseCase.fetchPendingPoints()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchPendingPoints", showError = false))
            .also { disposables.add(it) }

        balanceUseCase.fetchExpirationPoints()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchExpirationPoints", showError = false))
            .also { disposables.add(it) }

        tierUseCase.fetchTiers()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchTiers", showError = false))
            .also { disposables.add(it) }
    }

    /**
     * The default state is the starting point that every copy in this class builds on.
     */
    override fun getDefaultViewState(): TelmedexMoreContract.TelmedexMoreViewState =
        TelmedexMoreContract.TelmedexMoreViewState()

    /**
     * getLogged runs first so that isLogged is current before the updates start, for example after
     * a social login while the screen was stopped.
     */
    override fun refreshOnViewStart() {
        getLogged()
        refreshMenuParameters()
        updateCustomer(true)
        updateBalanceAndTier(true)
        getParameters()
    }

    /**
     * A successful Maybe both posts SocialLoginSuccess and logs a LOGIN_SUCCESS event tagged
     * FACEBOOK; this success callback does nothing for an empty completion.
     */
    override fun performFacebookLogin() {
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable = facebookLoginCompletable
            .subscribeWith(ViewModelMaybeObserver<Any>(this) {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * Only SocialEnrollIncompleteData results are passed to the view; any other enroll result is
     * ignored by this callback.
     */
    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        facebookEnrollmentDisposable = facebookEnrollUseCase
            .subscribeWith(ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(this) {
                    if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                        postEvent(it)
                    }
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * This mirrors performFacebookLogin but uses the Google flow and logs GOOGLE as the signup
     * option.
     */
    override fun performGoogleLogin() {
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable = googleLoginCompletable
            .subscribeWith(ViewModelMaybeObserver<Any>(this) {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.GOOGLE)
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * This mirrors performFacebookEnroll for Google: only incomplete-data results become events.
     */
    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        googleEnrollmentDisposable = googleEnrollUseCase
            .subscribeWith(ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(this) {
                    if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                        postEvent(it)
                    }
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * The signup option's value is sent under the SIGNUP_OPTION parameter of the given event.
     */
    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    /**
     * When tier is null the call does nothing, and a later call has to be made once
     * getCustomerTier has emitted.
     */
    override fun getNextTier() {
        getState().tier?.let {
            // Both earlier lookups are dropped before new ones start, so an answer for an older
            // tier cannot overwrite the state after the tier changes.
            nextTierDisposable?.let { old -> disposables.remove(old) }
            tierEndDateDisposable?.let { old -> disposables.remove(old) }
            // Inside the also block, it refers to the new disposable and not to the tier, because
            // the lambda's parameter shadows the outer it.
            nextTierDisposable = tierUseCase.getNextTier(it.priority)
                .subscribeWith(ViewModelObserver<ClmOptional<TelmedexTierDataContract.TelmedexTier>>(this, "getNextTier") { nextTier ->
                        nextTier.value?.let { newTier ->
                            setState(getState().copy(nextTier = newTier))
                        }
                    }
                )
                .also { disposables.add(it) }
            // The end date is looked up by the current tier's code, not by the next tier, and an
            // empty optional leaves tierEndDate unchanged.
            tierEndDateDisposable = tierUseCase.getEndDateCustomerTierForCode(it.code)
                .subscribeWith(ViewModelObserver<ClmOptional<Long>>(this,
                    "getEndDateCustomerTierForCode(${it.code})") { nextTierDate ->
                        nextTierDate.value?.let { endDate ->
                            setState(getState().copy(tierEndDate = endDate))
                        }
                    }
                ).also { disposables.add(it) }
        }
    }

    /**
     * The call goes to the member use case and may return null.
     */
    override fun getCustomerLanguage(): String? {
        return memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull()
    }
}
