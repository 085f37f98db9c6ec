/*
 * Shows the brands that match a search query and lets the user follow or unfollow them. The init
 * block stores the query and reads the login state. It then starts a combined subscription to
 * customer details, partners narrowed by the ALL_BRANDS predicate, and countries. A filter
 * listener restarts that subscription whenever the ALL_BRANDS filter changes, and each emission
 * rebuilds the brand list, the followed-brand codes and the active filter count in the view state.
 * Follow toggles run as separate Completable chains that show progress in the state, and onCleared
 * disposes the subscription and unregisters the listener.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract.TelmedexPartnerUseCase
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.domain.user.UserContract.UserUseCase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexAllBrandsSearchResultViewModel(override val app: Application, override val query: String) : TelmedexViewModel<TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewState>(app), TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewModel {
    // RxJava
    private var partnersDisposable: Disposable? = null

    // Injections
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val partnerUseCase: TelmedexPartnerUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberUseCase = app.injector().instance()
    private val userUseCase: UserUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationUseCase = app.injector().instance()

    // Filters
    private var partnersListener: PartnersSearchFilterListener? = null

    init {
        // Stored first, so the view state carries the search term before any results arrive.
        setState(getState().copy(query = query))
        // Must run before the first refresh because the result handlers branch on
        // getState().isLogged, which it sets.
        getLogged()
        refreshPartnersAndCustomer()
        // Kept in a field so onCleared can unregister this same instance.
        partnersListener = PartnersSearchFilterListener()
        addFilterListener(FilterType.ALL_BRANDS, partnersListener!!)
        // Sent once per ViewModel instance, from init only, so filter refreshes do not log it
        // again.
        firebase.log(CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT, mapOf(
                CLMFirebase.Parameters.SEARCH_TERM to query,
                CLMFirebase.Parameters.SCREEN_NAME to screenName
        ))
    }

    private fun getLogged() {
        setState(getState().copy(isLogged = userUseCase.isLogged()))
    }

    private fun refreshPartnersAndCustomer() {
        // The login state is refreshed at call time, so the result handlers read the current
        // isLogged.
        getLogged()
        if (getState().isLogged) {
            refreshPartnersAndCustomerForUser()
        } else {
            refreshPartnersAndCustomerForGuest()
        }
    }

    /**
     * Disposes any running combined stream and starts a new one. combineLatest emits only after
     * customer, partners and countries have each produced a value, and then again whenever any one
     * of them emits. When the customer value is not TelmedexCustomerDetails, brands are narrowed
     * by countryCode only and preferredBrandsCodes keeps its previous value.
     */
    private fun refreshPartnersAndCustomerForUser() {
        if (partnersDisposable != null) {
            partnersDisposable!!.dispose()
        }
        // Read once when the subscription starts, and 0 when no ALL_BRANDS filter is registered.
        // For example, two active filters give filterAmount = 2 on every emission of this
        // subscription, until a filter change triggers a new refresh.
        val partnersFilterAmount = filterSingleton.filters[FilterType.ALL_BRANDS]?.activeFilterCount
                ?: 0
        partnersDisposable = Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getPartners(filterSingleton.filters[FilterType.ALL_BRANDS]?.predicate),
            synchronizationUseCase.getCountries(),
            { c, p, country -> Triple(c, p, country) })
            .subscribeWith(ViewModelObserver(this, onNext = { (c, p, country) ->
                var brandPreferred: List<TelmedexPartner> = emptyList()
                val preferredCodes = mutableListOf<String>()
                val partners = p
                val deviceCountryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
                var countryCode: String = ""
                country.forEach {
                    // countryCode takes the resolved code only if it appears among the
                    // synchronized countries. Otherwise it stays as initialized.
                    if (it.code == deviceCountryCode) {
                        countryCode = it.code
                    }
                }

                if (getState().isLogged) {
                    (c.value as? TelmedexCustomerDetails)?.let { customer ->
                        customer.preferredBrands?.map { brand ->
                            partners.forEach { p ->
                                if (p.code == brand.partnerCode) {
                                    // Only preferred brands present in the current partner list
                                    // are recorded. For example, preferred A and B with partners A
                                    // and C give [A]. A partner code that appears twice in
                                    // partners is added twice.
                                    preferredCodes.add(p.code)
                                }
                            }

                        }

                        // Partners available in the address country, or in the resolved country when the address has none
                        customer.address?.let { address ->
                            brandPreferred = partners.filter { (if (address.country.isBlank()) it.countries.map { it.stringValue }.contains(countryCode) else it.countries.map { it.stringValue }.contains(address.country)) }
                        } ?: run {
                            brandPreferred = partners.filter { it.countries.map { it.stringValue }.contains(countryCode) }
                        }

                        // With customer details but no address, or an address with a blank
                        // country, the list falls back to the resolved countryCode.
                        setState(getState().copy(
                                brands = brandPreferred,
                                preferredBrandsCodes = preferredCodes,
                                filterAmount = partnersFilterAmount
                        ))
                    } ?: setState(getState().copy(
                            brands = partners.filter { it.countries.map { it.stringValue }.contains(countryCode) },
                            filterAmount = partnersFilterAmount
                    ))
                } else {
                    // Logged-out viewers get every partner from the source, with no country
                    // narrowing, and preferredBrandsCodes is left unchanged.
                    setState(getState().copy(
                            brands = partners,
                            filterAmount = partnersFilterAmount
                    ))
                }
            }))

        // Also tracked in disposables alongside the other subscriptions held there.
        disposables.add(partnersDisposable!!)
    }

    /**
     * Mirrors the user path but loads partners through getPartnersForGuest. Its logged branch runs
     * only if the state reports isLogged when an emission arrives.
     */
    private fun refreshPartnersAndCustomerForGuest() {
        if (partnersDisposable != null) {
            partnersDisposable!!.dispose()
        }
        val partnersFilterAmount = filterSingleton.filters[FilterType.ALL_BRANDS]?.activeFilterCount
                ?: 0
        partnersDisposable = Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getPartnersForGuest(filterSingleton.filters[FilterType.ALL_BRANDS]?.predicate),
            synchronizationUseCase.getCountries(),
            { c, p, country -> Triple(c, p, country) })
            .subscribeWith(ViewModelObserver(this, onNext = { (c, p, country) ->
                var brandPreferred: List<TelmedexPartner> = emptyList()
                val preferredCodes = mutableListOf<String>()
                val partners = p
                val deviceCountryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
                var countryCode: String = ""
                country.forEach {
                    if (it.code == deviceCountryCode) {
                        countryCode = it.code
                    }
                }

                if (getState().isLogged) {
                    (c.value as? TelmedexCustomerDetails)?.let { customer ->
                        customer.preferredBrands?.map { brand ->
                            partners.forEach { p ->
                                if (p.code == brand.partnerCode) {
                                    preferredCodes.add(p.code)
                                }
                            }

                        }

                        // Partners available in the address country, or in the resolved country when the address has none
                        customer.address?.let { address ->
                            brandPreferred = partners.filter { (if (address.country.isBlank()) it.countries.map { it.stringValue }.contains(countryCode) else it.countries.map { it.stringValue }.contains(address.country)) }
                        }

                        // Unlike the user path, a customer without an address leaves
                        // brandPreferred as the empty list, so brands is set to an empty list
                        // here.
                        setState(getState().copy(
                                brands = brandPreferred,
                                preferredBrandsCodes = preferredCodes,
                                filterAmount = partnersFilterAmount
                        ))
                    } ?: setState(getState().copy(
                            brands = partners.filter { it.countries.map { it.stringValue }.contains(countryCode) },
                            filterAmount = partnersFilterAmount
                    ))
                } else {
                    // The branch reached while the state reports a guest: all partners returned by
                    // getPartnersForGuest.
                    setState(getState().copy(
                            brands = partners,
                            filterAmount = partnersFilterAmount
                    ))
                }
            }))

        disposables.add(partnersDisposable!!)
    }

    /**
     * Decides from the codes recorded by the latest emission. Any code not in preferredBrandsCodes
     * is followed, including a brand outside the current list.
     */
    override fun onFollowPartnerClick(partnerCode: String) {
        if (getState().preferredBrandsCodes.contains(partnerCode)) {
            deleteFollowedPartner(partnerCode)
        } else {
            followPartner(partnerCode)
        }

    }

    /**
     * Turns progress on at subscription and runs followedPartner. The completable from
     * updateCustomer(true) is subscribed only after that call completes, because andThen waits for
     * the first step. Progress is turned off on an error at either step or on completion.
     */
    private fun followPartner(partnerCode: String) {
        partnerUseCase.followedPartner(partnerCode)
                .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                .andThen(memberUseCase.updateCustomer(true))
                .doOnError { setState(getState().copy(showProgress = false)) }
                .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                    setState(getState().copy(showProgress = false))
                })).addTo(disposables)
    }

    /**
     * Same chain as followPartner, with deleteFollowedPartner as the first step.
     */
    private fun deleteFollowedPartner(partnerCode: String) {
        partnerUseCase.deleteFollowedPartner(partnerCode)
                .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                .andThen(memberUseCase.updateCustomer(true))
                .doOnError { setState(getState().copy(showProgress = false)) }
                .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                    setState(getState().copy(showProgress = false))
                })).addTo(disposables)
    }

    /**
     * The state read by getState before any setState call.
     */
    override fun getDefaultViewState() = TelmedexAllBrandsSearchResultViewState()

    /**
     * Disposes the current combined stream and unregisters the filter listener before base
     * cleanup, so a later filter change cannot start a new refresh on this cleared ViewModel.
     */
    override fun onCleared() {
        partnersDisposable?.dispose()
        partnersListener?.let { removeFilterListener(FilterType.ALL_BRANDS, it) }
        super.onCleared()
    }

    /**
     * Inner, so it can call the enclosing refresh. Each filter change re-reads the login state and
     * resubscribes through the matching user or guest path.
     */
    inner class PartnersSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshPartnersAndCustomer()
        }
    }
}
