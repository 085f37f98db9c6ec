/*
 * Backs the member card screen: it loads the customer, tier, login flag and virtual cards into one
 * immutable view state and drives card activation, social login or enrollment, and logout. Every
 * load or action subscribes to a use case, writes results into state through copy(), and reports
 * one-off outcomes through postEvent. Subscriptions go into the inherited disposables composite.
 * Repeatable actions keep their latest Disposable so a repeated call cancels the previous run
 * first. Card activation reads the identifier number and OTP token from state and maps backend
 * error codes onto OTP-specific error events.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.LogoutOption
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.Parameters
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.SignupOption
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase.StandardEvents
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexCardViewModel(app: Application) : TelmedexViewModel<TelmedexFulfillmentContract.TelmedexCardViewState>(app),
    TelmedexFulfillmentContract.TelmedexCardViewModel {

    override val app: Application = app

    private val firebase: TelmedexFirebase = app.injector().instance()

    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val tierUseCase: TelmedexMemberContract.TelmedexTierUseCase = app.injector().instance()

    private val fulfillmentUseCase: TelmedexFulfillmentContract.TelmedexFulfillmentUseCase = app.injector().instance()
    private val activateCardUseCase: TelmedexOneTimePasswordContract.TelmedexActivateIdentifierUseCase = app.injector().instance()

    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()

    /**
     * Resolved from the injector by binding tag. Each perform* method subscribes to one of these,
     * and only a success emission leads to an event.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = app.injector().instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = app.injector().instance("googleEnroll")

    /**
     * Hold the latest subscription of each repeatable flow. Removing the previous one from the
     * composite disposes it, so a second tap never leaves two runs of the same flow alive.
     */
    private var googleLoginDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null

    /**
     * Activation disposes its previous run directly instead of going through the composite,
     * because the new subscription is added again with addTo.
     */
    private var activateCardDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null

    /**
     * Four reads fill the state. A forced card update then runs even if cached cards exist, so the
     * screen starts from fresh card data.
     */
    init {
        getCustomer()
        getCustomerCards()
        getCustomerTier()
        getLoggedState()
        updateCustomerCards(true)
    }

    private fun getLoggedState() {
        // isLogged answers synchronously, so the flag is set before init finishes and again on
        // each call from refreshAfterSocialLogin.
        userUseCase.isLogged().also {
            state = state.copy(
                isLogged = it
            )
        }
    }

    private fun getCustomer() {
        // An empty ClmOptional leaves the state untouched. A present value is cast to the
        // Telmedex-specific details type, and that cast throws if the use case emits another
        // CustomerDetails subtype.
        memberUseCase.getCustomer()
            .subscribeWith(
                ViewModelObserver<ClmOptional<CustomerDetails>>(
                    this@TelmedexCardViewModel,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = {
                        it.value?.let { customerTelmedex ->
                            val cd = customerTelmedex as TelmedexMemberDataContract.TelmedexCustomerDetails
                            // The display name joins the two parts with one space, for example
                            // firstName "Ana" and lastName "Diaz" give "Ana Diaz".
                            state = state.copy(customer = cd, customerName = "${cd.firstName} ${cd.lastName}")
                        }
                    }
                )
            ).addTo(disposables)
    }

    /**
     * The completion carries no data, so this observer only routes failures through the shared
     * error handling. The forced flag is passed through unchanged.
     */
    override fun updateCustomerCards(forced: Boolean) {
        fulfillmentUseCase.updateVirtualCards(forced)
            .subscribeWith(ViewModelCompletableObserver(this@TelmedexCardViewModel, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getCustomerTier() {
        // The TAG labels this subscription inside ViewModelObserver. An absent tier keeps whatever
        // tier the state already holds.
        tierUseCase.getCustomerTier()
            .subscribeWith(
                ViewModelObserver<ClmOptional<TelmedexTierDataContract.TelmedexTier>>(
                    this@TelmedexCardViewModel,
                    TAG = "getTier",
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = {
                        it.value?.let { tier ->
                            state = state.copy(tier = tier)
                        }
                    }
                )
            ).addTo(disposables)
    }

    private fun getCustomerCards() {
        fulfillmentUseCase.getVirtualCards()
            .doOnSubscribe {
                // The spinner turns on at subscription time. It turns off either in doOnError or
                // in onNext, so a stream that completes without emitting leaves isLoading true.
                state = state.copy(isLoading = true)
            }
            .doOnError {
                state = state.copy(isLoading = false)
            }
            .subscribeWith(
                ViewModelObserver<List<Identifier>>(
                    this@TelmedexCardViewModel,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = { cards ->
                        // By status, then cards that still need activation first
                        cards.sortedWith(compareBy({ it.status }, { !it.cardNeedsActivation }))
                            .let {
                                // Sorting uses Boolean order, where false comes before true. For
                                // two cards with equal status, one needing activation (key false)
                                // and one not (key true), the first is listed above the second.
                                state = state.copy(virtualCards = it, isLoading = false)
                            }
                    }
                )
            ).addTo(disposables)
    }

    /**
     * The base class uses this as the starting state before init populates it.
     */
    override fun getDefaultViewState(): TelmedexFulfillmentContract.TelmedexCardViewState {
        return TelmedexFulfillmentContract.TelmedexCardViewState()
    }

    override fun performFacebookLogin() {
        // remove disposes the earlier login run before a new one starts.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable =
            facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver<Any>(
                this@TelmedexCardViewModel,
                onSuccess = {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(StandardEvents.LOGIN_SUCCESS, SignupOption.FACEBOOK)

                }
            )
        ).also {
            // The handle is stored in the field and also added to the composite, so clearing the
            // ViewModel disposes it too.
            disposables.add(it)
        }
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        // Only the incomplete-data result is forwarded, so the screen can ask for missing fields.
        // Any other enroll result is dropped without an event.
        facebookEnrollmentDisposable =  facebookEnrollUseCase.subscribeWith(ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(
            this@TelmedexCardViewModel,
            onSuccess = {
                if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData)
                    postEvent(it)
            }
        )).also {
            disposables.add(it)
        }
    }

    /**
     * This mirrors performFacebookLogin. On success it posts the same login-success event but logs
     * the GOOGLE signup option.
     */
    override fun performGoogleLogin() {
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable = googleLoginCompletable.subscribeWith(
            ViewModelMaybeObserver<Any>(
                this@TelmedexCardViewModel,
                onSuccess = {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(StandardEvents.LOGIN_SUCCESS, SignupOption.GOOGLE)
                }
            )
        ).also {
            disposables.add(it)
        }
    }

    /**
     * This mirrors performFacebookEnroll, with the Google enroll source.
     */
    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let{ disposables.remove(it)}
        googleEnrollmentDisposable =  googleEnrollUseCase.subscribeWith(ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(
            this@TelmedexCardViewModel,
            onSuccess = {
                if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData)
                    postEvent(it)
            }
        )).also {
            disposables.add(it)
        }
    }

    /**
     * The event is logged with a single parameter, SIGNUP_OPTION, whose value is the option's
     * string value.
     */
    override fun logFirebaseAuthEvent(eventName: StandardEvents, signupOption: SignupOption) {
        firebase.log(
            eventName,
            Parameters.SIGNUP_OPTION,
            signupOption.value
        )
    }

    /**
     * This calls activateCard with all of its default arguments.
     */
    override fun onSendClicked() {
        activateCard()
    }

    override fun activateCard(token: String?, isAgain: Boolean, isFirst: Boolean) {
        val identifierNo = state.identifierNo
        // It throws before subscribing, so a missing identifier never toggles isLoading and
        // reaches the caller as an exception, not an error event.
        if(identifierNo.isNullOrBlank())
            throw IllegalArgumentException("Identifier number is empty or null")

        activateCardDisposable?.dispose()
        activateCardDisposable = activateCardUseCase.activate(
            token,
            TelmedexOtpDataContract.Request.TelmedexActivationCardData(identifierNo)
        ).doOnSubscribe {
            state = state.copy(isLoading = true)
        }.doOnError {
            state = state.copy(isLoading = false)
        }.doOnComplete {
            state = state.copy(isLoading = false)
        }.subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
               // A first attempt posts the card-activated result. A later attempt that completes
               // posts the OTP-verified result instead.
               if(isFirst)
                   postEvent(TelmedexFulfillmentContract.TelmedexCardActivateSuccessResult())
               else {
                   if(isAgain)
                       throw UnexpectedException("Something went wrong during activate card.")
                   postEvent(TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp())
               }
            }

            override fun onError(e: Throwable) {
                if (e is ApiError) {
                    // The branches are checked in order, and the first match wins. The blocked and
                    // invalid-token codes only get their own events when isAgain is false. On a
                    // resend they fall to the generic OTP error event, for example INVALID_TOKEN
                    // with isAgain true.
                    when {
                        // The OTP-required event carries isAgain as the string "true" or "false",
                        // so the screen can tell a first prompt from a resend.
                        e.error == "OTP_REQUIRED" -> postEvent(
                            ErrorResult(
                                TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException(
                                    isAgain.toString()
                                )
                            )
                        )
                        e.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" && !isAgain -> postEvent(
                            ErrorResult(
                                TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException()
                            )
                        )
                        e.error == "INVALID_TOKEN" && !isAgain -> postEvent(
                            ErrorResult(
                                TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException()
                            )
                        )
                        // The original ApiError is kept as the cause, and the message comes from
                        // the localized token-expired string.
                        e.error == "UNAUTHORIZED" -> postEvent(
                            TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(
                                Throwable(
                                    app.getString(R.string.token_expired_error),
                                    e
                                )
                            )
                        )
                        else -> postEvent(
                            TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(e)
                        )
                    }
                } else {
                    // Errors that are not ApiError, such as network exceptions, are passed through
                    // unchanged.
                    postEvent(TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(e))
                }
            }
        }).addTo(disposables)
    }

    override fun onSmsCodeChanged(smsCode: String) {
        // This writes into the current state object without assigning a new copy, so the token is
        // stored without a state emission. onVerifyClicked reads it back.
        state.otpToken = smsCode
    }

    override fun onVerifyClicked() {
        // The token typed so far is sent with the current identifier. A null or empty token is
        // passed on as is.
        activateCard(state.otpToken)
    }

    override fun onSendAgainClicked() {
        // Resending and generating a new code both run the same activation with isAgain true.
        // Errors are then mapped by the isAgain rules in onError.
        activateCard(isAgain = true)
    }

    override fun onGenerateNewCodeClicked() {
        activateCard(isAgain = true)
    }

    override fun logout() {
        logoutDisposable?.let { disposables.remove(it) }
        // Only local session data is cleared. The analytics log and the success event fire only
        // after that completes, and failures go to ViewModelCompletableObserver's default
        // handling.
        logoutDisposable = userUseCase.logoutLocally().subscribeWith(
            ViewModelCompletableObserver(
                this@TelmedexCardViewModel,
                onComplete = {
                    firebase.log(
                        StandardEvents.LOGOUT_COMPLETED,
                        Parameters.LOGOUT_OPTION,
                        LogoutOption.LOGOUT_BUTTON.value
                    )
                    postEvent(TelmedexFulfillmentContract.TelmedexSuccessLogoutResult())
                }
            )
        ).also {
            disposables.add(it)
        }
    }

    /**
     * After a social login, the logged flag is re-read and the card list is forced to refresh.
     * Customer and tier are not reloaded here.
     */
    override fun refreshAfterSocialLogin() {
        getLoggedState()
        updateCustomerCards(true)
    }
}
