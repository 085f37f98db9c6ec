/*
 * Backs a household dialog. It puts the requested mode into view state, loads age limits into
 * state, and offers three actions (leave, remove a member, nominate a head). Each action calls the
 * household use case and posts HouseholdCustomerLeaveResult when it completes. Every subscription
 * is added to disposables, so its lifetime follows the view model. Age-related error messages are
 * built from minimalAge or minOwnerAge as they stand in state, and in nominate-as-head mode the
 * target customer's age is also checked on load.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.leave

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import org.joda.time.DateTime
import org.joda.time.Years

class ManageFamilyDialogViewModel(
    override val app: Application,
    override val transfer: HouseholdContract.ManageFamilyDialogDataTransfer
) : TelmedexViewModel<HouseholdContract.ManageFamilyDialogViewState>(app),
    HouseholdContract.ManageFamilyDialogViewModel {

    override fun getDefaultViewState(): HouseholdContract.ManageFamilyDialogViewState = HouseholdContract.ManageFamilyDialogViewState()

    private val familyUseCase: HouseholdContract.HouseholdUseCase = app.injector().instance<HouseholdContract.HouseholdUseCase>()
    private val parameterUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()
    private val useCase: HouseholdContract.HouseholdUseCase = app.injector().instance<HouseholdContract.HouseholdUseCase>()
    /**
     * The named formatter parses the customer's birthDate string in the nominate-as-head age check
     * below.
     */
    private val dateFormatter: ClmDateFormatter = app.injector().instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER")

    init {
        // Must run before the mode branch further down, because that branch reads state.mode
        // rather than transfer.mode.
        state = state.copy(mode = transfer.mode)

        // minimalAge changes only when the parameter is present; otherwise it keeps its default,
        // which the remove-member age error message then shows.
        parameterUseCase.getParameter("CUSTOMER_MIN_AGE")
            .subscribeWith(ViewModelObserver(
                this,
                showError = CommonConfig.SHOW_ERROR,
                onNext = {
                    it.value?.let { parameter ->
                        state = state.copy(minimalAge = parameter.value)
                    }
                }
            ))
            .addTo(disposables)

        // This Completable carries no value, and its observer has no onComplete action.
        useCase.fetchAccountType("ACCOUNT_APC")
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        // The account type and the customer are loaded only when the dialog is opened to nominate
        // a head.
        if (state.mode == HouseholdContract.ManageFamilyDialogMode.NOMINATE_AS_HEAD) {
            // minOwnerAge is stored as a string. It is used both as a message format argument and,
            // parsed with toInt, as the limit in the customer age check.
            useCase.getAccountType("ACCOUNT_APC")
                .subscribeWith(ViewModelObserver(this,
                    showError = false,
                    onNext = { accountTypeOpt ->
                        state = state.copy(minOwnerAge = accountTypeOpt.value?.minOwnerAge.toString())
                    }))
                .addTo(disposables)

            // transfer.id selects the customer being nominated.
            familyUseCase.getHouseholdCustomer(transfer.id)
                .subscribeWith(ViewModelObserver(this,
                    showError = false,
                    onNext = {
                        it.value?.let { value ->
                            val date = dateFormatter.parseDate(value.birthDate.orEmpty())
                            // Full years from birth to now; for example, a birth date 17 years and
                            // 11 months ago gives 17.
                            val years =
                                Years.yearsBetween(DateTime(date), DateTime()).years
                            // Uses < against minOwnerAge as it stands when the customer arrives,
                            // so a customer with exactly minOwnerAge full years (18 against "18")
                            // passes. yearsBetween counts only completed years, so
                            // 17 years and 11 months counts as 17.
                            if (years < state.minOwnerAge.toInt()) {
                                // Posted as an event, so the dialog is not closed here; the user
                                // sees the error with minOwnerAge filled in.
                                postEvent(HouseholdContract.HouseholdCustomerLeaveResultError(
                                    app.getString(R.string.labels_household_make_hoh_member_error_description, state.minOwnerAge),
                                    app.getString(R.string.labels_household_make_hoh_member_error_title)
                                ))
                            }
                        }
                    }))
                .addTo(disposables)
        }
    }

    /**
     * Takes no id. On completion it posts the same result event as the other two actions.
     */
    override fun leaveFamily() {
        familyUseCase.leaveFamily()
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                postEvent(HouseholdContract.HouseholdCustomerLeaveResult())
            }))
            .addTo(disposables)
    }

    override fun removeFromFamily(id: Long) {
        // The observer below has showError false, so this doOnError is where a failure becomes an
        // event.
        familyUseCase.removeFromFamily(id)
            .doOnError {
                // For example, an ApiError whose error is CUSTOMER_INVALID_AGE with minimalAge
                // "18" gives the remove-member message formatted with "18".
                if (it is ApiError && it.error == "CUSTOMER_INVALID_AGE") {
                    postEvent(ErrorResult(
                        app.getString(R.string.labels_household_remove_member_error_description, state.minimalAge),
                        app.getString(R.string.labels_household_remove_member_error_title)))
                } else {
                    // Any other failure, including a non-ApiError, is wrapped unchanged in
                    // ErrorResult.
                    postEvent(ErrorResult(it))
                }
            }
            .subscribeWith(ViewModelCompletableObserver(this, showError = false, onComplete = {
                postEvent(HouseholdContract.HouseholdCustomerLeaveResult())
            }))
            .addTo(disposables)
    }

    override fun nominateAsHeadOfFamily(id: Long) {
        // Mirrors removeFromFamily, but checks for the HH_MIN_OWNER_AGE code and formats the
        // message with minOwnerAge instead of minimalAge.
        familyUseCase.makeAheadOfFamily(id)
            .doOnError {
            if (it is ApiError && it.error == "HH_MIN_OWNER_AGE") {
                postEvent(ErrorResult(
                    app.getString(R.string.labels_household_make_hoh_member_error_description, state.minOwnerAge),
                    app.getString(R.string.labels_household_make_hoh_member_error_title)))
            } else {
                // Errors other than HH_MIN_OWNER_AGE are passed through unchanged as ErrorResult.
                postEvent(ErrorResult(it))
            }
        }
            .subscribeWith(ViewModelCompletableObserver(this, showError = false, onComplete = {
                postEvent(HouseholdContract.HouseholdCustomerLeaveResult())
            }))
            .addTo(disposables)
    }
}
