/*
 * Builds the household member list screen state from five reactive streams started in init, each
 * writing one or more fields of the shared state through copy. Relationship types, the signed-in
 * customer and unexpired sent invitations are copied straight in. The sent-household fetch is only
 * run for its effect. The member list is combined with the household account so the owner comes
 * first and the others follow by name, and each member's share of the account's main points
 * balance is turned into whole percentages that reach 100.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.member

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.HouseholdUseCase
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberListViewState
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberPointsPercentage
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import kotlin.math.floor

class MemberListViewModel(app: Application) : TelmedexViewModel<MemberListViewState>(app),
    HouseholdContract.MemberListViewModel {

    /**
     * All three use cases are resolved from the application's Kodein container during
     * construction, before init subscribes to them.
     */
    private val memberUseCase: TelmedexMemberUseCase = injector(app).kodein.instance()
    private val familyUseCase: HouseholdUseCase = injector(app).kodein.instance()
    private val parameterUseCase: SynchronizationUseCase = injector(app).kodein.instance()

    init {
        parameterUseCase.getDictionary(HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
                .subscribeWith(ViewModelObserver(this,
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { relationshipTypesList ->
                            state = state.copy(relationShipList = relationshipTypesList)
                        }))
                .addTo(disposables)
        // Only a non-null wrapped customer updates customerDetails; an empty value leaves the
        // previous details in place.
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = {
                            customer ->
                        customer.value?.let {
                            state = state.copy(customerDetails = it)
                        }
                    })).addTo(disposables)

        // This Completable has no onNext, so nothing from it is written to state;
        // CommonConfig.SHOW_ERROR decides whether its errors are shown.
        familyUseCase.fetchSentHousehold().subscribeWith(
            ViewModelCompletableObserver(
                viewModel = this,
                TAG = "fetchSentHousehold()",
                showError = CommonConfig.SHOW_ERROR
            )
        ).addTo(disposables)

        // Errors from this stream are never shown, unlike the others, which follow
        // CommonConfig.SHOW_ERROR.
        familyUseCase.getNotExpiredSentInvitation().subscribeWith(
            ViewModelObserver(
                viewModel = this,
                showError = false,
                onNext = { editedInvitations ->
                    state = state.copy(listSent = editedInvitations)
                })
        ).addTo(disposables)

        // combineLatest emits only once both sources have emitted, then again on every later
        // emission of either, so the list and percentages are rebuilt whenever members or the
        // account change; a null account value skips the update.
        Observable.combineLatest(
            familyUseCase.getHouseholdCustomersForMemberList(),
            familyUseCase.getHouseholdAccount()
        ) { mono_list, account -> Pair(mono_list, account) }
            .subscribeWith(
                ViewModelObserver(this,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = { pairOfHouseCustomersAndAccountDetails ->
                        pairOfHouseCustomersAndAccountDetails.second.value?.run {
                            //move household customer with same ID as Account Owner Customer ID to top
                            pairOfHouseCustomersAndAccountDetails.first.firstOrNull { customer -> customer.id == ownerCustomerId }.also { accountOwner ->
                                val arrangedList = mutableListOf<HouseholdCustomer>()
                                // The copy lets the owner be removed without altering the emitted
                                // list; remove drops only the first equal element.
                                val houseHoldMembers = pairOfHouseCustomersAndAccountDetails.first.toMutableList()
                                // With no member matching ownerCustomerId, nobody is pinned and
                                // every member is sorted by first name, then last name.
                                accountOwner?.also {
                                    arrangedList.add(it)
                                    houseHoldMembers.remove(accountOwner)
                                }

                                //sort other customers below Account Owner
                                arrangedList.addAll(houseHoldMembers.sortedWith(compareBy({ it.firstName }, { it.lastName })))
                                //Calculate percentage points and round them
                                val customersPoints = calculatePercentage(arrangedList.toList(), mainPointsBalance)
                                // Percentages are kept only for a positive balance, so a zero or
                                // negative balance yields an empty percents list rather than
                                // values divided by it.
                                state = state.copy(
                                    customers = arrangedList.toList(),
                                    totalPointsBalance = mainPointsBalance,
                                    account = this,
                                    percents = ArrayList(if (mainPointsBalance > 0) {
                                        roundPercentages(customersPoints)
                                    } else {
                                        listOf()
                                    })
                                )
                            }
                        }
                    })
            ).addTo(disposables)
    }

    /**
     * Maps each customer, in the given order, to 100 × mainPointsBalance ÷ totalPoints as an
     * unrounded Double; e.g. 250 of 1000 gives 25.0.
     */
    private fun calculatePercentage(
        customers: List<HouseholdCustomer>,
        totalPoints: Long
    ): MutableList<MemberPointsPercentage> {
        val customersPointsPercentageList = mutableListOf<MemberPointsPercentage>()
        for (i in customers.indices) {
            val percentage = (100.0 * customers[i].mainPointsBalance) / totalPoints
            customersPointsPercentageList.add(MemberPointsPercentage(customers[i].id, percentage))
        }
        return customersPointsPercentageList
    }

    /**
     * Sums the floored percentages, e.g. 33.33 and 66.67 give 33 + 66 = 99, the starting total
     * that roundPercentages raises to 100.
     */
    private fun calculatePercentageSum(customers: List<MemberPointsPercentage>): Int {
        var percentageSum = 0
        customers.forEach { percentageSum += floor(it.percent).toInt() }
        return percentageSum
    }

    /**
     * Floors each percentage and adds the missing whole points one at a time until the total is at
     * least 100. Customers whose fractional part is unique get one point each per pass, in input
     * order. If no fraction is unique, each point goes to the entry at index 0. The result is
     * ordered by floored percent, highest first. Example: 33.33 and 66.67 floor to 33 and 66 (sum
     * 99). Both fractions are unique, so the first input customer becomes 34, giving [66, 34].
     */
    private fun roundPercentages(customersPointsPercentageList: List<MemberPointsPercentage>): MutableList<MemberPointsPercentage> {
        if (customersPointsPercentageList.isNotEmpty()) {
            var percentageSum = 0
            var customersPercentageGreaterThanZero = mutableListOf<MemberPointsPercentage>()
            val customersPercentagesAfterComa = mutableListOf<MemberPointsPercentage>()
            val elementsToDelete = mutableListOf<MemberPointsPercentage>()
            val groupedByPoints: Map<Double, Int>

            percentageSum = calculatePercentageSum(customersPointsPercentageList)

            customersPointsPercentageList.forEach {
                customersPercentageGreaterThanZero.add(MemberPointsPercentage(it.id, floor(it.percent)))
                customersPercentagesAfterComa.add(MemberPointsPercentage(it.id, it.percent - floor(it.percent)))
            }

            //remainders shared by more than one customer
            groupedByPoints = customersPercentagesAfterComa.groupingBy { it.percent }.eachCount().filter { it.value > 1 }

            // Customers whose fraction appears only once are the ones that receive points in the
            // loop below; shared fractions are left out.
            customersPercentagesAfterComa.forEach {
                if (!groupedByPoints.containsKey(it.percent)) {
                    elementsToDelete.add(it)
                }
            }

            // Sorting comes after the fraction lists are built, so elementsToDelete keeps input
            // order while index 0 becomes the highest floored percent; the sort is stable, so ties
            // keep input order.
            if (customersPercentageGreaterThanZero.size > 1) {
                customersPercentageGreaterThanZero.sortByDescending { it.percent }
            }

            //add the missing points one by one until the sum reaches 100
            while (percentageSum < 100) {
                if (elementsToDelete.size > 0) {
                    for (i in 0 until elementsToDelete.size) {
                        // Stops mid-pass once the total reaches 100, so later unique-fraction
                        // customers get nothing in that pass.
                        if (percentageSum >= 100) break
                        // The lookup is by id because the sorted list no longer lines up with
                        // elementsToDelete.
                        val index = customersPercentageGreaterThanZero.indexOfFirst { it.id == elementsToDelete[i].id }
                        val customer = customersPercentageGreaterThanZero[index]
                        customersPercentageGreaterThanZero[index] = MemberPointsPercentage(customer.id, customer.percent + 1)
                        percentageSum = percentageSum + 1
                    }
                } else {
                    // Example: three equal balances give 33.33 each, all fractions are shared, so
                    // elementsToDelete is empty and the entry at index 0 goes from 33 to 34,
                    // making 34, 33, 33.
                    percentageSum += 1
                    customersPercentageGreaterThanZero[0] = MemberPointsPercentage(
                                    customersPercentageGreaterThanZero[0].id,
                                    (customersPercentageGreaterThanZero[0].percent + 1))
                }
            }
            return customersPercentageGreaterThanZero
        } else {
            return mutableListOf()
        }
    }

    /**
     * State used before any stream emits; every copy in init starts from it.
     */
    override fun getDefaultViewState() = MemberListViewState()
}
