/*
 * Drives the details screen for one brand, identified by the partner code it is given. At
 * construction it starts one combined stream of customer, partner and country list, reads the
 * login flag, and requests updates of the partner and the customer. Each emission of that stream
 * rebuilds the view state: the partner, whether it is among the customer's preferred brands, and
 * its social, e-commerce and food-delivery links narrowed to one country. Follow and unfollow
 * chain a partner call with a customer update and toggle the progress flag around them. Social
 * login and enroll keep one live subscription per provider in the shared disposables container.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.FilterType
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
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo

/**
 * The partner code is fixed for the lifetime of the instance and is used by the partner stream,
 * the partner update, the follow calls and the location filter predicate.
 */
class TelmedexBrandsDetailsViewModel(override val app: Application, private val partnerCode: String) :
    TelmedexViewModel<TelmedexBrandsContract.TelmedexBrandDetailsViewState>(app),
    TelmedexBrandsContract.TelmedexBrandDetailsViewModel {

    /**
     * All collaborators are resolved from the application injector when the instance is
     * constructed.
     */
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()
    /**
     * These are named injector instances; each perform call subscribes to the same Maybe again, so
     * every tap starts a fresh login or enroll flow.
     */
    private val googleLoginCompletable: Maybe<Any> = app.injector().instance("googleLogin")
    private val facebookLoginCompletable: Maybe<Any> = app.injector().instance("facebookLogin")
    private val facebookEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        app.injector().instance("facebookEnroll")
    private val googleEnrollUseCase: Maybe<SocialResultContract.SocialEnrollResult> =
        app.injector().instance("googleEnroll")

    /**
     * Each holds the latest subscription for its flow, so a repeated call can drop the previous
     * one from the container before subscribing again.
     */
    private var facebookEnrollmentDisposable: Disposable? = null
    private var facebookLoginDisposable: Disposable? = null
    private var googleEnrollmentDisposable: Disposable? = null
    private var googleLoginDisposable: Disposable? = null

    /**
     * getPartner subscribes before getLogged sets isLogged, so an emission delivered during that
     * subscription would read isLogged from the default state.
     */
    init {
        getPartner()
        getLogged()
        updatePartner()
        updateCustomer()
    }

    override fun getPartnerCode(): String = partnerCode

    override fun getDefaultViewState(): TelmedexBrandsContract.TelmedexBrandDetailsViewState =
        TelmedexBrandsContract.TelmedexBrandDetailsViewState()

    private fun getPartner() {
        // This local flag is captured by the observer lambda, so BRAND_VIEW is logged once per
        // subscription even though the combined stream keeps emitting.
        var isBrandViewEventLogged = false

        // Observe customer, partner and countries and update viewState as needed
        Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getPartnerDetails(partnerCode),
            synchronizationUseCase.getCountries(),
            Function3 { customerDetails: ClmOptional<CustomerDetails>,
                        partner: ClmOptional<TelmedexPartnerDataContract.TelmedexPartner>,
                        countries: List<ClmCoreDataContract.ClmCountry> ->
                Triple(customerDetails, partner, countries)
            })
            .subscribeWith(ViewModelObserver(this,
                onNext = { triple ->
                    var socialMediaLinks: List<TelmedexPartnerDataContract.TelmedexPartnerLinks> = emptyList()
                    var ecommerceLinks: List<TelmedexPartnerDataContract.TelmedexPartnerLinks> = emptyList()
                    var foodDeliveryLinks: List<TelmedexPartnerDataContract.TelmedexPartnerLinks> = emptyList()
                    // take country code of the customer, the device or the default one
                    val countryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()

                    var countryCodeFromCountries = ""

                    triple.third.forEach { country ->
                        if (country.code == countryCode) {
                            // If no country in the list matches, this keeps its initial value, and
                            // the link filters below compare against that value.
                            countryCodeFromCountries = country.code
                        }
                    }
                    triple.second.value?.let { partner ->
                        if(!isBrandViewEventLogged){
                            // The event carries the partner's English name.
                            firebase.log(CLMFirebase.StandardEvents.BRAND_VIEW, CLMFirebase.Parameters.BRAND_NAME, partner.nameEN)
                            isBrandViewEventLogged = true
                        }
                        var isPreferredBrand = false
                        // isLogged is read from the current state, not from the stream, so a login
                        // change alone does not trigger a rebuild; refreshAfterSocialLogin updates
                        // the flag.
                        if (state.isLogged) {

                            (triple.first.value as? TelmedexMemberDataContract.TelmedexCustomerDetails)?.let {
                                // The fold yields true if any preferred brand has this partner's
                                // code, and a null list gives false. Example: preferred codes A
                                // and B with partner B gives true.
                                isPreferredBrand =
                                    it.preferredBrands?.fold(false) { acc, telmedexPreferredBrands ->
                                        acc || partner.code == telmedexPreferredBrands.partnerCode
                                    } ?: false
                                val address = it.address
                                // A logged-in customer without an address, or one whose details
                                // are not TelmedexCustomerDetails, gets empty link lists. A
                                // logged-out user instead gets links filtered by the resolved
                                // country.
                                if (address != null) {

                                    socialMediaLinks = generateSocialLinks(partner, address, countryCodeFromCountries)
                                    ecommerceLinks = generateEcommerceLinks(partner, address, countryCodeFromCountries)
                                    foodDeliveryLinks = generateFoodDeliveryLinks(partner, address, countryCodeFromCountries)
                                }
                            }


                            // Only this branch writes isPreferredBrand; the logged-out branch
                            // leaves whatever value the state already held.
                            state = state.copy(
                                brand = partner,
                                isPreferredBrand = isPreferredBrand,
                                socialLinks = socialMediaLinks,
                                ecommerceLinks = ecommerceLinks,
                                foodDeliveryLinks = foodDeliveryLinks,
                                showProgress = false
                            )
                        } else {


                            // Logged-out users see only the links whose country code equals the
                            // code resolved from the customer, the device or the default.
                            socialMediaLinks = partner.socialMediaLinks.filter { it.countryCode == countryCodeFromCountries }
                            ecommerceLinks = partner.eCommerceLinks.filter { it.countryCode == countryCodeFromCountries }
                            foodDeliveryLinks = partner.foodDeliveryLinks.filter { it.countryCode == countryCodeFromCountries }

                            state = state.copy(
                                brand = partner,
                                socialLinks = socialMediaLinks,
                                ecommerceLinks = ecommerceLinks,
                                foodDeliveryLinks = foodDeliveryLinks,
                                showProgress = false
                            )
                        }
                    }
                }
            )).addTo(disposables)
    }


    /**
     * This function and the two after it apply one rule: use the address country when it is not
     * blank, otherwise the resolved country. Example: address country DE with resolved FR keeps
     * only DE links.
     */
    private fun generateFoodDeliveryLinks(
        partner: TelmedexPartnerDataContract.TelmedexPartner,
        address: TelmedexMemberDataContract.TelmedexCustomerAddress,
        countryCodeFromCountries: String
    ) = partner.foodDeliveryLinks
        .filter {
            if (address.country.isBlank()) {
                it.countryCode == countryCodeFromCountries
            } else {
                it.countryCode == address.country
            }
        }

    private fun generateEcommerceLinks(
        partner: TelmedexPartnerDataContract.TelmedexPartner,
        address: TelmedexMemberDataContract.TelmedexCustomerAddress,
        countryCodeFromCountries: String
    ) = partner.eCommerceLinks
        .filter {
            if (address.country.isBlank()) {
                it.countryCode == countryCodeFromCountries
            } else {
                it.countryCode == address.country
            }
        }

    private fun generateSocialLinks(
        partner: TelmedexPartnerDataContract.TelmedexPartner,
        address: TelmedexMemberDataContract.TelmedexCustomerAddress,
        countryCodeFromCountries: String
    ) = partner.socialMediaLinks
        .filter {
            if (address.country.isBlank()) {
                it.countryCode == countryCodeFromCountries
            } else {
                it.countryCode == address.country
            }
        }

    /**
     * The flag is read once, synchronously, and written straight into the state.
     */
    private fun getLogged() {
        state = state.copy(isLogged = userUseCase.isLogged())
    }

    /**
     * Errors are surfaced according to CommonConfig.SHOW_ERROR, and completion needs no handling
     * here.
     */
    private fun updatePartner() {
        // Update partner in local db
        partnerUseCase.updatePartner(partnerCode)
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    showError = CommonConfig.SHOW_ERROR
                )
            )
            .addTo(disposables)
    }


    private fun updateCustomer() {
        // Update customer in local db
        memberUseCase.updateCustomer(true)
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    showError = CommonConfig.SHOW_ERROR
                )
            )
            .addTo(disposables)
    }

    /**
     * The dependent predicate limits the LOCATIONS filter to this partner code. If that filter
     * entry is absent nothing is set, but the predicates are still reapplied.
     */
    override fun createDependentLocationFilter() {
        (filterSingleton.filters[FilterType.LOCATIONS])?.dependentPredicate =
            predicateFactory.equal("partnerCode", partnerCode)
        setFilterPredicates(FilterType.LOCATIONS)
        // The locations view event is logged only once the brand has been loaded into the state.
        state.let { viewState ->
            viewState.brand?.nameEN?.let { brandName ->
                firebase.log(
                    CLMFirebase.StandardEvents.BRAND_LOCATIONS_VIEW,
                    CLMFirebase.Parameters.BRAND_NAME,
                    brandName
                )
            }
        }
    }

    /**
     * This removes the partner restriction and reapplies the LOCATIONS predicates.
     */
    override fun clearDependentLocationFilter() {
        (filterSingleton.filters[FilterType.LOCATIONS])?.dependentPredicate = null
        setFilterPredicates(FilterType.LOCATIONS)
    }

    override fun onFollowPartnerClick() {
        // The choice rests on isPreferredBrand, which changes only when the combined stream emits
        // again with updated preferred brands.
        when (state.isPreferredBrand) {
            true -> deleteFollowedPartner(partnerCode)
            else -> followPartner(partnerCode)
        }
    }

    /**
     * Because of andThen, the customer update starts only after the follow request completes. The
     * progress flag is raised on subscription and lowered on completion or on error.
     */
    private fun followPartner(partnerCode: String) {
        // Follow Partner and perform update in member data
        partnerUseCase.followedPartner(partnerCode)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .andThen(memberUseCase.updateCustomer(true))
            .doOnError {
                // This sits after andThen, so it resets on an error from the follow request or
                // from the customer update.
                state = state.copy(showProgress = false)
            }
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                state = state.copy(showProgress = false)
                state.brand?.nameEN?.let {
                    // The favorite event is logged only after both the follow request and the
                    // customer update have succeeded.
                    firebase.log(
                        CLMFirebase.StandardEvents.ADD_BRAND_TO_FAVORITE,
                        CLMFirebase.Parameters.BRAND_NAME,
                        it
                    )
                }
            }))
            .addTo(disposables)
    }

    private fun deleteFollowedPartner(partnerCode: String) {
        // Delete Partner and perform update in member data
        partnerUseCase.deleteFollowedPartner(partnerCode)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .andThen(memberUseCase.updateCustomer(true))
            .doOnError {
                // As in followPartner, this resets the progress flag on an error from either step.
                // Unfollowing logs no analytics event.
                state = state.copy(showProgress = false)
            }
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                state = state.copy(showProgress = false)
            }))
            .addTo(disposables)
    }

    override fun performFacebookLogin() {
        // Removing the previous subscription from the composite container also disposes it, so a
        // repeated tap cancels an unfinished login before a new one starts.
        facebookLoginDisposable?.let { disposables.remove(it) }
        facebookLoginDisposable = facebookLoginCompletable
            .subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
                postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                    CLMFirebase.SignupOption.FACEBOOK
                )

            }))
        // The cast turns the nullable field into a Disposable; it was assigned on the line above.
        disposables.add(facebookLoginDisposable as Disposable)
    }

    override fun performFacebookEnroll() {
        facebookEnrollmentDisposable?.let { disposables.remove(it) }
        facebookEnrollmentDisposable = facebookEnrollUseCase
            .subscribeWith(ViewModelMaybeObserver(this, onSuccess = { result ->
                if (result is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                    // Only incomplete-data results are posted as events, and other enroll results
                    // are ignored here.
                    postEvent(result)
                }
            }))
        disposables.add(facebookEnrollmentDisposable as Disposable)
    }

    override fun performGoogleLogin() {
        // As with Facebook, the previous Google login subscription is removed and disposed before
        // resubscribing.
        googleLoginDisposable?.let { disposables.remove(it) }
        googleLoginDisposable = googleLoginCompletable
            .subscribeWith(ViewModelMaybeObserver(this, onSuccess = {
                postEvent(SocialResultContract.SocialLoginResult.SocialLoginSuccess)
                logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                    CLMFirebase.SignupOption.GOOGLE
                )
            }))
        disposables.add(googleLoginDisposable as Disposable)
    }

    override fun performGoogleEnroll() {
        // A repeated enroll call replaces the earlier subscription the same way the login methods
        // do.
        googleEnrollmentDisposable?.let { disposables.remove(it) }
        googleEnrollmentDisposable = googleEnrollUseCase
            .subscribeWith(ViewModelMaybeObserver(this, onSuccess = { result ->
                if (result is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData) {
                    postEvent(result)
                }
            }))

        disposables.add(googleEnrollmentDisposable as Disposable)
    }

    override fun logFirebaseAuthEvent(
        eventName: CLMFirebase.StandardEvents,
        signupOption: CLMFirebase.SignupOption
    ) {
        // The sign-up option's value is sent under the SIGNUP_OPTION parameter.
        firebase.log(eventName, CLMFirebase.Parameters.SIGNUP_OPTION, signupOption.value)
    }

    /**
     * This re-reads the login flag and requests fresh partner and customer data. The existing
     * combined stream is not resubscribed, so it stays live and its next emission uses the new
     * flag.
     */
    override fun refreshAfterSocialLogin() {
        getLogged()
        updatePartner()
        updateCustomer()
    }

}
