/*
 * Drives the basket checkout screen by merging several reactive streams into one immutable view
 * state, which is replaced by copy on every emission. At construction it marks guests, starts
 * observing transaction simulations, basket items and the default currency, then refreshes
 * partners and rewards. Each item action first switches the data state to LOADING and then runs a
 * basket completable; in this class only an emission from the transaction simulation stream sets
 * READY again. Every subscription is added to the inherited disposables, so all of them are tied
 * to this view model's lifetime.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexBasketCheckoutViewModel(app: Application) :
    TelmedexViewModel<TelmedexBasketContract.TelmedexBasketCheckoutViewState>(app),
    TelmedexBasketContract.TelmedexBasketCheckoutViewModel {
    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper =
        injector(app).instance()
    private val basketUseCase: TelmedexBasketContract.TelmedexBasketUseCase = injector(app).instance()
    private val currencyUseCase: CurrencyContract.CurrencyUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val rewardUseCase: TelmedexRewardContract.TelmedexRewardUseCase = injector(app).instance()

    /**
     * The guest flag is set only here, once, from the login check at construction; nothing in this
     * class updates it after a later login.
     */
    init {
        if (!userUseCase.isLogged()) {
            state = state.copy(isGuest = true)
        }
        // Each simulated transaction both replaces the stored one and ends any LOADING state
        // started by the item actions below.
        basketUseCase.observeBasketTransactionSimulations()
            .subscribeWith(ViewModelObserver(this) { transaction ->
                state = state.copy(
                    basketTransaction = transaction,
                    dataState = TelmedexBasketContract.TelmedexBasketCheckoutDataState.READY
                )
            })
            .addTo(disposables)

        basketUseCase.observeBasket()
            .subscribeWith(ViewModelObserver(this) {
                state = state.copy(basketItems = it)
                // This fires on every basket emission, so each quantity change or deletion that
                // re-emits the basket logs another begin-checkout event with the full item list.
                firebaseEnhancedEventHelper.logBeginCheckoutEvent(it)
            })
            .addTo(disposables)

        currencyUseCase.getDefaultCurrencyName()
            .subscribeWith(ViewModelObserver(this) {
                state = state.copy(defaultCurrencySymbol = it)
            })
            .addTo(disposables)
        // The partner refresh and the partner observation are independent subscriptions started
        // back to back; the partners field changes only in the getPartners callback.
        updatePartners()
        getPartners()
        updateRewards()
    }

    /**
     * Logging runs only after the basket change completes and compares against the passed item's
     * quantity: 2 to 3 logs add-to-cart with 3, and 2 to 1 logs remove-from-cart with 1. The new
     * total is logged, not the difference, and items without a reward log nothing.
     */
    override fun changeQuantity(item: TelmedexBasketDataContract.TelmedexBasketItem, quantity: Int) {
        state = state.copy(dataState = TelmedexBasketContract.TelmedexBasketCheckoutDataState.LOADING)
        basketUseCase.changeQuantity(item, quantity)
            .subscribeWith(ViewModelCompletableObserver(this) {
                // A higher quantity than before counts as adding to the cart, otherwise as removing.
                if (quantity > item.quantity) {
                    item.reward?.let {
                        firebaseEnhancedEventHelper.logAddToCartEvent(it, quantity)
                    }
                } else {
                    item.reward?.let {
                        firebaseEnhancedEventHelper.logRemoveFromCartEvent(it, quantity)
                    }
                }
            })
            .addTo(disposables)
    }

    override fun addItemToWishlist(item: TelmedexBasketDataContract.TelmedexBasketItem) {
        // No success callback resets the data state here or in deleteItem, so the screen stays
        // LOADING until the simulation stream subscribed in init emits again.
        state = state.copy(dataState = TelmedexBasketContract.TelmedexBasketCheckoutDataState.LOADING)
        basketUseCase.addToWishlist(item)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    override fun deleteItem(item: TelmedexBasketDataContract.TelmedexBasketItem) {
        state = state.copy(dataState = TelmedexBasketContract.TelmedexBasketCheckoutDataState.LOADING)
        basketUseCase.deleteItem(item)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    /**
     * This is the starting state before any stream emits; init may overwrite it with the guest
     * flag.
     */
    override fun getDefaultViewState() = TelmedexBasketContract.TelmedexBasketCheckoutViewState()

    /**
     * A successful refresh changes no state here; failures go to the shared observer together with
     * the tag and the CommonConfig.SHOW_ERROR setting.
     */
    private fun updatePartners() {
        partnerUseCase.updatePartners()
            .subscribeWith(ViewModelCompletableObserver(this, "updatePartners", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getPartners() {
        partnerUseCase.getPartners()
            .subscribeWith(ViewModelObserver(this, "getPartners", CommonConfig.SHOW_ERROR) {
                state = state.copy(partners = it)
            })
            .addTo(disposables)
    }

    /**
     * As with updatePartners, completion changes no state, and errors pass the tag and SHOW_ERROR
     * to the shared observer.
     */
    private fun updateRewards() {
        rewardUseCase.updateRewards()
            .subscribeWith(ViewModelCompletableObserver(this, "updateRewards", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }
}
