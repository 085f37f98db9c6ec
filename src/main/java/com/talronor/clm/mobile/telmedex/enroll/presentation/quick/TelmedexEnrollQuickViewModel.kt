/*
 * Drives a quick-enrollment screen opened with a token. Construction copies the user's login and
 * guest flags into the view state. getCustomerInfo fetches the enrollment record and the member's
 * details together, stores both in the state, and posts one outcome event chosen from the account
 * flags. Each social login or enrollment call subscribes to an injected Maybe and keeps only its
 * latest subscription in the shared disposables container. Results reach the screen through state
 * copies and postEvent, and successful logins are also sent to analytics with the provider name.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.quick

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo

class TelmedexEnrollQuickViewModel(app: Application, val token: String) : TelmedexViewModel<TelmedexEnrollContract.TelmedexEnrollQuickViewState>(app), TelmedexEnrollContract.TelmedexEnrollQuickViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val enrollQuickUseCase: TelmedexEnrollContract.TelmedexEnrollQuickUseCase = app.injector().instance()

    /**
     * The four social flows are injected by tag name. Each call to a perform method subscribes
     * again to the same Maybe instance held here.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = app.injector().instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("googleEnroll")

    /**
     * These hold the last subscription of each flow, so a repeated call can remove it first. Each
     * stays null until its flow is first started.
     */
    private var facebookLoginDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null

    // LIFECYCLE
    init {
        // Property initializers run before this block, so userUseCase is already injected when the
        // login flags are read here.
        state = state.copy(
                isLogged = userIsLogged(),
                isLoggedAsGuest = isLoggedAsGuest())
    }

    private fun userIsLogged(): Boolean {
        return userUseCase.isLogged()
    }

    private fun isLoggedAsGuest(): Boolean {
        return userUseCase.isLoggedAsGuest()
    }

    // VIEWMODEL CONTRACT
    override fun getCustomerInfo() {
        // zip emits only after both Singles succeed. If either one fails, onError posts the retry
        // error and the state is left unchanged.
        Single.zip(
                enrollQuickUseCase.getCustomer(token),
                memberUseCase.getCustomerDetails(),
                BiFunction<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick, ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>, Pair<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick, ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>> { quick, optional -> quick to optional }
        ).subscribeWith(object : DisposableSingleObserver<Pair<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick, ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>>() {

            override fun onSuccess(it: Pair<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick, ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>>) {
                val quick = it.first
                // The optional may be empty, in which case customerDetails is null. The null check
                // in the password-set branch relies on this.
                val customerDetails = it.second.value
                state.run {

                    // apply writes the deep-link token into the enrollment object before it is
                    // stored, so the object in the state carries the token it was fetched with.
                    state = copy(customerDetails = customerDetails, customerQuickEnrollDetails = quick.apply { deepLinkToken = token })
                }

                val isAccountClosed = quick.accountClosed
                val isAccountBlocked = quick.accountBlocked
                val isPasswordSet = quick.passwordSet

                // Branch order sets priority: closed, then blocked, then password set. For
                // example, a record flagged both closed and blocked posts only the closed event. A
                // record with none of the flags posts the plain success event.
                when {
                    isAccountClosed -> postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentAccountClosedSuccess())
                    isAccountBlocked -> postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentBlockedSuccess())
                    isPasswordSet -> {
                        // The logged event needs three things: member details are present, their
                        // id equals the enrollment customerId, and the user is logged in. A user
                        // logged in as a different customer therefore gets the login event.
                        if (customerDetails != null && customerDetails.id == quick.customerId && userIsLogged())
                            postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentLoggedSuccess())
                        else
                            postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentLoginSuccess())
                    }
                    else -> {
                        postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentSuccess())
                    }
                }
            }

            override fun onError(e: Throwable) {
                postEvent(TelmedexEnrollContract.TelmedexQuickEnrollmentRetryError())
            }
        }).addTo(disposables)
    }

    /**
     * Retry runs the whole zipped fetch again as a new subscription. Any earlier one stays in
     * disposables.
     */
    override fun retry() {
        getCustomerInfo()
    }

    override fun performFacebookLogin() {
        // CompositeDisposable.remove also disposes what it removes, so any login still running
        // from an earlier call is cancelled before the new subscription starts.
        facebookLoginDisposable?.run { disposables.remove(this) }
        facebookLoginDisposable = facebookLoginCompletable
                .subscribeWith(ViewModelMaybeObserver(
                        this,
                        onSuccess = {
                            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                            logFirebaseAuthEvent(
                                    CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                                    CLMFirebase.SignupOption.FACEBOOK
                            )
                        }
                ))
        // The cast cannot fail, because the field was assigned just above.
        disposables.add(facebookLoginDisposable as Disposable)
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.run { disposables.remove(this) }
        // Only SocialEnrollIncompleteData results are forwarded as events. Any other enrollment
        // result gets no handling in this callback.
        facebookEnrollmentDisposable = facebookEnrollUseCase
                .subscribeWith(ViewModelMaybeObserver(
                        this,
                        onSuccess = {
                            when (it) {
                                is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> postEvent(it)
                            }
                        }
                ))
        disposables.add(facebookEnrollmentDisposable as Disposable)
    }

    override fun performGoogleLogin() {
        googleLoginDisposable?.run { disposables.remove(this) }
        googleLoginDisposable = googleLoginCompletable
                .subscribeWith(ViewModelMaybeObserver(
                        this,
                        onSuccess = {
                            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                            logFirebaseAuthEvent(
                                    CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                                    CLMFirebase.SignupOption.GOOGLE
                            )
                        }
                ))
        disposables.add(googleLoginDisposable as Disposable)
    }

    override fun performGoogleEnroll() {
        // Google enrollment follows the same pattern as Facebook: cancel the previous
        // subscription, then forward only incomplete-data results.
        googleEnrollmentDisposable?.run { disposables.remove(this) }
        googleEnrollmentDisposable = googleEnrollUseCase
                .subscribeWith(ViewModelMaybeObserver(
                        this,
                        onSuccess = {
                            when (it) {
                                is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> postEvent(it)
                            }
                        }
                ))
        disposables.add(googleEnrollmentDisposable as Disposable)
    }

    override fun getDefaultViewState() = TelmedexEnrollContract.TelmedexEnrollQuickViewState()

    /**
     * The provider's value is logged under the SIGNUP_OPTION parameter, so login events can be
     * split by provider.
     */
    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) = firebase.log(
            eventName,
            CLMFirebase.Parameters.SIGNUP_OPTION,
            signupOption.value
    )
}
