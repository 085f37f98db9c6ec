/*
 * Drives a reward details screen. On creation it refreshes the reward and subscribes to streams
 * for the reward, related rewards, default currency, basket count and partners, folding each
 * emission into the view state through copy. User actions (choosing a price plan, toggling the
 * wishlist, adding to the basket, social login or enrollment) start further Rx chains whose
 * results either replace part of the state or are posted as one-shot events. Every subscription is
 * added to the inherited disposables container, which ties it to the view model's lifetime.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

/**
 * rewardId drives the loads started from init, while the wishlist and refresh paths take a reward
 * code as a parameter instead.
 */
class TelmedexRewardDetailsViewModel(override val app: Application, override val rewardId: String) : TelmedexViewModel<TelmedexRewardContract.TelmedexRewardDetailsViewState>(app), TelmedexRewardContract.TelmedexRewardDetailsViewModel {
    private val firebase: TelmedexFirebase = injector(app).instance()
    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper = injector(app).instance()
    private val useCase: TelmedexRewardContract.TelmedexRewardUseCase = injector(app).instance()
    private val memberUseCase: UserContract.UserUseCase = injector(app).instance()
    private val basketUseCase: TelmedexBasketContract.TelmedexBasketUseCase = injector(app).instance()
    private val currencyUseCase: CurrencyContract.CurrencyUseCase = injector(app).instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    /**
     * The string tags pick between several Kodein bindings that share the Maybe type, so each
     * field gets its own login or enroll source.
     */
    private val googleLoginCompletable: Maybe<Any> = injector(app).instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = injector(app).instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = injector(app).instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> = injector(app).instance("googleEnroll")
    /**
     * These handles let a repeated login or enroll call drop its earlier subscription before
     * starting a new one.
     */
    private var facebookEnrollmentDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null

    /**
     * runTasks runs first so isLogged and the reward streams are set up before partner data is
     * refreshed and observed.
     */
    init { runTasks(); updatePartners(); getPartners() }

    override fun getDefaultViewState() = TelmedexRewardContract.TelmedexRewardDetailsViewState()

    private fun runTasks() {
        // Login state is read once here, and refreshAfterSocialLogin calls runTasks again to
        // update it.
        state = state.copy(isLogged = memberUseCase.isLogged())

        // This only triggers a reload and shows no errors; the screen draws whatever
        // getRewardDetails emits afterwards.
        useCase.updateRewardDetails(rewardId)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false))
                .addTo(disposables)

        // The view-item event is logged only for the first emitted reward
        var isItemViewEventLogged = false

        // Emissions whose value is null are ignored, so the previous reward stays in state.
        useCase.getRewardDetails(rewardId)
                .subscribeWith(
                        ViewModelObserver(
                                this,
                                onNext = {
                                    it.value?.let {
                                        // A plan is preselected only when there is exactly one.
                                        // With one plan, that plan becomes active; with zero or
                                        // three, activePricePlan is set to null, and addToBasket
                                        // then does nothing until a plan is chosen. Each new
                                        // emission resets the selection this way.
                                        state = state.copy(
                                                reward = it,
                                                activePricePlan = it.pricePlans.run { takeIf { size == 1 }?.first() }
                                        )

                                        // The flag is local to this call, so a later runTasks
                                        // starts with a new flag and logs the view-item event once
                                        // more.
                                        if (!isItemViewEventLogged) {
                                            firebaseEnhancedEventHelper.logViewItemEvent(it)
                                            isItemViewEventLogged = true
                                        }
                                    }
                                }
                        )
                )
                .addTo(disposables)

        useCase.getRelatedRewards(rewardId, "")
                .subscribeWith(
                        ViewModelObserver(
                                this,
                                onNext = {
                                    state = state.copy(moreList = it)
                                }
                        )
                )
                .addTo(disposables)

        currencyUseCase.getDefaultCurrencyName()
                .subscribeWith(
                        ViewModelObserver(
                                this,
                                onNext = {
                                    state = state.copy(defaultCurrencySign = it)
                                }
                        )
                )
                .addTo(disposables)

        // Setting basketItemsCountUpdated to true marks that the count is current; addToBasket
        // clears it when its request is subscribed.
        basketUseCase.observeBasketItemsCount()
                .subscribeWith(
                        ViewModelObserver(
                                this,
                                onNext = {
                                    state = state.copy(basketItemsCountUpdated = true, basketItemsCount = it)
                                }
                        )
                )
                .addTo(disposables)
    }

    /**
     * Failures are not shown; rewardComments keeps its last value until a new list arrives.
     */
    override fun refreshComments() {
        useCase.getRewardComments(rewardId)
                .subscribeWith(
                        ViewModelObserver(
                                this,
                                showError = false,
                                onNext = {
                                    state = state.copy(rewardComments = it)
                                }
                        )
                )
                .addTo(disposables)
    }

    override fun onChangePricePlanClicked(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan) {
        state = state.copy(activePricePlan = pricePlan)
    }

    /**
     * The active plan is replaced by whatever plan the local update returns, not by the arguments
     * passed in.
     */
    override fun onUpdatePricePlan(rewardCode: String, pricePlanCode: String, price: Double, points: Long) {
        useCase.updateLocalPricePlan(rewardCode, pricePlanCode, price, points)
                .subscribeWith(
                        ViewModelSingleObserver(
                                this,
                                onSuccess = {
                                    state = state.copy(activePricePlan = it)
                                },
                                TAG = "updateLocalPricePlan"
                        )
                )
                .addTo(disposables)
    }

    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        // A plain DisposableCompletableObserver is used so that one API error code can be handled
        // apart from the rest.
        useCase.setRewardInWishlist(rewardCode, addToWishlist)
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        if (e is ApiError) {
                            when (e.error) {
                                "REWARD_ALREADY_ON_WISHLIST" -> {
                                    // An already-on-wishlist response reloads the reward instead
                                    // of showing an error.
                                    refreshReward(rewardCode)
                                }
                                else -> {
                                    // Any other ApiError code is posted as a one-shot ErrorResult
                                    // event, like the non-API errors below.
                                    postEvent(ErrorResult(e))
                                }
                            }
                        } else {
                            postEvent(ErrorResult(e))
                        }
                    }

                    override fun onComplete() {
                        // The brand name comes from the current state at completion time, not from
                        // when the request started.
                        firebase.log(selectEventType(addToWishlist), CLMFirebase.Parameters.BRAND_NAME, getPartnerNameEN())
                    }
                })
                .addTo(disposables)
    }

    private fun selectEventType(addToWishlist: Boolean): CLMFirebase.StandardEvents {
        return if (addToWishlist) {
            CLMFirebase.StandardEvents.ADD_TO_WISHLIST
        } else {
            CLMFirebase.StandardEvents.REMOVE_FROM_WISHLIST
        }
    }

    /**
     * The safe call chain ends in toString, so a reward that is not loaded yet gives the text
     * "null".
     */
    private fun getPartnerNameEN() = state.reward?.partnerNameEN.toString()

    /**
     * Failures are not shown; the refreshed data reaches the state through the getRewardDetails
     * stream.
     */
    fun refreshReward(rewardCode: String) {
        useCase.updateRewardDetails(rewardCode).subscribeWith(ViewModelCompletableObserver(this, showError = false)).addTo(disposables)
    }

    override fun addToBasket() {
        // This does nothing unless both an active plan and a loaded reward are present.
        state.activePricePlan?.let { pricePlan ->
            state.reward?.let {reward ->
                basketUseCase.addToBasket(reward.code, pricePlan.code)
                        .doOnSubscribe { state.basketItemsCountUpdated = false }
                        .doOnComplete { firebaseEnhancedEventHelper.logAddToCartEvent(reward, state.basketItemsCount) }
                        .subscribeWith(ViewModelCompletableObserver(this, onComplete = { state = state.copy(showItemAddedToBasket = true) }))
                        .addTo(disposables)
            }
        }
    }

    override fun performFacebookLogin() {
        // CompositeDisposable.remove also disposes the handle, so a second tap cancels the pending
        // login instead of adding another subscription.
        facebookLoginDisposable?.let { disposables.remove(it) }
        // On success the view gets SocialLoginSuccess and a LOGIN_SUCCESS event is logged with the
        // Facebook signup option.
        facebookLoginDisposable = facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
        })) as Disposable

        // The new handle is registered so it is disposed with the view model and can be removed on
        // the next call.
        disposables.add(facebookLoginDisposable!!)
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        // Only SocialEnrollIncompleteData results are forwarded to the view; other enroll results
        // post no event from here.
        facebookEnrollmentDisposable = facebookEnrollUseCase.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                postEvent(it)
            }
        })) as Disposable

        disposables.add(facebookEnrollmentDisposable!!)
    }

    override fun performGoogleLogin() {
        googleLoginDisposable?.let { disposables.remove(it) }
        // Same flow as the Facebook login, with the Google source and the GOOGLE signup option.
        googleLoginDisposable = googleLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.GOOGLE)
        })) as Disposable

        disposables.add(googleLoginDisposable!!)
    }

    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        // Same flow as the Facebook enroll: only incomplete-data results are posted.
        googleEnrollmentDisposable = googleEnrollUseCase.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            if (it is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                postEvent(it)
            }
        })) as Disposable

        disposables.add(googleEnrollmentDisposable!!)
    }

    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        // The signup option is sent as the value of the SIGNUP_OPTION parameter on the given
        // event.
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    override fun refreshAfterSocialLogin() {
        // This reloads login state and the reward streams, then fetches comments, which runTasks
        // does not load.
        runTasks()
        refreshComments()
    }

    override fun userIsLogged(): Boolean {
        // The login state is queried live here, whereas state.isLogged is set only when runTasks
        // runs.
        return userUseCase.isLogged()
    }

    private fun updatePartners() {
        // Failures are not shown; the partner list reaches the state through getPartners.
        partnerUseCase.updatePartners()
            .subscribeWith(ViewModelCompletableObserver(this, TAG = "updatePartners", showError = false))
            .addTo(disposables)
    }

    private fun getPartners() {
        // Each emitted partner list replaces state.partners as a whole.
        partnerUseCase.getPartners()
            .subscribeWith(ViewModelObserver(this, TAG = "getPartners", onNext = { state = state.copy(partners = it) }) )
            .addTo(disposables)
    }
}
