/*
 * Backs a screen with one merged list of offers and coupons and a separate news list, plus social
 * login and enrollment and analytics logging. The init block subscribes to route changes, starts
 * background refreshes of offers, coupons and member data, reads a rating popup parameter, opens
 * the list queries and registers filter listeners. Each filter change rebuilds the matching query
 * from the shared filter settings, and every result is written into the view state through copy.
 * Streams that can be replaced are held in nullable Disposable fields so a new call can drop the
 * old subscription, while all subscriptions also live in the shared disposables composite.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferViewState
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialEnrollResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList

/**
 * The view state type is TelmedexOfferViewState, and every update replaces state with a copy, so
 * each field below is changed only by the subscription that writes it.
 */
class TelmedexOffersAndNewsListViewModel(override val app: Application): TelmedexViewModel<TelmedexOfferViewState>(app), TelmedexOffersContract.TelmedexOffersAndNewsListViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val offersAndNewsUseCase: TelmedexOffersContract.TelmedexOfferAndNewsUseCase = app.injector().instance()
    private val firebaseEnhancedEventHelper : TelmedexFirebaseEnhancedEventHelper = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    /**
     * These are named instances resolved by tag strings, and each perform method subscribes to the
     * same injected Maybe again on every call.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance("googleLogin")
    private val facebookLoginCompletable : Maybe<Any> = app.injector().instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialEnrollResult> = app.injector().instance("facebookEnroll")
    private val googleEnrollUseCase : Maybe<SocialEnrollResult> = app.injector().instance("googleEnroll")
    /**
     * Because this is a BehaviorSubject shared through the injector, subscribing replays the
     * latest route value at once, so initList is set before the first list arrives.
     */
    private val offerOrNewsRouteChange: BehaviorSubject<Int> = app.injector().instance("OffersOrNewsRouteBehavior")
    /**
     * Each of these fields holds the current subscription of one stream so that a repeat call can
     * dispose or remove the previous one before it stores the new one.
     */
    private var offersAndCouponsDisposable: Disposable? = null
    private var newsDisposable: Disposable? = null
    private var facebookEnrollmentDisposable : Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null
    private var memberDisposable : Disposable? = null
    private var facebookLoginDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    /**
     * The listener instances are kept in fields so that onCleared can pass the very same objects
     * to removeFilterListener.
     */
    private var offersListener: OffersAndCouponsFilterListener? = null
    private var couponsListener: CouponsFilterListener? = null
    private var newsListener: NewsFilterListener? = null

    /**
     * Order matters here: the list queries are opened before the filter listeners are registered,
     * so the first lists come from the queries built here and only later filter changes rebuild
     * them.
     */
    init {
        observeRouting()
        // isLogged is read once here and again in refreshAfterSocialLogin; nothing else in this
        // class updates it.
        state = state.copy(isLogged = userUseCase.isLogged())
        updateCustomer(true)
        getParameters()

        updateOffersAndNews()
        refreshObserverAndGetOffersAndCoupons()
        refreshObserverAndGetNews()
        getCustomer()

        offersListener = OffersAndCouponsFilterListener()
        couponsListener = CouponsFilterListener()
        newsListener = NewsFilterListener()

        offersListener?.let { addFilterListener(FilterType.OFFERS, it ) }
        couponsListener?.let { addFilterListener(FilterType.COUPONS, it ) }
        newsListener?.let { addFilterListener(FilterType.NEWS, it ) }
    }

    private fun observeRouting() {
        offerOrNewsRouteChange.subscribe { mode ->
            state = state.copy(initList = mode)
        }.addTo(disposables)
    }

    /**
     * Neither completion writes state, and errors are shown according to CommonConfig.SHOW_ERROR;
     * the lists in state change only through the streams subscribed in the two refresh methods.
     */
    override fun updateOffersAndNews() {
        offersAndNewsUseCase.updateOffersAndNews()
                .subscribeWith(ViewModelCompletableObserver(this, "updateOffersAndNews()", CommonConfig.SHOW_ERROR))
                .addTo(disposables)

        couponUseCase.updateCoupons()
                .subscribeWith(ViewModelCompletableObserver(this, "updateCoupons()", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    override fun refreshObserverAndGetOffersAndCoupons() {
        // Disposing the old combined stream first makes sure only one query at a time writes
        // state.offers.
        offersAndCouponsDisposable?.dispose()
        // A set sort order counts as one active filter. For example, an offers sort order plus 2
        // offer filters gives activeFilterCount 3, while offersAndCouponsFilterAmount is 2 because
        // the amount leaves out the sort order.
        val activeFilters = if(filterSingleton.filters[FilterType.OFFERS]?.sortOrder == null) 0 else 1
        val activeCoupons = if(filterSingleton.filters[FilterType.COUPONS]?.sortOrder == null) 0 else 1
        val offersFilterCount = filterSingleton.filters[FilterType.OFFERS]?.activeFilterCount ?: 0
        val couponsFilterCount = filterSingleton.filters[FilterType.COUPONS]?.activeFilterCount ?: 0
        val activeFilterCount = activeFilters + offersFilterCount
        val activeCouponCount = activeCoupons + couponsFilterCount
        // offer filters take precedence over coupon filters
        val offersAndCouponsFilterAmount = if (activeFilterCount > 0) offersFilterCount else couponsFilterCount

        // combineLatest emits only once both sources have emitted, and after that it emits again
        // when either side changes, rebuilding the merged and sorted list from the latest offers
        // and coupons. A null predicate is passed when that filter type has no settings.
        offersAndCouponsDisposable =  Observable.combineLatest(offersAndNewsUseCase.getOffers(filterSingleton.filters[FilterType.OFFERS]?.predicate),
                couponUseCase.getCoupons(filterSingleton.filters[FilterType.COUPONS]?.predicate),{ offers, coupons ->
            val distinctList = offers.toList<TelmedexCommonOfferSorting>()
                    .plus(coupons.toList())
                    .distinctBy {
                        // distinctBy keeps the first item for each key, and offers come before
                        // coupons in the list. An offer is keyed by its String code and a coupon
                        // by its Long id, so duplicates are removed only within each kind. Any
                        // other item type throws.
                        when(it){
                            is TelmedexOffer -> it.code
                            is TelmedexCoupon -> it.id
                            else -> throw IllegalArgumentException("List item is not offer or coupon")
                        }
                    }

            // With no sort order and no filters, the most recently issued items come first, and
            // ties fall back to the newest start date. Descending comparisons put null dates last.
            val sortedList =
                    if(activeCouponCount == 0 && activeFilterCount == 0) {
                        // This default path runs only when both counts are zero, which means no
                        // sort order and no filters on either type.
                        distinctList.sortedWith(compareByDescending<TelmedexCommonOfferSorting> {
                                    when (it) {
                                        is TelmedexOffer -> it.issueDate
                                        is TelmedexCoupon -> it.issueDate
                                        else -> null
                                    }
                                }.thenByDescending {
                                    when (it) {
                                        is TelmedexOffer -> it.startDate
                                        is TelmedexCoupon -> it.usageStartDate
                                        else -> null
                                    }
                                }
                        )
                    } else distinctList.run{
                        // The offers sort order wins over the coupons one, with ascending as the
                        // fallback. In this branch a filter count can be non-zero while both sort
                        // orders are null, so the fallback does apply.
                        val defaultSort = filterSingleton.filters[FilterType.OFFERS]?.sortOrder?: filterSingleton.filters[FilterType.COUPONS]?.sortOrder?: Order.ASCENDING
                        val offersPriority = filterSingleton.filters[FilterType.OFFERS]?.topPriority?: FilterPriority()
                        val couponsPriority = filterSingleton.filters[FilterType.COUPONS]?.topPriority?: FilterPriority()
                        // The comparison is strict, so when both priorities are equal the coupons
                        // priority is taken.
                        val firstSortPriority =
                                if (offersPriority.priority > couponsPriority.priority) offersPriority else couponsPriority
                        // Priority 0 sorts by issue date in the chosen direction. 1 sorts by
                        // issue date, then start date. 2 sorts by start date, then issue
                        // date. 3 sorts by end date, then issue date. Any other value keeps
                        // the distinct order, offers before coupons.
                        val prioritySorting = when(firstSortPriority.priority){
                            // Only this branch follows defaultSort. Branches 1 to 3 always sort in
                            // descending order.
                            0 -> {
                                when(defaultSort){
                                    // Ascending sortedBy puts items with a null issue date
                                    // first.
                                    Order.ASCENDING -> sortedBy {
                                        when (it) {
                                            is TelmedexOffer -> it.issueDate
                                            is TelmedexCoupon -> it.issueDate
                                            else -> null
                                        }
                                    }
                                    else -> sortedByDescending {
                                        when (it) {
                                            is TelmedexOffer -> it.issueDate
                                            is TelmedexCoupon -> it.issueDate
                                            else -> null
                                        }
                                    }
                                }
                            }
                            // This uses the same keys as the default path: issue date, then the
                            // offer start date or the coupon usage start date, both descending.
                            1 -> sortedWith(compareByDescending<TelmedexCommonOfferSorting> {
                                when (it) {
                                    is TelmedexOffer -> it.issueDate
                                    is TelmedexCoupon -> it.issueDate
                                    else -> null
                                }
                            }.thenByDescending {
                                when (it) {
                                    is TelmedexOffer -> it.startDate
                                    is TelmedexCoupon -> it.usageStartDate
                                    else -> null
                                }
                            })
                            // Start date leads here. Offers use startDate and coupons use
                            // usageStartDate, so both kinds are ordered on one date scale.
                            2 -> sortedWith(compareByDescending<TelmedexCommonOfferSorting> {
                                when (it) {
                                    is TelmedexOffer -> it.startDate
                                    is TelmedexCoupon -> it.usageStartDate
                                    else -> null
                                }
                            }.thenByDescending {
                                when (it) {
                                    is TelmedexOffer -> it.issueDate
                                    is TelmedexCoupon -> it.issueDate
                                    else -> null
                                }
                            })
                            // Expiry leads here, mapped as the offer endDate or the coupon
                            // expiryDate, so items that end latest come first.
                            3 -> sortedWith(compareByDescending<TelmedexCommonOfferSorting> {
                                when (it) {
                                    is TelmedexOffer -> it.endDate
                                    is TelmedexCoupon -> it.expiryDate
                                    else -> null
                                }
                            }.thenByDescending {
                                when (it) {
                                    is TelmedexOffer -> it.issueDate
                                    is TelmedexCoupon -> it.issueDate
                                    else -> null
                                }
                            })
                            else -> this
                        }
                        // Once either sort order is set, the priority result is not used. Instead
                        // distinctList, the receiver of run, is sorted by offer code or coupon
                        // typeName, and because the sort is stable, items with equal keys keep
                        // their distinct order.
                        if(filterSingleton.filters[FilterType.OFFERS]?.sortOrder == null
                                && filterSingleton.filters[FilterType.COUPONS]?.sortOrder == null) {
                            prioritySorting
                        } else {
                            // This uses the same precedence as defaultSort: the offers order, then
                            // the coupons order, then ascending.
                            val lastSort = filterSingleton.filters[FilterType.OFFERS]?.sortOrder?: filterSingleton.filters[FilterType.COUPONS]?.sortOrder?: Order.ASCENDING
                            when(lastSort){
                                // With ascending sortedBy, items with a null key come first.
                                Order.ASCENDING -> sortedBy {
                                    when (it) {
                                        is TelmedexOffer -> it.code
                                        is TelmedexCoupon -> it.typeName
                                        else -> null
                                    }
                                }
                                else -> sortedByDescending {
                                    when (it) {
                                        is TelmedexOffer -> it.code
                                        is TelmedexCoupon -> it.typeName
                                        else -> null
                                    }
                                }
                            }
                        }
                    }
            // The onNext below stores this list together with the filter amount captured when the
            // stream was built, so the amount changes only when this method runs again.
            return@combineLatest sortedList
        }).subscribeWith(ViewModelObserver(this, showError = false,
                onNext ={
                    state = state.copy(offers = it, offersAndCouponsFilterAmount = offersAndCouponsFilterAmount)
                }))
        offersAndCouponsDisposable?.let{ disposables.add(it) }
    }

    /**
     * This follows the same pattern as the offers method but for news alone, with one stream and
     * one filter type.
     */
    override fun refreshObserverAndGetNews() {
        newsDisposable?.dispose()
        val activeFilters = if(filterSingleton.filters[FilterType.NEWS]?.sortOrder == null) 0 else 1
        // Unlike the offers amount, this count includes the sort order. For example, a set sort
        // order plus 2 news filters gives newsFilterAmount 3.
        val activeFilterCount = activeFilters + (filterSingleton.filters[FilterType.NEWS]?.activeFilterCount ?: 0)

        // ArrayList(it) stores a new list in state instead of the list the stream emitted.
        newsDisposable = offersAndNewsUseCase.getNews(filterSingleton.filters[FilterType.NEWS]?.predicate).subscribeWith(ViewModelObserver(this, showError = false, onNext = {
            state = state.copy(news = ArrayList(it), newsFilterAmount = activeFilterCount)
        }))
        newsDisposable?.let{ disposables.add(it) }
    }

    /**
     * This is the state the view model starts from before any stream writes to it.
     */
    override fun getDefaultViewState() = TelmedexOfferViewState()

    /**
     * Removing a Disposable from a CompositeDisposable also disposes it, so a member update that
     * is still running is cancelled before the new one starts.
     */
    override fun updateCustomer(forced: Boolean) {
        memberDisposable?.let { disposables.remove(it) }
        memberDisposable = memberUseCase.updateCustomer(forced).subscribeWith(ViewModelCompletableObserver(this, showError = false))
        memberDisposable?.let { disposables.add(it) }
    }

    /**
     * On success this posts SocialLoginSuccess and then logs a login success event with FACEBOOK
     * as the signup option.
     */
    override fun performFacebookLogin() {
        // Removing the old subscription from the composite disposes it, so repeated taps leave
        // only the latest login attempt live.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable = facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver(this,
                onSuccess = {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
                }
            ))

        facebookLoginDisposable?.let{ disposables.add(it) }
    }

    /**
     * Only a SocialEnrollIncompleteData result is posted as an event, and any other result type
     * produces nothing here.
     */
    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        facebookEnrollmentDisposable = facebookEnrollUseCase.subscribeWith(ViewModelMaybeObserver(this,
            onSuccess = {
                if(it is SocialEnrollResult.SocialEnrollIncompleteData) {
                    postEvent(it)
                }
            }
        ))
        facebookEnrollmentDisposable?.let{ disposables.add(it) }
    }

    /**
     * This mirrors performFacebookLogin and differs only in the injected Maybe and in the GOOGLE
     * signup option it logs.
     */
    override fun performGoogleLogin() {
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable =googleLoginCompletable.subscribeWith(ViewModelMaybeObserver(this,
                onSuccess = {
                    postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                    logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.GOOGLE)
                }
            ))

        googleLoginDisposable?.let{ disposables.add(it) }
    }

    /**
     * This mirrors performFacebookEnroll and uses the Google enroll Maybe, again posting only
     * incomplete-data results.
     */
    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        googleEnrollmentDisposable =
            googleEnrollUseCase.subscribeWith(ViewModelMaybeObserver(this,
                onSuccess = {
                    if(it is SocialEnrollResult.SocialEnrollIncompleteData) {
                        postEvent(it)
                    }
                }
            ))
        googleEnrollmentDisposable?.let{ disposables.add(it) }
    }

    /**
     * The signup option's value is logged under the SIGNUP_OPTION parameter.
     */
    override fun logFirebaseAuthEvent(eventName : CLMFirebase.StandardEvents, signupOption : CLMFirebase.SignupOption) {
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    /**
     * This re-reads login status, forces a member update and reruns the update completables. The
     * list queries are not rebuilt, so they keep using their current subscriptions.
     */
    override fun refreshAfterSocialLogin() {
        state = state.copy(isLogged = userUseCase.isLogged())
        updateCustomer(true)
        updateOffersAndNews()
    }

    /**
     * The listeners are unregistered before super.onCleared so that a later filter change cannot
     * subscribe new streams on a cleared view model.
     */
    override fun onCleared() {
        offersAndCouponsDisposable?.dispose()
        newsDisposable?.dispose()
        offersListener?.let { removeFilterListener(FilterType.OFFERS, it) }
        couponsListener?.let { removeFilterListener(FilterType.COUPONS, it) }
        newsListener?.let { removeFilterListener(FilterType.NEWS, it) }
        super.onCleared()
    }

    /**
     * state.offers holds both offers and coupons, so the type check skips coupons. first throws
     * NoSuchElementException when no offer has this code.
     */
    override fun logFirebaseSelectItemOfferEvent(offerCode: String) {
            state.offers.first { it is TelmedexOffer && it.code == offerCode }
                    .let { firebaseEnhancedEventHelper.logSelectItemEvent(it, screenName) }
    }

    /**
     * Only coupons are matched here, by id, and first throws when none matches.
     */
    override fun logFirebaseSelectItemCouponEvent(couponId: Long) {
        state.offers.first { it is TelmedexCoupon && it.id == couponId }
                .let { firebaseEnhancedEventHelper.logSelectItemEvent(it, screenName) }
    }

    /**
     * News items are matched by code alone, and first throws when the code is not in state.news.
     */
    override fun logFirebaseSelectItemNewsEvent(offerCode: String) {
        state.news.first { it.code == offerCode }
                .let { firebaseEnhancedEventHelper.logSelectItemEvent(it, screenName) }
    }

    /**
     * The journey parameter is always the offer page value, whatever event name is passed in.
     */
    override fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents) {
        firebase.log(eventName,CLMFirebase.Parameters.JOURNEY, CLMFirebase.Journey.OFFER_PAGE.value)
    }

    /**
     * Only a non-null parameter value updates ratingPopupFrequency, converted with toInt. A null
     * value leaves the previous frequency in state.
     */
    private fun getParameters() {
        synchronizationUseCase.getParameter("MA_RATING_POPUP_FREQUENCY")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR,
                onNext = {
                    it.value?.let {
                        state = state.copy(ratingPopupFrequency = it.value.toInt())
                    }
                }))
            .addTo(disposables)
    }

    /**
     * The offers listener and the coupons listener both rebuild the same combined stream, because
     * the merged list, its sorting and its filter amount depend on both filter types.
     */
    inner class OffersAndCouponsFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetOffersAndCoupons()
        }
    }

    inner class CouponsFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetOffersAndCoupons()
        }
    }

    /**
     * News filters affect only the news stream, so this listener rebuilds only that query.
     */
    inner class NewsFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetNews()
        }
    }

    /**
     * Each emitted customer's attributes are copied by code and value into a new list in state. A
     * customer with a null value leaves the attributes unchanged.
     */
    private fun getCustomer() {
        memberUseCase.getCustomer()
                .subscribeWith(ViewModelObserver(this, onNext = { customer ->
                    customer.value?.let { customer ->
                        state= state.copy(attributes = customer.attributes.mapTo(ArrayList<com.talronor.clm.mobileapp.core.data.model.Attribute>()) { Attribute(code = it.code, value = it.value) })
                    }
                }))
                .addTo(disposables)
    }

    override fun editAttribute(attribute: com.talronor.clm.mobileapp.core.data.model.Attribute) {
        // This is a copy of the list held in state, so state.attributes changes only when
        // editAttributes completes and the copy in onComplete stores the new list.
        val newAttributeList = ArrayList(state.attributes)
        // Removing every entry with the same code and then appending the new one replaces the
        // attribute and moves it to the end. For example, editing B in [A, B, C] gives [A, C, B'].
        newAttributeList.removeAll { it.code == attribute.code }
        newAttributeList.add(attribute)
        // The whole edited list is sent, not just the changed attribute, and on error state keeps
        // the old list because only onComplete stores the new one.
        memberUseCase.editAttributes(newAttributeList)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false, onComplete = {
                    state = state.copy(attributes = newAttributeList)
                }))
                .addTo(disposables)
    }
}
