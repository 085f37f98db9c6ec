/*
 * Backs a form for inviting someone into a household. On creation it loads the relationship
 * dictionary, the email and phone patterns and the phone prefix list into the view state. Each
 * setter writes one form field into the state and posts a button-visibility event so the screen
 * can re-check the form. sendInvite builds the request from the current state and sends it through
 * the household use case. On success it logs an analytics event, and on failure it maps two API
 * error codes to localized messages.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.HouseholdCheckButtonVisibilityResult
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class InviteMemberViewModel(override val app: Application) :
    TelmedexViewModel<HouseholdContract.InviteViewState>(app),
    HouseholdContract.InviteMemberViewModel {

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val useCase: HouseholdContract.HouseholdUseCase = injector(app).instance()
    /**
     * Resolved through the same contract type as synchronizationUseCase, so both can be used for
     * dictionary and parameter lookups.
     */
    private val parameterUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    override fun getDefaultViewState(): HouseholdContract.InviteViewState = HouseholdContract.InviteViewState()

    init {
        // The order of this list matters: setRelationShip picks an entry by its position, so the
        // spinner must show the entries in this same order.
        parameterUseCase.getDictionary(HouseholdDataContract.HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) {
                state = state.copy(relationshipDictionary = it)
            })
            .addTo(disposables)

        parameterUseCase.getParameter("EMAIL_PATTERN")
            .subscribeWith(ViewModelObserver(this) {
                // The pattern stays null when the parameter arrives without a value.
                state = state.copy(emailPattern = it.value?.value)
            })
            .addTo(disposables)

        parameterUseCase.getParameter("EXT_MA_MP_PHONE_PATTERN")
            .subscribeWith(ViewModelObserver(this) {
                state = state.copy(phonePattern = it.value?.value)
            })
            .addTo(disposables)

        synchronizationUseCase.getDictionary("EXT_PHONE_PREFIX")
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) {
                // Sorted by each entry's order field so the spinner shows the prefixes in the
                // configured order; prefixChanged searches this same list.
                state = state.copy(prefixList = it.toList().sortedBy { it.order })
            })
            .addTo(disposables)
    }

    override fun sendInvite() {
        // The request is a snapshot of the state at the moment of the call, so edits made later do
        // not change an invite already in flight.
        useCase.sentInviteHouseholdAndFetchSentHousehold(with(state) {
            val phone = mobileNumber
            // the prefix is only sent together with a mobile number
            HouseholdDataContract.Request.SendInviteMember(
                email,
                relationShipCode,
                name,
                lastName,
                phone,
                if (phone.isNullOrBlank()) null else prefixNumber,
                identifier
            )
        })
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    state.apply {
                        with(firebase) {
                            // The relation type sent to analytics is the English value of the
                            // dictionary entry whose code equals relationShipCode. first throws if
                            // no entry matches, so setRelationShip must have run after the
                            // dictionary loaded.
                            log(
                                event = CLMFirebase.StandardEvents.INVITE_FRIENDS,
                                firebaseParameters = mapOf(
                                    CLMFirebase.Parameters.RELATION_TYPE to relationshipDictionary.first { it.code == relationShipCode }.valueEN,
                                    CLMFirebase.Parameters.SCREEN_NAME to this@InviteMemberViewModel.screenName
                                )
                            )
                        }

                        // Posted only after the analytics log call returns.
                        postEvent(HouseholdContract.HouseholdAddInviteAndFetchedSentHouseholdResult())
                    }
                }

                override fun onError(e: Throwable) {
                    // The slots-full code gets its own result type so the screen can tell it
                    // apart. The other-household code becomes a plain ErrorResult with localized
                    // text, and every other error passes the throwable through.
                    if (e is ApiError && e.error == "ACCOUNT_MAX_SIZE_EXCEEDED") {
                        postEvent(
                            HouseholdContract.AllSlotsAreFilledErrorResult(
                                app.getString(
                                    R.string.labels_household_invite_error_maxSlots
                                )
                            )
                        )
                    } else if (e is ApiError && e.error == "HH_CUS_IN_OTHER_HOUSEHOLD") {
                        postEvent(
                            ErrorResult(
                            app.getString(
                                R.string.labels_household_invite_error_customer_is_in_other_household)
                        ))
                    }
                    else {
                        postEvent(ErrorResult(e))
                    }
                }

            }).addTo(disposables)

    }

    override fun setLogin(login: String?) {
    }

    override fun setName(name: String?) {
        // orEmpty stores null as an empty string, so name and lastName are never null, while email
        // and identifier can stay null.
        state.name = name.orEmpty()
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun setLastName(lastName: String?) {
        state.lastName = lastName.orEmpty()
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun setEmail(email: String?) {
        state.email = email
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun setRelationShip(it: Int?) {
        // The argument is a list position, not a code. It must be non-null and within the
        // dictionary's bounds, or this line throws.
        state.relationShipCode = state.relationshipDictionary[it!!].code
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun setIdentifier(identifier: String?) {
        state.identifier = identifier
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun prefixChanged(prefixSpinnerCode: String?) {
        // Plus signs are ignored when matching and the stored value is rebuilt with exactly one.
        // For example, the spinner code "48" matches the entry "+48" and gives "+48".
        state.prefixNumber = "+${state.prefixList.firstOrNull {
            it.value.replace("+", "") == prefixSpinnerCode?.replace("+", "")
        }?.value?.replace("+", "")}"
        postEvent(HouseholdCheckButtonVisibilityResult())

    }

    override fun mobileNumberChanged(mobileNumber: String?) {
        // Stored as given; sendInvite checks whether it is blank to decide whether to send the
        // prefix.
        state.mobileNumber = mobileNumber
        postEvent(HouseholdCheckButtonVisibilityResult())

    }
}
