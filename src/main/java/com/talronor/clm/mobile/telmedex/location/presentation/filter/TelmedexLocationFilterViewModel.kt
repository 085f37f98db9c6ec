/*
 * Runs a screen that filters locations by brand (partner). It keeps a tentative pick
 * (temporaryBrand) apart from the confirmed pick (selectedBrand). For the confirmed pick it counts
 * matching locations, and when the filter is applied it stores a partnerCode equality filter under
 * FilterType.LOCATIONS. Construction starts a partner refresh and a partner list fetch.
 * initFilterValues restores the pick from the stored filter unless selectedBrandChanged marks an
 * approved but unapplied choice.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.filter

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.Disposable

class TelmedexLocationFilterViewModel(override val app: Application, override var maxAmount: Int) :
    TelmedexViewModel<TelmedexLocationContract.TelmedexLocationFilterViewState>(app), TelmedexLocationContract.TelmedexLocationFilterViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()
    private val partnersUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = app.injector().instance()
    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    /**
     * Holds only the latest partner-details subscription, so a new lookup can dispose the one
     * still pending. It is also added to disposables.
     */
    private var partnerDisposable: Disposable? = null
    /**
     * Same pattern for the location count query, so a stale count cannot overwrite a newer one.
     */
    private var locationsDisposable: Disposable? = null

    init {
        updateBrands()
        getBrands()
    }

    override fun getDefaultViewState(): TelmedexLocationContract.TelmedexLocationFilterViewState =
        TelmedexLocationContract.TelmedexLocationFilterViewState()

    private fun updateBrands() {
        partnersUseCase.updatePartners()
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    override fun getBrands() {
        // Each opening of the brand list starts with an empty search, like its new edit text.
        state = state.copy(searchText = "")
        (if (userUseCase.isLogged()) partnersUseCase.getPartners()
        else partnersUseCase.getPartnersForGuest())
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) {
                // Receiving a partner list keeps the current search text.
                state = state.copy(brands = it)
            })
            .addTo(disposables)
    }

    /**
     * Calls setFilterPredicates with no item list, unlike applyFilter, then drops both picks. With
     * selectedBrand now null, prepareItemsAmount sets locationsAmount to -1.
     */
    override fun clearAllFilter() {
        setFilterPredicates(FilterType.LOCATIONS)
        state = state.copy(selectedBrand = null, temporaryBrand = null, selectedBrandChanged = false)
        prepareItemsAmount()
    }

    /**
     * Stores a filter and logs FILTER_APPLIED only when a brand is confirmed. The changed flag is
     * reset either way. For a brand with code "A1", the item matches partnerCode equal to "A1".
     */
    override fun applyFilter() {
        val partner = state.selectedBrand

        partner?.let {
            val filterItem = FilterItem(
                field = "partnerCode",
                isActive = true,
                predicate = predicateFactory.equal("partnerCode", it.code),
                value = it.code
            )

            firebase.log(CLMFirebase.StandardEvents.FILTER_APPLIED, CLMFirebase.Parameters.SCREEN_NAME, screenName)
            setFilterPredicates(FilterType.LOCATIONS, listOf(filterItem))
        }

        resetSelectedBrandChanged()
    }

    /**
     * Only the tentative pick changes here; no count is requested until approval.
     */
    override fun onItemClick(brand: TelmedexPartnerDataContract.TelmedexPartner?) {
        state = state.copy(temporaryBrand = brand)
    }

    /**
     * A null tentative pick first clears the stored filter. That call sets selectedBrandChanged to
     * false, which the next copy then overrides to true.
     */
    override fun onItemApproved() {
        if (state.temporaryBrand == null) {
            clearAllFilter()
        }

        // showProgress is raised even for a null pick, and prepareItemsAmount then lowers it
        // again.
        state = state.copy(showProgress = true, selectedBrand = state.temporaryBrand, selectedBrandChanged = true)
        prepareItemsAmount()
    }

    /**
     * Reverting to the confirmed pick also recomputes the count for it.
     */
    override fun onItemCanceled() {
        state = state.copy(temporaryBrand = state.selectedBrand)
        prepareItemsAmount()
    }

    /**
     * Unlike the other setters, this changes the field on the current state object instead of
     * assigning a copy to state.
     */
    override fun resetSelectedBrandChanged() {
        state.selectedBrandChanged = false
    }

    override fun onSearchChange(text: String) {
        state = state.copy(searchText = text)
    }

    /**
     * -1 stands for no count. The pending query is disposed so a late result cannot replace the
     * -1.
     */
    private fun prepareItemsAmount() {
        if (state.selectedBrand != null)
            checkLocationsAmount()
        else {
            locationsDisposable?.dispose()
            state = state.copy(showProgress = false, locationsAmount = -1)
        }
    }

    private fun checkLocationsAmount() {
        val partner = state.selectedBrand
        var predicateData: Predicate? = null

        partner?.let {
            val filterItem = FilterItem(
                field = "partnerCode",
                isActive = true,
                predicate = predicateFactory.equal("partnerCode", it.code),
                value = it.code
            )

            // Builds the same partnerCode item as applyFilter, but only to derive a predicate,
            // without storing it as a filter.
            predicateData = preparePredicateData(FilterType.LOCATIONS, listOf(filterItem)).predicate
        }

        // predicateData stays null when no brand is confirmed or when preparePredicateData yields
        // no predicate.
        if (predicateData != null) {
            locationsDisposable?.dispose()
            state = state.copy(showProgress = true)
            locationsDisposable = locationUseCase.observeCountryLocationsList(predicateData)
                .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) {
                    // The count is the size of each emitted list, so every later emission updates
                    // it.
                    state = state.copy(showProgress = false, locationsAmount = it.size)
                })
            disposables.add(locationsDisposable as Disposable)
        } else state = state.copy(showProgress = false, locationsAmount = -1)
    }

    /**
     * Skipped when the user has approved a pick that is not yet applied, so that pick is not
     * overwritten.
     */
    override fun initFilterValues() {
        if (!state.selectedBrandChanged) {
            (filterSingleton.filters[FilterType.LOCATIONS]?.filterData?.firstOrNull {
                it.field == "partnerCode" && it.isActive
            }?.value as? String)?.let { getSelectedPartner(it) } ?: run {
                state = state.copy(selectedBrand = null, temporaryBrand = null, selectedBrandChanged = false)
                prepareItemsAmount()
            }
        }
    }

    /**
     * The lookup is asynchronous. If the details carry no value, the state stays unchanged.
     * Setting both picks lets a later cancel return to this brand.
     */
    private fun getSelectedPartner(partnerCode: String) {
        partnerDisposable?.dispose()
        partnerDisposable = partnersUseCase.getPartnerDetails(partnerCode)
            .subscribeWith(ViewModelObserver(this) { partner ->
                partner.value?.let { brand ->
                    state = state.copy(selectedBrand = brand, temporaryBrand = brand, selectedBrandChanged = false)
                    prepareItemsAmount()
                }
            })
        disposables.add(partnerDisposable as Disposable)
    }

}
