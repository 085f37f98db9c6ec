/*
 * Drives a lottery details screen. On creation it records whether the member is logged in, starts
 * the use case's update Completable for this lottery, and subscribes to its details stream so that
 * each non-null value replaces the lottery in the view state. It also runs the injected Google and
 * Facebook login and enrollment Maybes, posting their results as events and logging successful
 * logins to Firebase. Every subscription goes into the shared disposables container. Each social
 * action removes its previous subscription from that container before subscribing again.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexLotteryDetailsViewModel(
    override val app: Application,
    override val lotteryId: String
) : TelmedexViewModel<TelmedexLotteryContract.TelmedexLotteryDetailsViewState>(app),
    TelmedexLotteryContract.TelmedexLotteryDetailsViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val useCase: TelmedexLotteryContract.TelmedexLotteryDetailsUseCase = app.injector().instance()
    private val memberUseCase: UserContract.UserUseCase = app.injector().instance()
    /**
     * These are shared injected Maybes that are resubscribed on each call. Their emitted value is
     * ignored; only a success triggers the event and the log.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance(tag = "googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = app.injector().instance(tag = "facebookLogin")

    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        app.injector().instance(tag = "facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        app.injector().instance(tag = "googleEnroll")
    /**
     * Each handle holds the latest subscription for one action, so a repeated call can cancel the
     * earlier run of that same action.
     */
    private var googleLoginDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null

    init {
        // setLogged runs first, so isLogged is already in the state before any lottery value is
        // copied into it.
        setLogged()
        updateLottery()
        getLottery()
    }

    private fun setLogged() {
        setState(state.copy(isLogged = memberUseCase.isLogged()))
    }

    private fun updateLottery() {
        useCase.updateLotteryDetails(lotteryId)
            .subscribeWith(ViewModelCompletableObserver(this, "updateLotteryDetails($lotteryId)", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getLottery() {
        useCase.getLotteryDetails(lotteryId)
            .subscribeWith(ViewModelObserver(this, "getLotteryDetails($lotteryId)", CommonConfig.SHOW_ERROR, onNext = {
                it.value?.let {
                    setState(state.copy(lottery = it))
                }
            }))
            .addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexLotteryContract.TelmedexLotteryDetailsViewState()

    override fun performFacebookLogin() {
        // RxJava's CompositeDisposable.remove also disposes the old subscription. At most one
        // Facebook login is therefore subscribed at a time, and the container does not grow with
        // repeated taps.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable = facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
        })).also { disposables.add(it) }
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        facebookEnrollmentDisposable = facebookEnrollUseCase
            .subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
                if(it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) postEvent(it)
            }))
            .also { disposables.add(it) }
    }

    override fun performGoogleLogin() {
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable = googleLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.GOOGLE)
        })).also { disposables.add(it) }
    }

    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        googleEnrollmentDisposable = googleEnrollUseCase.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            if(it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) postEvent(it)
        })).also { disposables.add(it) }
    }

    /**
     * Every call sends one signup-option parameter whose value is the option's value string. For
     * example, a Google login sends GOOGLE's value.
     */
    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        firebase.log(
            event = eventName,
            firebaseParameter = CLMFirebase.Parameters.SIGNUP_OPTION,
            firebaseParameterValue = signupOption.value
        )
    }

    /**
     * Only the login flag and the update are redone. The details subscription made during init
     * stays active, so getLottery is not called again.
     */
    override fun refreshAfterSocialLogin() {
        setLogged()
        updateLottery()
    }
}
