/*
 * Serves rewards, price plans, reward categories and comments to callers, and keeps a local store
 * in step with a remote REST source. Read methods return streams straight from the local
 * repository. Update methods get a token, pick the logged-in or guest endpoint, post-process the
 * fetched rewards and then save them on the threadExecutor scheduler, so observers of the local
 * streams see the new data. The init block maps each contract type to its Realm class. Comments,
 * reviews and wishlist changes go only to the remote side and are never cached.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexComment
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexPricePlan
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexRewardCategory
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.Request.TelmedexRewardReview
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment as TelmedexCommentRealm
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan as TelmedexPricePlanRealm
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward as TelmedexRewardRealm
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory as TelmedexRewardCategoryRealm
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

/**
 * Every LocalRepository member not overridden here is delegated to localRepository, so callers can
 * use this repository as the local store as well.
 */
class TelmedexRewardRepository(
    internal val localRepository: Architecture.LocalRepository,
    internal val remoteRepository: TelmedexRestRewardRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : Architecture.LocalRepository by localRepository, TelmedexRewardContract.TelmedexRewardRepository {

    override fun getRewards(filterPredicate: Predicate?): Observable<List<TelmedexReward>> =
        localRepository.getObservableList(TelmedexReward::class.java, filterPredicate)

    override fun getRewardDetails(rewardCode: String): Observable<ClmOptional<TelmedexReward>> {
        return localRepository.getObservable(TelmedexReward::class.java, TelmedexReward.REWARD_CODE_FIELD, rewardCode)
    }

    override fun getRewardsCategory(): Observable<List<TelmedexRewardCategory>> =
        localRepository.getObservableList(TelmedexRewardCategory::class.java)


    /**
     * Comments are fetched on each call with the user or guest token. The request runs on the io
     * scheduler and the result is delivered on the main thread.
     */
    override fun getRewardComments(idReward: String): Single<List<TelmedexComment>> =
        tokenRepository.getTokenOrGuest()
            .observeOn(Schedulers.io())
            .flatMap { tokenModel ->
                remoteRepository
                    .getRewardComment(tokenModel.token, idReward)
                    .observeOn(AndroidSchedulers.mainThread())
            }

    override fun updateLocalPricePlan(
        rewardCode: String,
        pricePlanCode: String,
        price: Double,
        points: Long
    ): Single<TelmedexPricePlan> {
        // Sets the user's price and points on one price plan, saves the whole reward, then reads
        // the reward back from the local stream and returns that plan. If no plan has
        // pricePlanCode, nothing is changed, the reward is saved anyway, and first{} makes the
        // Single fail with NoSuchElementException.
        return Single.fromCallable {
            // The stored copy is read on the main thread, and the edit and save run on the
            // threadExecutor scheduler.
            localRepository.getCopyByCode(TelmedexReward::class.java, rewardCode)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                it.pricePlans.find { it.code == pricePlanCode }?.apply {
                    this.moneyDynamicPricePlanUserSetting = price
                    this.pointsDynamicPricePlanUserSetting = points
                }
                this.localRepository.save(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Waits for the first emission that holds a reward. If the stream completes
                // without one, firstOrError fails the Single.
                getRewardDetails(rewardCode)
                    .filter{ it.value != null }
                    .map{ it.value!! }
                    .firstOrError()
            }
            .map{
                it.pricePlans.first{ it.code == pricePlanCode }
            }
    }

    /**
     * A logged-in user gets the member endpoint and anyone else the guest one. The fetched reward
     * gets its millisecond dates and channel filtering on the io scheduler. A blank countryCode
     * then sets availableEverywhere to true, and the reward is saved on the threadExecutor
     * scheduler.
     */
    override fun updateRewardDetails(rewardCode: String): Completable {
        return tokenRepository.getTokenOrGuest()
            .flatMap { tokenModel ->
                if (tokenRepository.isLoggedIn()) {
                    remoteRepository.getRewardDetails(
                        tokenModel.token,
                        rewardCode
                    )
                } else {
                    remoteRepository.getRewardDetailsGuest(
                        tokenModel.token,
                        rewardCode
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        initializeRewardLocalAttributes(it)
                        // Runs after the dates are filled, so the millisecond fields are set on
                        // every plan, including plans this call then drops.
                        filterMobilePermittedChannels(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { reward ->
                        if (reward.countryCode.isBlank()) reward.apply { this.availableEverywhere = true } else reward
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { localRepository.save(it) }
            }.toCompletable()
    }

    /**
     * Replaces the cached reward list with the response for the given filters, post-processing
     * each reward the same way updateRewardDetails does.
     */
    override fun updateRewards(category: String?, status: String?, endDateFrom: String?): Completable {
        return tokenRepository.getTokenOrGuest()
            .flatMap { tokenModel ->
                if (tokenRepository.isLoggedIn()) {
                    remoteRepository.getRewards(
                        tokenModel.token,
                        status,
                        endDateFrom,
                        category
                    )
                } else {
                    remoteRepository.getRewardsGuest(
                        tokenModel.token,
                        status,
                        endDateFrom,
                        category
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        it.forEach { i ->
                            initializeRewardLocalAttributes(i)
                            filterMobilePermittedChannels(i)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { rewards ->
                        rewards.forEach { reward ->
                            if (reward.countryCode.isBlank()) {
                                // Rewards with a blank countryCode are changed in place, and the
                                // same list is passed on.
                                reward.apply { this.availableEverywhere = true }
                            }
                        }
                        rewards
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { rewards ->
                        localRepository.run {
                            // Every price plan and image row is cleared, and rewards missing from
                            // the response are deleted, before the fetched list is saved. The
                            // local data then follows this response rather than merging with
                            // earlier syncs.
                            deleteAll(TelmedexPricePlanRealm::class.java)
                            deleteAll(TelmedexImage::class.java)
                            deleteNotExistingIn(rewards, TelmedexReward::class.java)
                            save(rewards)
                        }
                    }
            }.toCompletable()

    }

    /**
     * Categories use one endpoint for users and guests. Stored categories absent from the response
     * are deleted before the new ones are saved.
     */
    override fun updateRewardsCategory(): Completable {
        return tokenRepository.getTokenOrGuest()
            .flatMap { token ->
                remoteRepository.getRewardCategory(token.token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { categories ->
                        this.localRepository.run {
                            deleteNotExistingIn(categories, TelmedexRewardCategory::class.java)
                            save(categories)
                        }
                    }
            }.toCompletable()

    }

    /**
     * Uses getToken rather than getTokenOrGuest, so a review can only be sent with a user token. A
     * failure from either step reaches the caller's Completable.
     */
    override fun sendReview(code: String, rewardReview: TelmedexRewardReview): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenModel ->
                remoteRepository.sendReview(tokenModel.token, code, rewardReview)
            }
    }

    /**
     * Blocking call that returns the rewards the local repository picks as unique by the "status"
     * field.
     */
    override fun getRewardTypesForFilter(): List<TelmedexReward> =
        localRepository.getUniqueObjectForFilter(TelmedexReward::class.java, "status")

    /**
     * addToWishlist chooses between the add and remove endpoints. Both need a user token.
     */
    override fun setRewardInWishlist(rewardCode: String, addToWishlist: Boolean): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenModel ->
                if(addToWishlist) remoteRepository.setRewardInWishlist(tokenModel.token, rewardCode)
                else remoteRepository.removeRewardFromWishlist(tokenModel.token, rewardCode)
            }
    }

    /** Fills the local numeric fields derived from the date strings and points of the reward and its price plans. */
    private fun initializeRewardLocalAttributes(reward: TelmedexReward) {
        // DateTime parses the string as ISO-8601, e.g. "1970-01-01T00:00:00Z" gives 0 millis. A
        // string it can't parse throws, which fails the surrounding sync Single. Null or empty
        // dates leave the Long fields as they were.
        if (!reward.startDate.isNullOrEmpty()) {
            reward.startDateLong = DateTime(reward.startDate).millis
        }
        if (!reward.endDate.isNullOrEmpty()) {
            reward.endDateLong = DateTime(reward.endDate).millis
        }
        // A plan's points of 150 gives pointsDouble 150.0, and null points give 0.0.
        reward.pricePlans.forEach { plan ->
            plan.pointsDouble = plan.points?.toDouble() ?: 0.0
            if (!plan.startDate.isNullOrEmpty()) {
                plan.startDateLong = DateTime(plan.startDate).millis
            }
            if (!plan.endDate.isNullOrEmpty()) {
                plan.endDateLong = DateTime(plan.endDate).millis
            }
        }
    }

    /**
     * Removes the price plans whose channel is neither "O" nor empty.
     * */
    private fun filterMobilePermittedChannels(reward: TelmedexReward) {
        // Example: plans with channels "O", "" and "W" leave only the first two on the reward.
        reward.pricePlans
            .filter { it.channel != "O" && it.channel != "" }
            .let {
                // The list is rebuilt and assigned again instead of being edited in place.
                // removeAll matches plans by equality.
                reward.pricePlans = reward.pricePlans.toMutableList().apply {
                    removeAll(it)
                }
            }
    }

    override fun getPricePlans(filterPredicate: Predicate?): Observable<List<TelmedexPricePlan>> =
        localRepository.getObservableList(TelmedexPricePlan::class.java, filterPredicate)

    /**
     * Runs when the repository is built, so the mappings exist before any local read or save that
     * names these types.
     */
    init {
        with(localRepository) {
            registerType(TelmedexReward::class.java, TelmedexRewardRealm::class.java)
            registerType(TelmedexPricePlan::class.java, TelmedexPricePlanRealm::class.java)
            registerType(TelmedexRewardCategory::class.java, TelmedexRewardCategoryRealm::class.java)
            registerType(TelmedexComment::class.java, TelmedexCommentRealm::class.java)
        }
    }
}
