/*
 * Backs the basket summary screen by folding several Rx streams into one immutable view state,
 * always through state.copy. The constructor subscribes to the basket transaction simulations, the
 * basket items, the default currency name, the partners and the invoice address. The delivery
 * address is loaded only when getDeliveryAddress is called. order() reads the basket items and
 * that delivery address from state, so both should have arrived before it runs. Every subscription
 * is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class TelmedexBasketSummaryViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexBasketContract.TelmedexBasketSummaryViewState>(app),
    TelmedexBasketContract.TelmedexBasketSummaryViewModel {

    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper = app.injector.instance()
    private val deliveryAddressObservable: Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> = app.injector.instance(tag = "DELIVERY_ADRESS")
    private val invoiceAddressObservable: Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> = app.injector.instance(tag = "INVOICE_ADDRESS")
    private val basketUseCase: TelmedexBasketContract.TelmedexBasketUseCase = app.injector.instance()
    private val currencyUseCase: CurrencyContract.CurrencyUseCase = app.injector.instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = app.injector.instance()
    private val useCase: TelmedexMemberContract.TelmedexAddressUseCase = app.injector.instance()
    private var orderId: Long? = null

    init {
        // Simulation results are observed on the main thread, and a result that carries an error
        // message is still stored in state.
        basketUseCase.observeBasketTransactionSimulations()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                ViewModelObserver(
                    viewModel = this,
                    showError = CommonConfig.SHOW_ERROR
                ) {
                    state = state.copy(basketTransaction = it)

                    if (it.errorMessage.isNullOrBlank().not()) {
                        postEvent(ErrorResult(it.errorMessage))
                    }
                }
            ).addTo(disposables)

        basketUseCase.observeBasket()
            .subscribeWith(
                ViewModelObserver(
                    viewModel = this,
                    showError = CommonConfig.SHOW_ERROR
                ) {
                    state = state.copy(basketItems = it)
                    // Posted on every emission of the basket stream, not only the first.
                    postEvent(TelmedexBasketContract.TelmedexBasketLoaded)
                }
            ).addTo(disposables)

        currencyUseCase.getDefaultCurrencyName()
            .subscribeWith(ViewModelObserver(
                viewModel = this,
                showError = CommonConfig.SHOW_ERROR
            ) {
                state = state.copy(defaultCurrencySymbol = it)
            })
            .addTo(disposables)

        // Partners are fetched once, at construction.
        getPartners()

        invoiceAddressObservable
            .subscribeWith(ViewModelObserver(
                viewModel = this,
                showError = CommonConfig.SHOW_ERROR
            ) {
                state = state.copy(invoiceAddress = it)
            })
            .addTo(disposables)
    }

    /**
     * Each call adds another subscription to disposables, so repeated calls stack up subscriptions
     * to the same observable.
     */
    override fun getDeliveryAddress() {
        deliveryAddressObservable
            .subscribeWith(ViewModelObserver(
                viewModel = this,
                showError = CommonConfig.SHOW_ERROR
            ) {
                // If any of the five fields is blank, the address counts as incomplete; for
                // example, an empty city gives true even when the street, house, postal code and
                // country are set.
                val isIncomplete = it.address.run {
                    street.isBlank() || house.isBlank() || city.isBlank() || postalCode.isBlank()  || country.isBlank()
                }

                // Only home delivery rewards ("H") need a complete delivery address
                if (isIncomplete && state.basketItems.any { it.reward?.type == "H" }) {
                    // Posted before the state update below, so a listener reading state inside
                    // this event still sees the previous delivery address.
                    postEvent(TelmedexBasketContract.TelmedexIncompleteAddress(app.getString(R.string.labels_member_address_item_incompleteDefaultAddressError)))
                }

                // The flag is stored even when no item is a home delivery reward, so
                // isIncompleteAddress describes only the address, not whether it blocks the order.
                state = state.copy(
                    deliveryAddress = it,
                    isIncompleteAddress = isIncomplete
                )
            }).addTo(disposables)
    }

    override fun order() {
        // The address is read from state at call time, so a home delivery order placed before
        // getDeliveryAddress has emitted sends null.
        basketUseCase.order(state.basketItems, getAddressOrNull())
            .toObservable()
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .doOnError { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this) {
                // If the response is null, isError is false and the success branch runs with a
                // null orderId and a null basketTransaction.
                val isError = it?.errorMessage.isNullOrBlank().not()

                if (isError) {
                    postEvent(ErrorResult(it?.errorMessage))
                    // Both branches must clear showProgress, since the stream completes either way.
                    state = state.copy(showProgress = false)
                } else {
                    // Set only on a successful response and otherwise left at its previous value.
                    orderId = it?.orderId
                    // In this branch, transactionSuccessful is always true.
                    state = state.copy(
                        basketTransaction = it,
                        transactionSuccessful = !isError,
                        showProgress = false
                    )

                    // Logs the items held in state after the update, that is, the basket as it was
                    // sent.
                    firebaseEnhancedEventHelper.logPurchaseEvent(state.basketItems)
                }
            })
            .addTo(disposables)
    }

    /**
     * Returns an address only when some item has reward type "H". For types ["H", "X"] it returns
     * deliveryAddress?.address, and with no "H" it returns null.
     */
    private fun getAddressOrNull(): TelmedexBasketDataContract.Request.TelmedexOrderAddress? {
        val hasHomeDelivery = state.basketItems.any { it.reward?.type == "H" }
        return if (hasHomeDelivery) state.deliveryAddress?.address else null
    }

    private fun getPartners() {
        partnerUseCase.getPartners()
            .subscribeWith(
                ViewModelObserver(this, "getPartners") {
                    state = state.copy(partners = it)
                }
            ).addTo(disposables)
    }

    /**
     * Returns a view state built entirely from its constructor defaults.
     */
    override fun getDefaultViewState(): TelmedexBasketContract.TelmedexBasketSummaryViewState =
        TelmedexBasketContract.TelmedexBasketSummaryViewState()
}
