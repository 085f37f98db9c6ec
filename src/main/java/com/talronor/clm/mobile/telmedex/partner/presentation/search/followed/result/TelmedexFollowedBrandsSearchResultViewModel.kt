/*
 * Backs the followed-brands search-result screen. On creation it stores the login status and
 * subscribes to the customer, the filtered followed partners and the countries. It also registers
 * a filter listener and logs a search-result view event. Each combined emission narrows the
 * partners to those sold in the customer's country that are also preferred brands, then publishes
 * them with the preferred codes and the active filter count. Follow clicks toggle membership by
 * the stored preferred codes, then refresh the customer with a progress flag.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract.TelmedexPartnerUseCase
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.domain.user.UserContract.UserUseCase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterData
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexFollowedBrandsSearchResultViewModel(
    override val app: Application,
    override val query: String
) : TelmedexViewModel<TelmedexFollowedBrandsSearchResultViewState>(app), TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewModel {

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val partnerUseCase: TelmedexPartnerUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationUseCase = injector(app).instance()
    private val userUseCase: UserUseCase = injector(app).instance()
    /**
     * Kept so onCleared can unregister this same instance.
     */
    private var partnersListener: PartnersFollowedSearchFilterListener? = null
    /**
     * Held apart from disposables so a refresh can cancel just the previous subscription before
     * starting a new one.
     */
    private var partnersDisposable: Disposable? = null

    init {
        setState(state.copy(query))
        // Must run before the subscription, because onNext branches on state.isLogged, which is
        // read once here and not refreshed later.
        getLogged()
        refreshFollowedPartnersAndCustomer()
        partnersListener = PartnersFollowedSearchFilterListener()
        // From here on, every change to the followed-brands filter rebuilds the subscription.
        addFilterListener(FilterType.FOLLOWED_BRANDS, partnersListener!!)
        firebase.log(CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT, mapOf(
            CLMFirebase.Parameters.SEARCH_TERM to query,
            CLMFirebase.Parameters.SCREEN_NAME to screenName
        ))
    }

    private fun getLogged() {
        setState(state.copy(isLogged = userUseCase.isLogged()))
    }

    private fun refreshFollowedPartnersAndCustomer() {
        partnersDisposable?.dispose()
        // If no followed-brands filter entry exists, the count is 0 and a null predicate is passed
        // below.
        val partnersFilterAmount: Int = filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.activeFilterCount ?: 0
        // combineLatest emits only after all three sources have emitted once, then again whenever
        // any one of them emits.
        partnersDisposable = Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getFollowedPartners(filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.predicate),
            synchronizationUseCase.getCountries())
        { customerDetails, partners, countries -> Triple(customerDetails, partners, countries) }
            .subscribeWith(ViewModelObserver(this, onNext = {
                var partnersData: List<TelmedexPartner> = emptyList()
                var partnersFiltered: List<TelmedexPartner> = emptyList()
                val preferredBrandCodes = ArrayList<String>()
                val listOfAllPartners = it.second
                val defaultCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
                val countriesList = it.third
                var defaultCountryCode = ""
                countriesList.forEach {
                    // The code is assigned only when the default country appears in the countries
                    // list.
                    if (it.code == defaultCountry)
                        defaultCountryCode = it.code
                }

                if (state.isLogged) {
                    (it.first.value as? TelmedexCustomerDetails)?.let { customerDetails ->
                        // Without a country in the address, the customer's or device's default country is used
                        customerDetails.address?.let { address ->
                            partnersData = listOfAllPartners.filter { partner ->
                                if (address.country.isBlank())
                                    // Example: with a blank address country and a default of "FR",
                                    // only partners whose countries include "FR" are kept.
                                    partner.countries.map { it.stringValue }.contains(defaultCountryCode)
                                else
                                    partner.countries.map { it.stringValue }.contains(address.country)
                            }
                        }
                        // The map is used only for its side effect. Preferred codes are collected
                        // from all partners, not only the country-filtered ones. A brand that
                        // matches several partners adds its code more than once.
                        customerDetails.preferredBrands?.map { brand ->
                            listOfAllPartners.forEach { partner ->
                                if (partner.code == brand.partnerCode)
                                    preferredBrandCodes.add(partner.code)
                            }
                        }
                        // Example: with partners A and B in the customer's country and preferred
                        // codes [B, C], only B is shown. A null address leaves partnersData empty,
                        // so nothing is shown even though preferred codes are still stored.
                        partnersFiltered = partnersData.filter { it.code in preferredBrandCodes }
                    }
                    // If the customer value is not TelmedexCustomerDetails, both lists are stored
                    // empty.
                    setState(state.copy(followedBrands = partnersFiltered, preferredBrandsCodes = preferredBrandCodes, filterAmount = partnersFilterAmount))
                } else {
                    // When logged out, only the list is cleared, and the preferred codes and
                    // filter amount keep their earlier values.
                    setState(state.copy(followedBrands = emptyList()))
                }
            }))
        // Also tracked in the shared disposables so clearing the base view model ends it; an Rx
        // disposable tolerates being disposed twice.
        disposables.add(partnersDisposable!!)
    }

    override fun getDefaultViewState() = TelmedexFollowedBrandsSearchResultViewState()

    override fun onFollowPartnerClick(partnerCode: String) {
        when {
            // The toggle is decided by the preferred codes, which can include brands hidden by the
            // country filter.
            state.preferredBrandsCodes.contains(partnerCode) -> {
                deleteFollowedPartner(partnerCode)
            }
            else -> {
                followPartner(partnerCode)
            }
        }
    }

    private fun followPartner(partnerCode: String) {
        // The progress flag is raised on subscribe and lowered on error or completion, and
        // updateCustomer runs only after the follow call completes.
        partnerUseCase.followedPartner(partnerCode)
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .andThen(memberUseCase.updateCustomer(true))
            .doOnError { setState(state.copy(showProgress = false)) }
            .subscribeWith(ViewModelCompletableObserver(this, onComplete =  { setState(state.copy(showProgress = false)) } ))
            .addTo(disposables)
    }

    private fun deleteFollowedPartner(partnerCode: String) {
        // Mirrors followPartner, removing the code instead, and refreshes the customer only after
        // the removal succeeds.
        partnerUseCase.deleteFollowedPartner(partnerCode)
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .andThen(memberUseCase.updateCustomer(true))
            .doOnError { setState(state.copy(showProgress = false)) }
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = { setState(state.copy(showProgress = false)) }))
            .addTo(disposables)
    }

    override fun onCleared() {
        partnersDisposable?.dispose()
        // Unregistering stops later filter changes from resubscribing after the view model is
        // cleared.
        partnersListener?.let { removeFilterListener(FilterType.FOLLOWED_BRANDS, it) }
        super.onCleared()
    }

    inner class PartnersFollowedSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshFollowedPartnersAndCustomer()
        }
    }
}
