/*
 * Keeps the basket items held by the repository in step with the server's order endpoint and turns
 * the server's transaction data into TelmedexBasketTransaction values. Each change to the stored
 * basket list triggers a simulated order, and a newer change cancels the running one. A failed
 * simulation becomes a transaction carrying the error message and totals computed from each item's
 * active price plan. A real order passes its error on, and it clears the stored basket when the
 * result has no error message. Moving an item to the wishlist updates the reward first and then
 * deletes the item from the basket.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketTransaction
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.TelmedexBasketItem
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Request.TelmedexOrderAddress
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexBasketPointBalance
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexBasketTransactionData
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexPricePlan
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TelmedexBasketUseCase(
    private val repository: TelmedexBasketContract.TelmedexBasketRepository,
    private val rewardRepository: TelmedexRewardContract.TelmedexRewardRepository,
    private val internetNetworkState: ApplicationContract.ApplicationState,
    private val errorHandler: Architecture.ErrorHandler,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase
) : UseCase(
    schedulerApplier,
    internetNetworkState
), TelmedexBasketContract.TelmedexBasketUseCase {

    override fun addToBasket(rewardCode: String, pricePlanCode: String): Completable {
        return repository.addToBasket(rewardCode, pricePlanCode)
    }

    override fun observeBasketTransactionSimulations(): Observable<TelmedexBasketTransaction> {
        // The country code is read once, when this method is called, and every simulation in the
        // stream reuses it.
        val countryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        // publish shares one basket subscription. take(1) lets the first list through at once;
        // after it completes, later lists pass through the 300 ms debounce. For example, edits at
        // 0, 100 and 200 ms give one request at about 500 ms. switchMap drops a running simulation
        // when a newer list arrives.
        return observeBasket().publish {
            it.take(1).concatWith(it.debounce(300L, TimeUnit.MILLISECONDS))
        }.observeOn(AndroidSchedulers.mainThread()).switchMap { basketItems ->
            sendBasketTransactionRequest(basketItems, getAdressOrNull(basketItems, countryCode), true).toObservable()
        }
    }

    // Simulations use the placeholder address unless some item has delivery method "F".
    private fun getAdressOrNull(
        basketItems: List<TelmedexBasketItem>,
        countryCode: String
    ): TelmedexOrderAddress? = if (basketItems.find { it.reward?.deliveryMethod == "F" } == null) {
        // SIMULATE_ADDRESS is one shared object, and apply changes it in place, so its country is
        // always the code from the latest call.
        SIMULATE_ADDRESS.apply { country = countryCode }
    } else {
        null
    }

    override fun order(
        basketItems: List<TelmedexBasketItem>,
        address: TelmedexOrderAddress?
    ): Single<TelmedexBasketTransaction> = sendBasketTransactionRequest(basketItems, address, false)
        .flatMap { transactionData ->
            (if (transactionData.errorMessage.isNullOrEmpty()) {
                // andThen holds back transactionData until clearBasket completes, and a failing
                // clear fails the whole Single.
                repository.clearBasket()
            } else {
                Completable.complete()
            }).andThen(Single.just(transactionData))
        }.observeOn(AndroidSchedulers.mainThread())

    /**
     * The repository call runs on the io scheduler, and the result is handled on the main thread.
     * In simulate mode, any error from the call, the error handler or the mapping becomes a
     * transaction with locally computed totals, so the simulation stream does not end on it. Real
     * orders pass the error on.
     */
    private fun sendBasketTransactionRequest(
        basketItems: List<TelmedexBasketItem>,
        address: TelmedexOrderAddress?,
        simulate: Boolean
    ): Single<TelmedexBasketTransaction> = repository.order(basketItems, address, simulate)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(errorHandler.handleSingleError())
        .map { mapBasketTransactionData(it) }
        .onErrorResumeNext { error ->
            if (simulate) {
                Single.just(createErrorTransactionData(basketItems, error))
            } else {
                Single.error(error)
            }
        }

    /**
     * The basket item is deleted only after the wishlist calls complete. An item with no reward
     * skips the wishlist step and is simply deleted.
     */
    override fun addToWishlist(item: TelmedexBasketItem): Completable {
        return (item.reward?.let { reward ->
            rewardRepository.setRewardInWishlist(reward.code, true)
                .andThen(rewardRepository.updateRewardDetails(reward.code))
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.changeToForeground())
        } ?: Completable.complete()).andThen(repository.deleteItem(item.id))
    }

    override fun changeQuantity(item: TelmedexBasketItem, quantity: Int): Completable {
        return repository.changeQuantity(item.id, quantity)
    }

    override fun deleteItem(item: TelmedexBasketItem): Completable {
        return repository.deleteItem(item.id)
    }

    override fun observeBasket(): Observable<List<TelmedexBasketItem>> {
        // The repository's list is subscribed on the main thread and cast to a typed list without
        // checking each element.
        return repository.getObservableList(TelmedexBasketItem::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .cast(List::class.java) as Observable<List<TelmedexBasketItem>>
    }

    override fun observeBasketItemsCount(): Observable<Int> {
        // Emits a fresh size for every list emission, with no debounce, unlike the simulation
        // stream.
        return repository.getObservableList(TelmedexBasketItem::class.java)
            .map { it.size }
    }

    override fun getItemsCount(): Single<Int> {
        // The list is read each time the Single is subscribed. No scheduler is set, so the read
        // runs on the subscriber's thread.
        return Single.fromCallable {
            repository.getList(TelmedexBasketItem::class.java, null, null).size
        }
    }

    private fun mapBasketTransactionData(basketTransactionData: TelmedexBasketTransactionData): TelmedexBasketTransaction {
        // errorMessage is not set here. order clears the basket when the mapped transaction's
        // message is null or empty.
        return TelmedexBasketTransaction(
            moneyPrice = extractAndTransformPriceMoney(basketTransactionData),
            pointBalancesPrice = extractAndTransformPricePointBalances(basketTransactionData),
            moneyDiscount = basketTransactionData.moneyDiscount,
            pointBalancesBonus = aggregatePointBalances(basketTransactionData.bonusPoints, basketTransactionData.bonusPointTypes),
            issuedCoupons = basketTransactionData.issuedCoupons,
            orderId = basketTransactionData.orderId
        )
    }

    /**
     * Price point amounts are negated. For example, points 500 with types [(200,"X")] gives
     * [(-500,""),(-200,"X")].
     */
    private fun extractAndTransformPricePointBalances(basketTransactionData: TelmedexBasketTransactionData) =
        aggregatePointBalances(basketTransactionData.points, basketTransactionData.pointTypes)
            .map { TelmedexBasketPointBalance(-it.points, it.pointType) }

    private fun extractAndTransformPriceMoney(basketTransactionData: TelmedexBasketTransactionData) =
        if (basketTransactionData.moneyAmount != 0.0) -basketTransactionData.moneyAmount else basketTransactionData.moneyAmount

    /**
     * The totals come from the basket items, not from the server, and they are left positive.
     */
    internal fun createErrorTransactionData(
        basketItems: List<TelmedexBasketItem>,
        exception: Throwable
    ) = TelmedexBasketTransaction(
        errorMessage = exception.message,
        moneyPrice = getBasketTotalMoneyPrice(basketItems),
        pointBalancesPrice = getBasketTotalPointBalances(basketItems)
    )

    private fun aggregatePointBalances(
        globalPoints: Long,
        pointBalances: List<TelmedexBasketPointBalance>
    ) = when (globalPoints) {
        0L -> pointBalances
        else -> pointBalances.toMutableList().apply { add(0, TelmedexBasketPointBalance(globalPoints, "")) }
    }

    /**
     * Totals are grouped by point type, in order of first appearance. An item with no active plan
     * adds (0,""), which joins any group with an empty type. For example, items of type A worth
     * 100 and 50, plus one item with no plan, give [(150,"A"),(0,"")].
     */
    private fun getBasketTotalPointBalances(basketItems: List<TelmedexBasketItem>) = basketItems
        .map { getBasketItemPointPrice(it) }
        .groupBy { it.pointType }
        .map { TelmedexBasketPointBalance(it.value.sumOf { balance -> balance.points }, it.key) }

    private fun getBasketTotalMoneyPrice(basketItems: List<TelmedexBasketItem>) = basketItems.sumOf {
        getBasketItemMoneyPrice(it)
    }

    private fun getBasketItemPointPrice(basketItem: TelmedexBasketItem): TelmedexBasketPointBalance {
        return getActivePricePlan(basketItem)?.let {
            TelmedexBasketPointBalance(
                points = calculateBasketItemPointsWithPricePlan(basketItem, it),
                pointType = it.pointType
            )
        } ?: TelmedexBasketPointBalance(0, "")
    }

    private fun getBasketItemMoneyPrice(basketItem: TelmedexBasketItem): Double {
        return getActivePricePlan(basketItem)?.let {
            calculateBasketItemMoneyPriceWithPricePlan(basketItem, it)
        } ?: 0.0
    }

    private fun calculateBasketItemPointsWithPricePlan(
        basketItem: TelmedexBasketItem,
        activePricePlan: TelmedexPricePlan
    ): Long {
        // The user's dynamic setting is used when the plan is dynamic and that setting is not
        // null. Otherwise the fixed points are used, and null counts as zero. For example, a
        // dynamic setting of 300 with quantity 2 gives 600.
        val price = activePricePlan.pointsDynamicPricePlanUserSetting?.takeIf {
            activePricePlan.paymentVariant == TelmedexPricePlan.PRICE_PLAN_DYNAMIC
        } ?: activePricePlan.points
        return (price ?: 0L) * basketItem.quantity
    }

    private fun calculateBasketItemMoneyPriceWithPricePlan(
        basketItem: TelmedexBasketItem,
        activePricePlan: TelmedexPricePlan
    ): Double {
        // Money follows the same rule as points. For example, a fixed price of 4.5 with quantity 3
        // gives 13.5.
        val price = activePricePlan.moneyDynamicPricePlanUserSetting?.takeIf {
            activePricePlan.paymentVariant == TelmedexPricePlan.PRICE_PLAN_DYNAMIC
        } ?: activePricePlan.money
        return (price ?: 0.0) * basketItem.quantity
    }

    private fun getActivePricePlan(
        item: TelmedexBasketItem
    ): TelmedexPricePlan? = item.reward?.pricePlans?.find { it.code == item.id }

    companion object {
        /**
         * The country "PL" is only the starting value. getAdressOrNull replaces it before each
         * simulation that uses this address.
         */
        val SIMULATE_ADDRESS = TelmedexOrderAddress("", "PL", "", "A", "A", "A", "A")
    }
}
