/*
 * Drives a brands screen that shows two lists, all brands and followed brands, for either a
 * logged-in member or a guest. On construction it records the login flag, starts a customer and
 * partner refresh, and then subscribes to streams chosen by login state. Filter listeners re-run
 * those queries whenever the matching filter changes. Each re-run first removes its previous
 * subscription from `disposables`, so one stream per query stays live. Follow toggling, social
 * login and social enrollment all report back through `setState` or `postEvent`.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract.TelmedexPartnerUseCase
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialEnrollResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialLoginResult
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

/**
 * `type` is copied into `initList` of the view state on every `getLogged` call.
 */
class TelmedexBrandsViewModel(override val app: Application, override val type: Int) : TelmedexViewModel<TelmedexBrandsViewState>(app), TelmedexBrandsContract.TelmedexBrandsViewModel {

    private val firebase: TelmedexFirebase = injector(app).instance()

    private val memberUseCase: TelmedexMemberUseCase = injector(app).instance()
    private val partnersUseCase: TelmedexPartnerUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    /**
     * Injected `Maybe` sources, told apart by tag; each `perform*` call subscribes to them afresh.
     */
    private val googleLoginCompletable: Maybe<Any> = injector(app).instance(tag = "googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = injector(app).instance(tag = "facebookLogin")

    private val facebookEnrollUseCase: Maybe<SocialEnrollResult> = injector(app).instance(tag = "facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialEnrollResult> = injector(app).instance(tag = "googleEnroll")
    /**
     * Handles kept per stream so that a repeated call can remove and dispose the previous
     * subscription before starting a new one.
     */
    private var googleEnrollmentDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null
    private var facebookEnrollmentDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    /**
     * The listener instances are kept so that `onCleared` can unregister exactly the objects that
     * were registered.
     */
    private var allBrandsListener: AllBrandsFilterListener? = null
    private var followedBrandsListener: FollowedBrandsFilterListener? = null
    private var partnersAndCustomerDisposable: Disposable? = null
    private var followedPartnersDisposable: Disposable? = null
    private var partnersForGuestDisposable: Disposable? = null

    /**
     * Takes a fresh snapshot of `userUseCase.isLogged()` on each call and writes it with
     * `initList` into a copy of the current state.
     */
    override fun getLogged() {
        setState(getState().copy(initList = type, isLogged = userUseCase.isLogged()))
    }

    /**
     * `getLogged` runs first so the state carries the login flag before any stream emits. The
     * logged-in or guest branch is chosen once, here.
     */
    init {
        getLogged()
        updateCustomer()
        updatePartners()

        if (userUseCase.isLogged()) {
            getPartnersAndCustomer()
            getFollowedPartners()
        } else {
            getPartnersForGuest()
            getFollowedPartnersForGuest()
        }

        // Listeners are created and registered only after the first queries have been issued.
        allBrandsListener = AllBrandsFilterListener()
        followedBrandsListener = FollowedBrandsFilterListener()

        // The `!!` assertions hold because both fields were assigned on the two lines above.
        addFilterListener(FilterType.ALL_BRANDS, allBrandsListener!!)
        addFilterListener(FilterType.FOLLOWED_BRANDS, followedBrandsListener!!)
    }

    /**
     * Fire-and-forget refresh: the observer reports errors according to `CommonConfig.SHOW_ERROR`.
     * The subscription goes only into `disposables`, not into a named field, so repeated calls can
     * run side by side.
     */
    private fun updateCustomer() {
        memberUseCase
                .updateCustomer(true)
                .subscribeWith(ViewModelCompletableObserver(this, "updateCustomer", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    private fun updatePartners() {
        partnersUseCase
                .updatePartners()
                .subscribeWith(ViewModelCompletableObserver(this, "updatePartners", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    private fun getPartnersAndCustomer() {
        // The active filter count is read once, when the method subscribes, and not on each
        // emission. It falls back to 0 when no ALL_BRANDS filter is registered.
        val allBrandsFilterAmount = filterSingleton.filters[FilterType.ALL_BRANDS]?.getActiveFilterCount() ?: 0

        // `CompositeDisposable.remove` also disposes the old combined stream, so an earlier
        // filter's results stop reaching the state.
        partnersAndCustomerDisposable?.let { disposables.remove(it) }
        // `combineLatest` emits only after both the customer and the partner source have emitted
        // once. After that, each emission of either source pairs it with the latest value of the
        // other.
        partnersAndCustomerDisposable = Observable.combineLatest(
                memberUseCase.getCustomer(),
                partnersUseCase.getPartners(filterSingleton.filters[FilterType.ALL_BRANDS]?.getPredicate()),
                BiFunction { o: ClmOptional<CustomerDetails>, o2: List<TelmedexPartner> -> o to o2 }
        )
                .subscribeWith(ViewModelObserver(this, "getPartners",
                        CommonConfig.SHOW_ERROR, { response ->
                    val customer = response.first.value as? TelmedexCustomerDetails
                    val brandsCodes = response.second
                    val preferredBrand = mutableListOf<String>()
                    // Keeps only the preferred brands present in the current, filtered partner
                    // list, ordered as in preferredBrands. Duplicate preferred entries give
                    // duplicate codes. Example: preferred [A, C] with partners [A, B] gives [A].
                    // The list is empty when the customer is absent or not TelmedexCustomerDetails.
                    customer?.preferredBrands?.forEach { brand ->
                        brandsCodes.forEach { partner ->
                            partner.code.let {
                                if (it == brand.partnerCode) {
                                    preferredBrand += it
                                }
                            }
                        }
                    }
                    // `getFollowedPartners` also writes `preferredBrandsCodes`, so the value in
                    // state comes from whichever of the two streams emitted last.
                    setState(getState().copy(
                            brands = response.second,
                            allFilterAmount = allBrandsFilterAmount,
                            preferredBrandsCodes = preferredBrand
                    ))
                }))
                .addTo(disposables)
    }

    /**
     * Same pattern as `getPartnersAndCustomer`, but driven by the FOLLOWED_BRANDS filter and its
     * predicate.
     */
    private fun getFollowedPartners() {
        val followedBrandsFilterAmount = filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.getActiveFilterCount() ?: 0

        followedPartnersDisposable?.let { disposables.remove(it) }
        followedPartnersDisposable = Observable.combineLatest(
                memberUseCase.getCustomer(),
                partnersUseCase.getFollowedPartners(filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.getPredicate()),
                BiFunction { o: ClmOptional<CustomerDetails>, o2: List<TelmedexPartner> -> o to o2 }
        )
                .subscribeWith(ViewModelObserver(this, "getFollowedPartners",
                        CommonConfig.SHOW_ERROR, { response ->
                    val followedBrands = mutableListOf<TelmedexPartner>()
                    // Built only from partners in the followed list, which is narrowed by the
                    // followed filter.
                    val preferredBrandsCodes = mutableListOf<String>()
                    response.second.let { partners ->
                        val customer = response.first.value as? TelmedexCustomerDetails
                        // `map` is used only for its side effect. Its result serves as a non-null
                        // check, so `followedBrands` is filled only when a
                        // `TelmedexCustomerDetails` with non-null `preferredBrands` is present. An
                        // empty `preferredBrands` still reaches the `let`, and the result is an
                        // empty list.
                        customer?.preferredBrands?.map { brand ->
                            partners.forEach { partner ->
                                if (partner.code == brand.partnerCode) {
                                    preferredBrandsCodes += partner.code
                                }
                            }
                        }?.let {
                            // Example: preferred [A, C] with followed partners [C, B, A] gives
                            // codes [A, C], and `followedBrands` [C, A], keeping partner order.
                            // Duplicate codes never duplicate partners.
                            followedBrands += partners.filter {
                                preferredBrandsCodes.contains(it.code)
                            }
                        }
                    }
                    setState(getState().copy(
                            followedBrands = followedBrands,
                            followedFilterAmount = followedBrandsFilterAmount,
                            preferredBrandsCodes = preferredBrandsCodes
                    ))
                }))
                .addTo(disposables)
    }

    /**
     * Guest path: there is no customer stream, so only `brands` and the filter count are written,
     * and `preferredBrandsCodes` is left as it is.
     */
    private fun getPartnersForGuest() {
        val allBrandsFilterAmount = filterSingleton.filters[FilterType.ALL_BRANDS]?.getActiveFilterCount() ?: 0

        partnersForGuestDisposable?.let { disposables.remove(it) }
        partnersForGuestDisposable = partnersUseCase
                .getPartnersForGuest(filterSingleton.filters[FilterType.ALL_BRANDS]?.getPredicate())
                .subscribeWith(ViewModelObserver(
                        this,
                        "getPartnersForGuest",
                        CommonConfig.SHOW_ERROR,
                        { brands ->
                            setState(getState().copy(
                                    brands = brands,
                                    allFilterAmount = allBrandsFilterAmount
                            ))
                        }
                ))
                .addTo(disposables)
    }

    /**
     * Guests get no followed-brands stream; the list is simply set to empty once.
     */
    private fun getFollowedPartnersForGuest() {
        setState(getState().copy(followedBrands = listOf()))
    }

    /**
     * The decision to follow or unfollow relies on `preferredBrandsCodes` in the current state,
     * which changes only after a customer stream emits again.
     */
    override fun onFollowPartnerClick(partnerCode: String) {
        if (getState().preferredBrandsCodes.contains(partnerCode)) {
            deleteFollowedPartner(partnerCode)
        } else {
            followPartner(partnerCode)
        }
    }

    /**
     * Order matters here. Progress is shown on subscribe, and `updateCustomer(true)` starts only
     * after the follow call completes. Because `doOnError` sits after `andThen`, a failure in
     * either step hides the progress indicator.
     */
    private fun followPartner(partnerCode: String) {
        partnersUseCase
                .followedPartner(partnerCode)
                .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                .andThen(memberUseCase.updateCustomer(true))
                .doOnError { setState(getState().copy(showProgress = false)) }
                .subscribeWith(ViewModelCompletableObserver(
                        this,
                        onComplete = {
                            setState(getState().copy(showProgress = false))
                            firebase.log(CLMFirebase.StandardEvents.ADD_BRAND_TO_FAVORITE, CLMFirebase.Parameters.BRAND_NAME, getFollowedPartnerName(partnerCode))
                        }
                ))
                .addTo(disposables)
    }

    /**
     * Looks the name up in the all-brands list. When no partner matches, or `nameEN` is null, the
     * nullable `toString()` returns the text "null".
     */
    private fun getFollowedPartnerName(partnerCode: String): String {
        return getState().brands.firstOrNull { partner -> partner.code == partnerCode }?.nameEN.toString()
    }

    /**
     * Mirrors `followPartner`, including the progress handling, but logs no analytics event.
     */
    private fun deleteFollowedPartner(partnerCode: String) {
        partnersUseCase
                .deleteFollowedPartner(partnerCode)
                .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                .andThen(memberUseCase.updateCustomer(true))
                .doOnError { setState(getState().copy(showProgress = false)) }
                .subscribeWith(ViewModelCompletableObserver(
                        this,
                        onComplete = { setState(getState().copy(showProgress = false)) }
                ))
                .addTo(disposables)
    }

    /**
     * Each call drops the earlier login subscription and subscribes to the injected `Maybe` again.
     * On success it posts `SocialLoginSuccess` and logs a Facebook login event.
     */
    override fun performFacebookLogin() {
        //remove previous stream
        facebookLoginDisposable?.let {
            disposables.remove(it)
        }
        //subscribe to new stream
        facebookLoginDisposable = facebookLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.FACEBOOK)
        }))
        // The cast gives `add` the non-null type it expects from the nullable field.
        disposables.add(facebookLoginDisposable as Disposable)
    }

    /**
     * Only a `SocialEnrollIncompleteData` result is posted as an event; any other result produces
     * no event here.
     */
    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let {
            disposables.remove(it)
        }
        facebookEnrollmentDisposable = facebookEnrollUseCase.subscribeWith(ViewModelMaybeObserver<SocialEnrollResult>(
                this,
                onSuccess = {
                    if (it is SocialEnrollResult.SocialEnrollIncompleteData) {
                        postEvent(it)
                    }
                }
        ))
        disposables.add(facebookEnrollmentDisposable as Disposable)
    }

    /**
     * Same flow as `performFacebookLogin`, but it uses the Google source and logs GOOGLE as the
     * signup option.
     */
    override fun performGoogleLogin() {
        //remove previous stream
        googleLoginDisposable?.let {
            disposables.remove(it)
        }
        //subscribe to new stream
        googleLoginDisposable = googleLoginCompletable.subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
            postEvent(SocialLoginResult.SocialLoginSuccess)
            logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_SUCCESS, CLMFirebase.SignupOption.GOOGLE)
        }))
        disposables.add(googleLoginDisposable as Disposable)
    }

    /**
     * Same flow as `performFacebookEnroll`, using the Google enroll source.
     */
    override fun performGoogleEnroll() {
        googleEnrollmentDisposable?.let {
            disposables.remove(it)
        }

        googleEnrollmentDisposable = googleEnrollUseCase.subscribeWith(ViewModelMaybeObserver<SocialEnrollResult>(
                this,
                onSuccess = {
                    if (it is SocialEnrollResult.SocialEnrollIncompleteData) {
                        postEvent(it)
                    }
                }
        ))

        disposables.add(googleEnrollmentDisposable as Disposable)
    }

    /**
     * Sends `signupOption.value` under the `SIGNUP_OPTION` parameter.
     */
    override fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption) {
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    /**
     * Refreshes the login flag and data but keeps the subscriptions chosen in `init`. Of the two
     * listeners, only the all-brands one re-checks login when a filter changes.
     */
    override fun refreshAfterSocialLogin() {
        getLogged()
        updateCustomer()
        updatePartners()
    }

    /**
     * Checks login on every filter change, so it switches between the member and guest queries as
     * needed.
     */
    inner class AllBrandsFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            if (userUseCase.isLogged()) {
                getPartnersAndCustomer()
            } else {
                getPartnersForGuest()
            }
        }
    }

    inner class FollowedBrandsFilterListener : BaseViewModel.FilterChangeListener {
        /**
         * Always runs the member query, whatever the login state.
         */
        override fun onFilterChanged() {
            getFollowedPartners()
        }
    }

    /**
     * Unregisters both listeners before the base class clears, so the shared filters stop calling
     * back into this instance.
     */
    override fun onCleared() {
        allBrandsListener?.let { removeFilterListener(FilterType.ALL_BRANDS, it) }
        followedBrandsListener?.let { removeFilterListener(FilterType.FOLLOWED_BRANDS, it) }
        super.onCleared()
    }

    /**
     * Supplies the initial state that each `getState().copy(...)` call builds on.
     */
    override fun getDefaultViewState(): TelmedexBrandsViewState = TelmedexBrandsViewState()
}
