/*
 * Backs the detail screen of one household member, identified by id. fetchData starts refreshes of
 * the household customer, the household account and the logged-in customer, and reads the
 * minimum-age parameter and the relationship-type dictionary. It also zips three cached streams
 * into the row list shown on screen. Every data update pushes ALL onto stackOfChanges, and the
 * privilege update in sendHousehold pushes SHOW_PROGRESS; popFromStackOfChanges removes the latest
 * marker. sendHousehold copies the current member's privileges, flips one of them and sends the
 * update while toggling showProgress.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.member

import android.app.Application
import android.content.Context

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_CARD
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_LEAVE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_POINTS
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_TRANSACTION
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo

import org.joda.time.DateTime
import org.joda.time.Years

/**
 * The id is the household customer id passed to fetchHouseholdCustomer, getHouseholdCustomer and
 * updateHouseholdCustomer, so every fetch and update targets the same member.
 */
class MemberDetailsViewModel(override val app: Application, override val id: Long) :
    TelmedexViewModel<HouseholdContract.MemberDetailsViewState>(app),
    HouseholdContract.MemberDetailsViewModel {

    private val useCase: HouseholdContract.HouseholdUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val parameterUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()
    /**
     * This is the named formatter instance, used only to parse the logged-in customer's birth date
     * for the age row.
     */
    private val dateFormatter: ClmDateFormatter =
        injector(app).instance("TELMEDEX_DATE_FORMATTER")
    /**
     * Holds the latest privilege update so that a new toggle disposes of the previous in-flight
     * request before starting another.
     */
    private var sendHouseholdDisposable: Disposable? = null
    /**
     * This is the language stored in the app's default preferences, used to wrap the context when
     * resolving the points suffix.
     */
    private val language: String = app.getSharedPreferences(
        app.packageName + "_preferences",
        Context.MODE_PRIVATE
    ).getString("app_language", "")!!

    /**
     * Each of the three refreshes below sets its own flag on both success and error, so each flag
     * ends up true whichever way that call finishes; showError = false keeps these failures off
     * screen.
     */
    override fun fetchData() {
        useCase.fetchHouseholdCustomer(id)
            .doOnError {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    householdCustomerFetched = true
                )
            }
            .subscribeWith(ViewModelCompletableObserver(this, showError = false) {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    householdCustomerFetched = true
                )
            }).addTo(disposables)
        useCase.fetchHouseholdAccount()
            .doOnError {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    householdAccountFetched = true
                )
            }
            .subscribeWith(ViewModelCompletableObserver(this, showError = false) {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    householdAccountFetched = true
                )
            }).addTo(disposables)
        memberUseCase.updateCustomer(forceUpdate = true)
            .doOnError {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    customerUpdated = true
                )
            }
            .subscribeWith(ViewModelCompletableObserver(this, showError = false) {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    customerUpdated = true
                )
            }).addTo(disposables)
        // When present, the parameter value is parsed to an Int and stored. The age row reads
        // customerMinimalAge when the zip emits, so a row built before this arrives uses the value
        // already in the state.
        parameterUseCase.getParameter("CUSTOMER_MIN_AGE")
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = CommonConfig.SHOW_ERROR) {
                if (it.value != null)
                    state = state.copy(customerMinimalAge = it.value!!.value.toInt())
            })
            .addTo(disposables)
        // zip pairs the n-th emission of each source, so a new row appears only after all three
        // sources have emitted again. An emission where any optional is empty, or where the
        // customer is not an TelmedexCustomerDetails, is dropped and leaves the state as it was.
        Observable.zip(
            useCase.getHouseholdAccount(),
            useCase.getHouseholdCustomer(id),
            memberUseCase.getCustomer(),
            Function3<ClmOptional<HouseholdDataContract.Account>, ClmOptional<HouseholdDataContract.HouseholdCustomer>, ClmOptional<CustomerDetails>, Triple<ClmOptional<HouseholdDataContract.Account>, ClmOptional<HouseholdDataContract.HouseholdCustomer>, ClmOptional<CustomerDetails>>> { s1, s2, s3 ->
                Triple(s1, s2, s3)
            }
        )
            .subscribeWith(ViewModelObserver<Triple<ClmOptional<HouseholdDataContract.Account>, ClmOptional<HouseholdDataContract.HouseholdCustomer>, ClmOptional<CustomerDetails>>>(this, showError = false) {
                // Each of the three values must be present for a row list to be built.
                val householdAccount = it.first.value ?: return@ViewModelObserver
                val householdCustomer = it.second.value ?: return@ViewModelObserver
                val customer = it.third.value as? TelmedexMemberDataContract.TelmedexCustomerDetails
                    ?: return@ViewModelObserver
                // Rows are added in a fixed order: points balance, then card number, then at most
                // one of the leave or transaction rows.
                val memberItems = mutableListOf<HouseholdContract.MemberItemDetails>()
                // The label comes from the app's resources, while the points suffix is resolved
                // through a context wrapped with the stored language.
                memberItems.add(
                    HouseholdContract.MemberItemDetails(
                        label = app.getString(R.string.labels_household_pointBalance),
                        text = ClmTextUtils.getNumberFormattedString(
                            value = householdCustomer.mainPointsBalance,
                            suffix = " " + TelmedexContextWrapper.wrap(app.applicationContext, language)
                                .getString(R.string.labels_core_common_pointsSign)
                        ),
                        viewType = VIEW_TYPE_POINTS
                    )
                )
                // A missing identifier shows as an empty card-number row rather than dropping the
                // row.
                memberItems.add(
                    HouseholdContract.MemberItemDetails(
                        label = app.getString(R.string.labels_household_cardNumber),
                        text = householdCustomer.mainIdentifier.orEmpty(),
                        viewType = VIEW_TYPE_CARD
                    )
                )
                // The age and owner rows appear only when the viewed member is the logged-in
                // customer or the logged-in customer owns the account. The age row needs the
                // member's customerId to match the logged-in id. Otherwise an owner
                // gets the type 5 row instead.
                val isOwner = householdAccount.ownerCustomerId == customer.id
                if (householdCustomer.customerId == customer.id || isOwner)
                    if (householdCustomer.customerId == customer.id) {
                        // Years.yearsBetween counts only whole years, so a birth date one day
                        // short of 18 years ago gives an age of 17.
                        val date = DateTime(dateFormatter.parseDate(customer.birthDate))
                        val age = Years.yearsBetween(date, DateTime()).years
                        // Inside this branch the two customer ids already match, so isActive
                        // reduces to age >= minimum and not owner. For example, a minimum of 18
                        // and an age of 17 gives an inactive row, and an owner always gets an
                        // inactive row with canLeave false.
                        memberItems.add(
                            HouseholdContract.MemberItemDetails(
                                viewType = VIEW_TYPE_LEAVE,
                                isActive = age >= state.customerMinimalAge && householdCustomer.customerId == customer.id && !isOwner,
                                canLeave = !isOwner
                            )
                        )
                    } else if (isOwner)
                        // Reached only when an owner views another member, so only owners get the
                        // transaction row for other members.
                        memberItems.add(
                            HouseholdContract.MemberItemDetails(
                                viewType = VIEW_TYPE_TRANSACTION
                            )
                        )
                // This compares the same ids as isOwner, so isHeadOfHousehold always equals
                // isOwner.
                val isLoggedInUser = householdAccount.ownerCustomerId == it.third.value!!.id
                // One copy replaces customer, account, details, ids and items together, so the
                // view never sees a row list paired with an older customer.
                state = state.copy(
                    isHeadOfHousehold = isLoggedInUser,
                    customer = householdCustomer,
                    customerId = householdCustomer.customerId,
                    account = householdAccount,
                    customerDetails = customer,
                    accountId = householdAccount.id,
                    items = memberItems,
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    }
                )
            })
            .addTo(disposables)

        // The relationship-type dictionary is stored in full as relationShipList whenever it
        // emits.
        parameterUseCase.getDictionary(HouseholdDataContract.HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
            .subscribeWith(ViewModelObserver<List<Dictionary>>(this, showError = false) {
                state = state.copy(
                    stackOfChanges = state.stackOfChanges.apply {
                        push(HouseholdContract.HouseholdViewStateStack.ALL)
                    },
                    relationShipList = it
                )
            }).addTo(disposables)
    }

    /**
     * The initial state is an empty MemberDetailsViewState, which the updates above fill in as
     * data arrives.
     */
    override fun getDefaultViewState(): HouseholdContract.MemberDetailsViewState =
        HouseholdContract.MemberDetailsViewState()

    /**
     * Removes the customerId filter that prepareDependentPredicate sets on the transaction list.
     */
    override fun clearDependentPredicate() {
        clearDependentSearchPredicate(FilterType.TRANSACTIONS)
    }

    /**
     * A null parameter sends nothing. Otherwise exactly one privilege is set to isChecked, and the
     * other privileges plus the relationship type are sent as they are in the current state.
     */
    override fun sendHousehold(
        sendHouseholdParameter: HouseholdContract.SendHouseholdParameter?,
        isChecked: Boolean
    ) {
        // Before the member is loaded, the request starts from all privileges false and no
        // relationship type.
        val sendHouseholdCustomer = state.customer?.let {
            HouseholdDataContract.Request.SendHouseholdCustomer(
                it.redemptionPrivilege,
                it.takeLoanPrivilege,
                it.childEnrolmentPrivilege,
                it.householdRelationshipType
            )
        } ?: HouseholdDataContract.Request.SendHouseholdCustomer(
            redemptionPrivilege = false,
            takeLoanPrivilege = false,
            childEnrolmentPrivilege = false,
            householdRelationshipType = null
        )
        // Each enum case writes isChecked into the matching field of the request before it is
        // sent.
        sendHouseholdParameter?.let {
            when (it) {
                HouseholdContract.SendHouseholdParameter.REDEMPTION_PRIVILEGE -> sendHouseholdCustomer.redemptionPrivilege =
                    isChecked
                HouseholdContract.SendHouseholdParameter.TAKE_LOAN_PRIVILEGE -> sendHouseholdCustomer.takeLoanPrivilege =
                    isChecked
                HouseholdContract.SendHouseholdParameter.CHILDENROLLMENT_PRIVILEGE -> sendHouseholdCustomer.childEnrolmentPrivilege =
                    isChecked
            }
            // Disposing first means only the latest toggle's callbacks can change showProgress.
            sendHouseholdDisposable?.dispose()
            sendHouseholdDisposable =
                useCase.updateHouseholdCustomer(id, sendHouseholdCustomer)
                    .doOnSubscribe {
                        // Progress is shown as soon as the request is subscribed, and every exit
                        // path below hides it again.
                        state = state.copy(
                            stackOfChanges = state.stackOfChanges.apply {
                                push(HouseholdContract.HouseholdViewStateStack.SHOW_PROGRESS)
                            },
                            showProgress = true
                        )
                    }
                    .doOnError {
                        state = state.copy(
                            stackOfChanges = state.stackOfChanges.apply {
                                push(HouseholdContract.HouseholdViewStateStack.SHOW_PROGRESS)
                            },
                            showProgress = false
                        )
                        // Only an ApiError carrying CHILD_PRIVILEGE_DISABLED skips the error
                        // event; it reassigns the state instead, which returns the view to the
                        // stored privilege values. Any other failure is posted as an ErrorResult.
                        if (it is ApiError) {
                            if (it.error == CHILD_PRIVILEGE_DISABLED) {
                                // Re-emit the current state unchanged
                                state = state
                            } else
                                postEvent(ErrorResult(it))
                        } else postEvent(ErrorResult(it))
                    }
                    .doOnComplete {
                        // On success only the progress flag changes, and state.customer keeps its
                        // old privilege values until the household customer stream emits again.
                        state = state.copy(
                            stackOfChanges = state.stackOfChanges.apply {
                                push(HouseholdContract.HouseholdViewStateStack.SHOW_PROGRESS)
                            },
                            showProgress = false
                        )
                    }
                    .subscribeWith(ViewModelCompletableObserver(this))
            // Adding it to disposables means it is also cleared with the other subscriptions, in
            // addition to the manual dispose above.
            disposables.add(sendHouseholdDisposable!!)
        }
    }


    /**
     * Every state change above pushes one marker, so each pop removes the marker of the most
     * recent change.
     */
    override fun popFromStackOfChanges() {
        state = state.copy(
            stackOfChanges = state.stackOfChanges.apply {
                pop()
            }
        )
    }

    /**
     * Filters the transaction list to entries whose customerId equals the given id, until
     * clearDependentPredicate removes the filter.
     */
    override fun prepareDependentPredicate(customerId: Long) {
        setDependentSearchPredicate(
            filterType = FilterType.TRANSACTIONS, predicate =
            predicateFactory.equal(
                fieldName = "customerId",
                fieldValue = customerId
            )
        )
    }

    companion object {
        /**
         * This is compared against ApiError.error in sendHousehold to tell this refusal apart from
         * other API errors.
         */
        val CHILD_PRIVILEGE_DISABLED = "CHILD_PRIVILEGE_DISABLED"
    }
}
