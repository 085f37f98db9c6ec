/*
 * Keeps the reward basket in local storage and sends it as a redemption order. Basket edits read
 * items from the local repository on the main thread, write or delete them on the thread
 * executor's scheduler, and report completion on the main thread. The order method prices each
 * stored item from its reward's matching price plan, then fetches a token and posts the request
 * through the REST repository. Local-repository methods not overridden here are delegated to the
 * injected instance.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.data

import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexBasketRepository(
    private val restRepository: TelmedexRestBasketRepository,
    protected val tokenRepository: Architecture.TokenRepository,
    private val localRepository: Architecture.LocalRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexBasketContract.TelmedexBasketRepository, Architecture.LocalRepository by localRepository {

    init {
        // Maps the contract interface to its stored class, so the lookups, saves and deletes below
        // that pass the interface type resolve to TelmedexBasketItem.
        localRepository.registerType(
            TelmedexBasketDataContract.TelmedexBasketItem::class.java,
            TelmedexBasketItem::class.java
        )
    }

    override fun order(
        basketItems: List<TelmedexBasketDataContract.TelmedexBasketItem>,
        deliveryAddress: TelmedexBasketDataContract.Request.TelmedexOrderAddress?,
        doSimulate: Boolean
    ): Single<TelmedexBasketDataContract.Response.TelmedexBasketTransactionData> {
        // Items with zero or negative quantity are dropped, so an item set to 0 by changeQuantity
        // stays stored but is not ordered.
        val transactions = basketItems.filter {
            it.quantity > 0
        }.map {
            // The price plan whose code equals the basket item's id is used. With no reward, no
            // plans or no match, the cost falls back to 0.
            val cost = it.reward?.pricePlans?.firstOrNull { pricePlan ->
                pricePlan.code == it.id
            }?.let {
                // Dynamic price plans use the points chosen by the user, when set
                val points = if (it.paymentVariant == "D" && it.pointsDynamicPricePlanUserSetting != null) {
                    it.pointsDynamicPricePlanUserSetting
                }
                else {
                    it.points
                }
                // A plan with no points counts as 0 rather than failing the order.
                points ?: 0L
            } ?: 0L
            // The line total is the unit points times the quantity: for example, a plan at 150
            // points with quantity 2 sends 300.
            TelmedexBasketDataContract.Request.TelmedexOrderReward(it.id, it.quantity, cost * it.quantity)
        }
        // When nothing is left after filtering, no token is fetched and no request is sent; an
        // empty response object is emitted instead.
        return if (transactions.isNotEmpty()) {
            val orderReq = TelmedexBasketDataContract.Request.TelmedexOrderRequest(deliveryAddress, transactions)
            // Switching to the io scheduler makes the REST call in the flatMap run there, not on
            // the thread that emitted the token.
            tokenRepository.getToken().observeOn(Schedulers.io()).flatMap { token ->
                restRepository.order(token.token, doSimulate, orderReq)
            }
        }
        else {
            Single.just(TelmedexBasketDataContract.Response.TelmedexBasketTransactionData())
        }
    }

    override fun addToBasket(
        rewardCode: String,
        pricePlanCode: String
    ): Completable {
        return Single.fromCallable {
            // The item is looked up by price plan code in its "id" field. An existing item has its
            // quantity raised by one, so no second entry is made for the same plan.
            localRepository.getCopyByFieldOptional(
                TelmedexBasketDataContract.TelmedexBasketItem::class.java,
                pricePlanCode,
                "id"
            ).value?.apply {
                quantity++
            } ?: TelmedexBasketItem().apply {
                id = pricePlanCode
                reward = localRepository.getCopyByCode(TelmedexRewardDataContract.TelmedexReward::class.java, rewardCode)
            }
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.from(threadExecutor))
        .map {
            // The save runs on the executor's scheduler, after the read on the main thread.
            localRepository.save(it)
            return@map it
        }
        .observeOn(AndroidSchedulers.mainThread())
        .toCompletable()
    }

    override fun clearBasket(): Completable {
        return Completable.fromCallable {
            // Removes every stored basket item, not only those of one reward.
            localRepository.deleteAll(TelmedexBasketDataContract.TelmedexBasketItem::class.java)
        }
        .subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteItem(
        itemId: String
    ): Completable {
        return Completable.fromCallable {
            localRepository.delete(
                TelmedexBasketDataContract.TelmedexBasketItem::class.java,
                TelmedexBasketDataContract.TelmedexBasketItem.BASKET_ITEM_ID_FIELD,
                itemId
            )
        }
        .subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(AndroidSchedulers.mainThread())
    }

    override fun changeQuantity(
        itemId: String,
        quantity: Int
    ): Completable {
        return Single.fromCallable<TelmedexBasketDataContract.TelmedexBasketItem> {
            // The quantity is replaced, not added to: passing 3 for an item holding 1 leaves 3.
            localRepository.getCopyByField(
                TelmedexBasketDataContract.TelmedexBasketItem::class.java,
                itemId,
                TelmedexBasketDataContract.TelmedexBasketItem.BASKET_ITEM_ID_FIELD
            )
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.from(threadExecutor))
        .map {
            it.quantity = quantity
            localRepository.save(it)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .toCompletable()
    }
}
