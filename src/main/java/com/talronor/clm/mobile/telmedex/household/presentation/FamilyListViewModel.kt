/*
 * Builds the family list state by starting its work in the initializer. Two completables refresh
 * the household account and its customers, and a third refreshes the customer record. Two streams,
 * one for the account and one for the customer, each merge their value into the current state.
 * Every subscription is added to disposables, and errors go to the observers with the common
 * SHOW_ERROR flag.
 */
package com.talronor.clm.mobile.telmedex.household.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class FamilyListViewModel(
    app: Application
) : TelmedexViewModel<HouseholdContract.FamilyListViewState>(app), HouseholdContract.FamilyListViewModel {

    /**
     * Both use cases are resolved from the application injector while the object is built, before
     * the init block that depends on them runs.
     */
    private val familyUseCase: HouseholdContract.HouseholdUseCase = (app.injector() as KodeinAwareBase).kodein.instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = (app.injector() as KodeinAwareBase).kodein.instance()

    override var app: Application = app

    init {
        familyUseCase.fetchHouseholdAccount()
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        familyUseCase.fetchHouseholdCustomers()
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        // Null values are skipped and the previous state is kept; a present account sets both the
        // balance shown in the header and the account used for the owner check.
        familyUseCase.getHouseholdAccount()
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) { account ->
                account.value?.let { account ->
                    setState(
                        state.copy(
                            totalPointsBalance = account.mainPointsBalance,
                            account = account
                        )
                    )
                }
            })
            .addTo(disposables)

        memberUseCase.updateCustomer(true)
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        // Copying the current state keeps the account fields set by the other stream; only
        // customerDetails changes.
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR){customer ->
                customer.value?.let {customerDetails ->
                    setState(
                        state.copy(
                            customerDetails = customerDetails
                        )
                    )
                }
            })
            .addTo(disposables)
    }

    override fun getDefaultViewState(): HouseholdContract.FamilyListViewState =
        HouseholdContract.FamilyListViewState()
}
