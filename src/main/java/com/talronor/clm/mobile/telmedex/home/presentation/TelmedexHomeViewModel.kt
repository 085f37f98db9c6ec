/*
 * Drives the home screen: on construction it subscribes to member, balance, tier, offer, coupon,
 * news, reward, lottery and transaction streams, and each emission patches one field of the view
 * state through setState(getState().copy(...)). The update and fetch methods run by refresh only
 * start work and never set state themselves, so new data reaches the screen through the
 * subscriptions opened in init. Every subscription goes into the inherited disposables. Social
 * login and enrollment keep one live subscription each and replace it on every call, while the
 * analytics methods look up items in the current state before logging them.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * Class implementing Home view model. Implements retrieval of data needed to display home screen
 * and handles user actions like update home screen or push notifications button.
 */
class TelmedexHomeViewModel(app: Application) :
    TelmedexViewModel<TelmedexHomeContract.TelmedexHomeViewState>(app), TelmedexHomeContract.TelmedexHomeViewModel {

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val offersAndNewsUseCase: TelmedexOffersContract.TelmedexOfferAndNewsUseCase = injector(app).instance()
    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = injector(app).instance()
    private val rewardUseCase: TelmedexRewardContract.TelmedexRewardUseCase = injector(app).instance()
    private val balanceUseCase: TelmedexBalanceContract.TelmedexBalanceUseCase = injector(app).instance()
    private val tierUseCase: TelmedexMemberContract.TelmedexTierUseCase = injector(app).instance()
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = injector(app).instance()
    private val lotteryUseCase: TelmedexLotteryContract.TelmedexLotteryUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = injector(app).instance()
    private val householdUseCase: HouseholdContract.HouseholdUseCase = injector(app).instance()
    /**
     * Named bindings tell the social flows apart; performGoogleLogin and performFacebookLogin
     * subscribe to these Maybe sources again on each call.
     */
    private val googleLoginCompletable: Maybe<Any> = injector(app).instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = injector(app).instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        injector(app).instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        injector(app).instance("googleEnroll")
    /**
     * Holds an ordinal of TelmedexOffersView.ListType; only changeRoutingToOffers and
     * changeRoutingToNews write to it here.
     */
    private val offerOrNewsRouteChange: BehaviorSubject<Int> = injector(app).instance("OffersOrNewsRouteBehavior")

    /**
     * Handles of the current social subscriptions, null until the first call, kept so a repeated
     * call can remove the previous one from disposables before subscribing again.
     */
    private var googleEnrollmentDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null

    companion object {
        const val DEFAULT_LOCATION_RADIUS = 30
    }

    override fun getDefaultViewState() = TelmedexHomeContract.TelmedexHomeViewState()

    /**
     * Each get call writes a different state field, so emissions arriving in any order don't
     * overwrite each other; setLogged runs first so isLogged is set synchronously before any
     * stream result.
     */
    init {
        setLogged()
        updateCountries()
        getCustomer()
        getBalancesAndTier()
        getOffersAndNews()
        getRewards()
        getLottery()
        fetchHouseholdCustomers()
        getTransactions()
    }

    private fun setLogged() {
        // Read synchronously; it is called again from refreshOnViewStart, so a change of login
        // state shows when the view starts again.
        setState(getState().copy(isLogged = userUseCase.isLogged()))
    }

    /**
     * Run only from refreshOnViewStart, not from init, so prizeDrawsEnabled keeps its default
     * until the view first starts; an empty optional leaves the flag untouched, and each call
     * opens a new subscription.
     */
    private fun getParameters() {
        synchronizationUseCase.getParameter("PRIZE_DRAWS_ENABLED")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, "getParameter(PRIZE_DRAWS_ENABLED)",
                CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    setState(getState().copy(prizeDrawsEnabled = it.value))
                }
            })
            .addTo(disposables)
    }

    private fun updateCountries() {
        // No success handler is passed, so the emitted countries are not stored in this view
        // model's state.
        synchronizationUseCase.getCountries()
            .subscribeWith(ViewModelObserver(this, "updateCountries", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getCustomer() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver<ClmOptional<CustomerDetails>>(this, "getCustomer",
                CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    // The customer is expected to be the Telmedex subtype; any other
                    // CustomerDetails type throws here. The success event is posted on every
                    // non-empty emission, not just the first.
                    setState(getState().copy(customerDetails = it as TelmedexMemberDataContract.TelmedexCustomerDetails))
                    postEvent(TelmedexHomeContract.TelmedexUpdateDataSuccessResult())
                    disposables.remove(disposables)
                }
            })
            .addTo(disposables)
    }

    private fun getBalancesAndTier() {
        // Three independent streams each patch their own field; an empty optional for money value
        // or tier keeps the previous value, while the household total is a plain Long written on
        // every emission.
        balanceUseCase.getMobileValue()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexBalanceDataContract.TelmedexMoneyValue>>(this,
                "getMobileValue", CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    setState(getState().copy(moneyValue = it.moneyAmount))
                }
            })
            .addTo(disposables)
        tierUseCase.getCustomerTier()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexTierDataContract.TelmedexTier>>(this, "getTier",
                CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    setState(getState().copy(tier = it))
                }
            }).addTo(disposables)
        balanceUseCase.getTotalHouseholdPointsBalance()
            .subscribeWith(ViewModelObserver<Long>(this, "getTotalHouseholdPointsBalance",
                CommonConfig.SHOW_ERROR) {
                setState(getState().copy(totalPoints = it))
            }).addTo(disposables)
    }

    private fun getOffersAndNews() {
        // Local to this call, so the view-list event is logged once per call;
        // getCountrySpecificData calls this method again, and its new flag lets the event be
        // logged once more.
        var isItemViewEventLogged = false
        /** Take latest 5 offers and coupons together order by priority + date, removing duplicates */
        Observable.combineLatest(
            offersAndNewsUseCase.getOffers(),
            couponUseCase.getCoupons(),
            BiFunction { offersDb: List<TelmedexOfferDataContract.TelmedexCommonOfferSorting>,
                         couponsDb: List<TelmedexOfferDataContract.TelmedexCommonOfferSorting> ->

                val offersSortedDb = offersDb.toList()
                // combineLatest runs this function only after both the offers and the coupons
                // sources have emitted once, then again whenever either emits, each time with the
                // latest list from both.
                val couponsSortedDb = couponsDb.toList()

                //Remove duplicates
                val uniqueOfferCodes = hashSetOf<Any?>()
                // Collects survivors in first-seen order; the sort below orders them by
                // commonWeight descending, then by commonIssueDate descending, so weights 2, 5, 5
                // give the newer 5, the older 5, then 2, and take(5) keeps at most five.
                val filteredCouponsOffers: MutableList<TelmedexOfferDataContract.TelmedexCommonOfferSorting> = mutableListOf()

                (offersSortedDb + couponsSortedDb).forEach {
                    // Offers are keyed by code and coupons by id, and since offers come first in
                    // the concatenation, the first item with a given key wins. Offers A, B, A plus
                    // coupon 7 yield A, B, 7. Any other item type throws and ends the combined
                    // stream with an error.
                    val code = when (it) {
                        is TelmedexOfferDataContract.TelmedexOffer -> it.code
                        is TelmedexCouponDataContract.TelmedexCoupon -> it.id
                        else -> throw IllegalArgumentException("List item is not offer or coupon")
                    }
                    if (uniqueOfferCodes.add(code)) {
                        filteredCouponsOffers.add(it)
                    }
                }
                // Logs only the raw offers list, without coupons and before deduplication.
                if(!isItemViewEventLogged) {
                    firebaseEnhancedEventHelper.logViewItemListEvent(offersSortedDb,screenName)
                    isItemViewEventLogged = true
                }
                // sort and take latest 5
                filteredCouponsOffers.sortedWith(compareByDescending<TelmedexOfferDataContract.TelmedexCommonOfferSorting> { it.commonWeight() }
                    .thenByDescending { it.commonIssueDate() })
                    .take(5)
            }
        )
            .subscribeWith(ViewModelObserver<List<TelmedexOfferDataContract.TelmedexCommonOfferSorting>>(this,
                "getLatestOffers and getHomeCoupons", CommonConfig.SHOW_ERROR) { list ->
                setState(getState().copy(offersList = list))
            }).addTo(disposables)

        // get latest news
        offersAndNewsUseCase.getLatestNews()
            .subscribeWith(ViewModelObserver<List<TelmedexOfferDataContract.TelmedexOffer>>(this, "getLatestNews",
                CommonConfig.SHOW_ERROR) { list ->
                val newsSortedDb = list.toList()
                // The whole list replaces the previous news list on each emission, an empty one
                // included.
                setState(getState().copy(newsList = newsSortedDb))
            }).addTo(disposables)

        // get my offers
        offersAndNewsUseCase.getMyOffers()
            .subscribeWith(ViewModelObserver<List<TelmedexOfferDataContract.TelmedexOffer>>(this, "getMyOffers",
                CommonConfig.SHOW_ERROR) { list ->
                val myOffersSortedList = list.toList()
                setState(getState().copy(myOffersList = myOffersSortedList))
            }).addTo(disposables)

        // get advert offer
        offersAndNewsUseCase.getAdvertOffer()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexOfferDataContract.TelmedexOffer>>(this,
                "getAdvertOffer", CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    // An empty optional keeps the previously shown special offer.
                    setState(getState().copy(specialOffer = it))
                }
            }).addTo(disposables)
    }

    private fun getRewards() {
        // Same once-per-call flag as in getOffersAndNews.
        var isItemViewEventLogged = false
        rewardUseCase.getLatestRewards()
            .subscribeWith(ViewModelObserver<List<TelmedexRewardDataContract.TelmedexReward>>(this, "getRewards",
                CommonConfig.SHOW_ERROR) { rewards ->
                if (rewards.isNotEmpty()) {
                    // Empty emissions are ignored, so an earlier list stays shown; otherwise only
                    // the first five are stored, so eight rewards leave five in rewardsList, while
                    // the analytics event below gets the full list.
                    setState(getState().copy(rewardsList = rewards.take(5)))
                    if(!isItemViewEventLogged) {
                        firebaseEnhancedEventHelper.logViewItemListEvent(rewards,screenName)
                        isItemViewEventLogged = true
                    }
                }
            }).addTo(disposables)
    }

    private fun getLottery() {
        lotteryUseCase.getLotteryForHome()
            .subscribeWith(ViewModelObserver<ClmOptional<TelmedexLottery>>(this, "getLottery",
                CommonConfig.SHOW_ERROR) { optional ->
                optional.value?.let {
                    // An empty optional keeps the previously shown lottery.
                    setState(getState().copy(lotteryItem = it))
                }
            })
            .addTo(disposables)
    }

    private fun getTransactions() {
        transactionUseCase.getLastTransactions()
            .subscribeWith(ViewModelObserver<List<TelmedexTransactionDataContract.TelmedexTransaction>>(this,
                "getTransactions", CommonConfig.SHOW_ERROR) {
                // Written on every emission, so an empty list clears the shown transactions.
                setState(getState().copy(lastTransactionsList = it))
            })
            .addTo(disposables)
    }

    /**
     * forced is passed straight to the use case; completion sets no state here, and new customer
     * data shows only through the getCustomer subscription.
     */
    private fun updateCustomer(forced: Boolean = false) {
        memberUseCase.updateCustomer(forced)
            .subscribeWith(ViewModelCompletableObserver(this, "updateCustomer", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    /**
     * The three updates start side by side with no ordering between them; a failure in one does
     * not stop the others.
     */
    private fun updateBalancesAndTier() {
        balanceUseCase.updateBalances()
            .subscribeWith(ViewModelCompletableObserver(this, "updateBalances", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
        balanceUseCase.fetchMoneyValue()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchMoneyValue", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
        tierUseCase.fetchTiers()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchTiers", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun updateOffersAndNews() {
        offersAndNewsUseCase.updateOffersAndNews()
            .subscribeWith(ViewModelCompletableObserver(this, "updateOffersAndNews", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
        couponUseCase.updateCoupons()
            .subscribeWith(ViewModelCompletableObserver(this, "updateCoupons", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun updateRewards() {
        rewardUseCase.updateRewards()
            .subscribeWith(ViewModelCompletableObserver(this, "updateRewards", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    /**
     * forced maps to forceUpdate; refresh uses the default false here, while customer and
     * locations are forced.
     */
    private fun updateTransactions(forced: Boolean = false) {
        transactionUseCase.updateTransactionsTotal(forceUpdate = forced)
            .subscribeWith(ViewModelCompletableObserver(this, "updateTransactions", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun updateLotteries() {
        lotteryUseCase.updateLotteries()
            .subscribeWith(ViewModelCompletableObserver(this, "updateLotteries", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun updateLocations(forced: Boolean = false) {
        // No success handler is passed, so nothing this emits is stored in state.
        locationUseCase.updateLocations(forced)
            .subscribeWith(ViewModelObserver(this, "updateLocations", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    /**
     * Also run from init, so household members are fetched at creation as well as on every
     * refresh.
     */
    private fun fetchHouseholdCustomers() {
        householdUseCase.fetchHouseholdCustomers()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchHouseholdCustomers", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    override fun editPushPermission(isEnabled: Boolean) {
        // The push flag is changed on the object held in state, so the new value is visible before
        // the edit completes. If the customer or its permissions are null, nothing is changed
        // before the edit call. On error the previous push flag is restored and the error is
        // reported.
        val customerDetails = getState().customerDetails
        val permissions = customerDetails?.permissions
        // Read before the flag is changed so doOnError can put it back; when permissions is null
        // there is nothing to restore.
        val previousPush = permissions?.push
        customerDetails?.permissions?.let {
            it.push = isEnabled
        }
        // doOnError runs before the observer receives the error, so the flag is already restored
        // when the error is reported.
        memberUseCase.editCustomer(customerDetails)
            .doOnError { permissions?.let { p -> previousPush?.let { p.push = it } } }
            .subscribeWith(ViewModelCompletableObserver(this, "editCustomer", showProgress = false))
            .addTo(disposables)
    }

    /**
     * Only starts updates; the screen changes through the subscriptions opened in init as the
     * updated data is emitted.
     */
    override fun refresh() {
        updateCustomer(true)
        updateBalancesAndTier()
        updateOffersAndNews()
        updateRewards()
        fetchHouseholdCustomers()
        updateTransactions()
        updateLotteries()
        updateLocations(true)
    }

    /**
     * Opens new subscriptions for offers, news, rewards and lottery; those opened in init stay in
     * disposables next to them.
     */
    override fun getCountrySpecificData() {
        getOffersAndNews()
        getRewards()
        getLottery()
    }

    override fun performFacebookLogin() {
        // CompositeDisposable.remove also disposes the handle, so an earlier login still running
        // is cancelled before the new subscription starts.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable =
            facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver<Any>(this) {
                // Only a success value posts the login event and logs the Facebook sign-up option.
                postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS,CLMFirebase.SignupOption.FACEBOOK)
            })
        facebookLoginDisposable?.let { disposables.add(it) }
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        // Only SocialEnrollIncompleteData is forwarded to the view; every other enroll result is
        // ignored here.
        facebookEnrollmentDisposable = facebookEnrollUseCase.subscribeWith(
            ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(this) { result ->
                when (result) {
                    is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                        postEvent(result)
                    }
                    else ->{}
                }
            })
        facebookEnrollmentDisposable?.let { disposables.add(it) }
    }

    override fun performGoogleLogin() {
        // Same replace-and-dispose pattern as the Facebook login, logged with the Google option.
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable =
            googleLoginCompletable.subscribeWith(ViewModelMaybeObserver<Any>(this) {
                postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS,CLMFirebase.SignupOption.GOOGLE)
            })
        googleLoginDisposable?.let { disposables.add(it) }
    }

    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        // Same pattern as performFacebookEnroll, using the Google enroll source.
        googleEnrollmentDisposable = googleEnrollUseCase.subscribeWith(
            ViewModelMaybeObserver<SocialResultContract.SocialEnrollResult>(this) { result ->
                when (result) {
                    is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                        postEvent(result)
                    }
                    else ->{}
                }
            })
        googleEnrollmentDisposable?.let { disposables.add(it) }
    }

    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        // Sends the option's value under the SIGNUP_OPTION parameter with the given event name.
        firebase.log(eventName,CLMFirebase.Parameters.SIGNUP_OPTION,signupOption.value)
    }

    override fun logFirebaseSelectItemRewardEvent(rewardCode: String) {
        // first throws NoSuchElementException when the code is not among the at most five rewards
        // kept in state.
        val rewardValue = getState().rewardsList.first {
            it.code == rewardCode
        }
        firebaseEnhancedEventHelper.logSelectItemEvent(rewardValue,screenName)
    }

    override fun logFirebaseSelectItemOfferEvent(offerCode: String) {
        // Searches the combined offers list, then my offers, then the special offer; coupons in
        // offersList are skipped by the type check.
        val offerValue = getState().offersList.firstOrNull {
            (it is TelmedexOfferDataContract.TelmedexOffer) && it.code == offerCode
        } ?: getState().myOffersList.firstOrNull {
            (it is TelmedexOfferDataContract.TelmedexOffer) && it.code == offerCode
        } ?: if(getState().specialOffer?.code == offerCode) getState().specialOffer else null
        // Throws NullPointerException when none of the three sources holds an offer with that
        // code.
        firebaseEnhancedEventHelper.logSelectItemEvent(offerValue!!,screenName)
    }

    override fun logFirebaseSelectItemCouponEvent(couponId: Long) {
        // Searches only the coupons in offersList, the top five of the combined list, and throws
        // NoSuchElementException when the id is not there.
        val couponValue = getState().offersList.first {
            (it is TelmedexCouponDataContract.TelmedexCoupon) && it.id == couponId
        }
        firebaseEnhancedEventHelper.logSelectItemEvent(couponValue,screenName)
    }

    override fun refreshOnViewStart() {
        // The login flag is refreshed first, then the prize-draws parameter is requested, then
        // every update starts.
        setLogged()
        getParameters()
        refresh()
    }

    override fun changeRoutingToOffers(action: () -> Unit) {
        // The ordinal is pushed before action runs, and a BehaviorSubject replays its latest
        // value, so a subscriber added by the navigation still receives the chosen list type.
        offerOrNewsRouteChange.onNext(TelmedexOffersContract.TelmedexOffersView.ListType.OFFERS.ordinal)
        action()
    }
    override fun changeRoutingToNews(action: () -> Unit) {
        // Same order as changeRoutingToOffers, with the news list type.
        offerOrNewsRouteChange.onNext(TelmedexOffersContract.TelmedexOffersView.ListType.NEWS.ordinal)
        action()
    }
}
