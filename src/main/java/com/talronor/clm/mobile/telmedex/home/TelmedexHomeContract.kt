/*
 * Declares the home screen's contract: a presenter that turns taps into navigation, a view model
 * that owns one TelmedexHomeViewState and handles login, enrolment, refresh and analytics, and a
 * view that renders that state. Data flows one way, from the view model's state into render.
 * Navigation targets are a closed set of routes declared at the end. All members here are
 * abstract, so behaviour lives in the implementers.
 */
package com.talronor.clm.mobile.telmedex.home

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract.TelmedexRecognitionSchema
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract.TelmedexTier
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel.ApplicationViewState
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import java.io.Serializable

interface TelmedexHomeContract {

    /**
     * Most navigation methods take a non-null code or id, but onSpecialOfferClicked and
     * onLotteryClicked accept null. Because the lottery details route needs a non-null code,
     * implementers must resolve a missing code before building that route.
     */
    interface TelmedexHomePresenter: Architecture.Presenter {
        fun showEnrollDialog()
        fun showLoginDialog()
        fun toCouponDetails(id: Long)
        fun toOfferDetails(code: String)
        fun onSpecialOfferClicked(code: String?)
        fun toNewsDetails(code: String)
        fun toRewardDetails(code: String)
        fun onLotteryClicked(code: String?)
        fun toSeeAllOffers()
        fun toSeeAllNews()
        fun toSeeAllRewards()
        fun toSeeAllMyOffers()
        fun onSeeAllTransactionsClicked()
        fun toTransactionDetails(transactionId: Long)
        fun showVirtualCards()
        fun toMyAccountDetails()
    }

    /**
     * Fixing the state type to TelmedexHomeViewState ties this view model to the same state class
     * that TelmedexHomeView.render consumes.
     */
    interface TelmedexHomeViewModel : Architecture.ViewModel<TelmedexHomeViewState> {
        fun performFacebookEnroll()
        fun performGoogleEnroll()
        fun performFacebookLogin()
        fun performGoogleLogin()
        fun refresh()
        /**
         * Logs the signup option's value with the given event.
         */
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        fun logFirebaseSelectItemOfferEvent(offerCode: String)
        fun logFirebaseSelectItemRewardEvent(rewardCode: String)
        fun logFirebaseSelectItemCouponEvent(couponId: Long)
        fun refreshOnViewStart()
        fun editPushPermission(isEnabled: Boolean)
        fun changeRoutingToOffers(action: () -> Unit)
        fun changeRoutingToNews(action: () -> Unit)
        fun getCountrySpecificData()
    }

    /**
     * Every property has a default, so TelmedexHomeViewState() is a logged-out state with zero
     * points and empty lists, and copy() can change only the fields that differ.
     * recognitionSchemas is the only var, so it can be reassigned on an existing instance. Because
     * it still takes part in equals, reassigning it can change whether two states compare equal.
     * stateNetwork and stateSync default to an empty string, not null.
     */
    data class TelmedexHomeViewState(
        val isLogged: Boolean = false,
        val customerDetails: TelmedexCustomerDetails? = null,
        val moneyValue : Double = 0.0,
        val tier: TelmedexTier? = null,
        val totalPoints: Long = 0,
        var recognitionSchemas: List<TelmedexRecognitionSchema> = emptyList(),
        val offersList: List<TelmedexCommonOfferSorting> = emptyList(),
        val myOffersList: List<TelmedexOffer> = emptyList(),
        val newsList: List<TelmedexOffer> = emptyList(),
        val specialOffer: TelmedexOffer? = null,
        val rewardsList: List<TelmedexReward> = emptyList(),
        val lastTransactionsList: List<TelmedexTransaction> = emptyList(),
        val lotteryItem: TelmedexLottery? = null,
        val prizeDrawsEnabled: String? = null,
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
    ) : ApplicationViewState

    /**
     * Has no members of its own, so it is told apart from other success results by its type alone.
     */
    class TelmedexUpdateDataSuccessResult : SuccessResult()

    interface TelmedexHomeView : Architecture.Screen<TelmedexHomePresenter>, BaseView {
        /**
         * Section constants run from 0 to 7 and item constants from 11 to 15, so no two share a
         * value. A new constant should keep that uniqueness.
         */
        companion object {
            const val VIEW_TYPE_NOTIFICATION = 0
            const val VIEW_TYPE_ALL_OFFERS = 1
            const val VIEW_TYPE_MY_OFFERS = 2
            const val VIEW_TYPE_NEWS = 3
            const val VIEW_TYPE_NEW_REWARDS = 4
            const val VIEW_TYPE_LAST_TRANSACTIONS = 5
            const val VIEW_TYPE_LOTTERY_ITEM = 6
            const val VIEW_TYPE_SPECIAL_OFFER = 7
            const val VIEW_TYPE_OFFER_ITEM = 11
            const val VIEW_TYPE_COUPON_ITEM = 12
            const val VIEW_TYPE_SEE_ALL_ITEM = 13
            const val VIEW_TYPE_NEWS_ITEM = 14
            const val VIEW_TYPE_REWARD_ITEM = 15
        }

        fun getPrizeDrawsEnabledParameter(state: TelmedexHomeViewState)
        fun render(state: TelmedexHomeViewState)
    }

    /**
     * Being sealed, every subclass is declared here, so a when over a route can be exhaustive.
     * Destinations that need no data are objects, and those that do carry their code or id. Java
     * serialization of a register route also needs its transfer payload to be serializable.
     */
    sealed class TelmedexHomeScreenRoute : Serializable {
        object TelmedexHomeToLoginRoute : TelmedexHomeScreenRoute()
        /**
         * transfer defaults to null, so this route can be built without any carried data.
         */
        class TelmedexHomeToRegisterRoute(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexHomeScreenRoute()
        object TelmedexHomeToVirtualCardsRoute : TelmedexHomeScreenRoute()
        object TelmedexHomeToRewardsRoute : TelmedexHomeScreenRoute()
        class TelmedexHomeToOfferDetailsRoute(val code: String) : TelmedexHomeScreenRoute()
        class TelmedexHomeToCouponDetailsRoute(val id: Long) : TelmedexHomeScreenRoute()
        class TelmedexHomeToRewardDetailsRoute(val code: String) : TelmedexHomeScreenRoute()
        /**
         * One route covers both offers and news and carries no field to tell them apart.
         */
        object TelmedexHomeToOffersOrNewsRoute : TelmedexHomeScreenRoute()
        object TelmedexHomeToTransactionsRoute : TelmedexHomeScreenRoute()
        class TelmedexHomeToTransactionDetailsRoute(val transactionId : Long): TelmedexHomeScreenRoute()
        class TelmedexHomeToLotteryDetailsRoute(val code : String): TelmedexHomeScreenRoute()
        object TelmedexHomeToMyAccountRoute: TelmedexHomeScreenRoute()
        object TelmedexHomeToResetPasswordRoute: TelmedexHomeScreenRoute()
    }
}
