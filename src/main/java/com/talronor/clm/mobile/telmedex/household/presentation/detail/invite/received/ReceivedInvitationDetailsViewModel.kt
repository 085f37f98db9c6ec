/*
 * Backs a screen for one received household invitation and lets the user accept or reject it. On
 * creation it starts three independent reactive loads: the relationship-type dictionary goes into
 * state, the received household is fetched, and the invitation with this id becomes five labelled
 * rows in state.details. Accept and reject each subscribe to one use-case call and post a success
 * event when that call completes. Every subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.AcceptInvitationDetailsSuccessResult
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsCreateDateData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsExpirationDateData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsNameData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsRelationshipData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsState
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsStatusData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.RejectInvitationDetailsSuccessResult
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

/**
 * The Long id is passed unchanged to getInvitation, but accept and reject send its decimal string,
 * so 42 becomes "42".
 */
class ReceivedInvitationDetailsViewModel(app: Application, override val id: Long) :
    TelmedexViewModel<ReceivedInvitationDetailsState>(app), HouseholdContract.ReceivedInvitationDetailsViewModel {

    private val parameterUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val familyUseCase: HouseholdContract.HouseholdUseCase = app.injector().instance()
    /**
     * The formatter is resolved by this tag, so both date rows use whatever formatter is bound
     * under it.
     */
    private val dateFormatter: ClmDateFormatter = app.injector().instance("TELMEDEX_DATE_FORMATTER")

    init {
        // state.copy(it) fills the state's first constructor parameter by position, so reordering
        // ReceivedInvitationDetailsState's fields would change which field receives the dictionary
        // list.
        parameterUseCase.getDictionary(HouseholdDataContract.HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
            .subscribeWith(ViewModelObserver<List<Dictionary>>(this, showError = false) { state = state.copy(it) })
            .addTo(disposables)

        // The completable delivers no value and its completion updates nothing here.
        familyUseCase.fetchReceivedHousehold()
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)

        familyUseCase.getInvitation(id)
            .subscribeWith(
                ViewModelObserver<ClmOptional<HouseholdDataContract.HouseholdInvitationDetails>>(this, showError = false) {
                    // When the optional holds null, nothing is assigned and state keeps its
                    // current details, which start from getDefaultViewState.
                    it.value?.also {
                        // orEmpty turns missing names into "", so the formatted name string and
                        // the initials never contain "null".
                        val firstName = it.inviterFirstName.orEmpty()
                        val lastName = it.inviterLastName.orEmpty()
                        // getOrNull(0) keeps an empty name from throwing. With an empty firstName
                        // and a lastName of "Smith", the initials are "S".
                        val name = ReceivedInvitationDetailsNameData(
                            app.getString(R.string.labels_household_invitation_received_label_name),
                            app.getString(
                                R.string.labels_household_invitation_received_name,
                                firstName,
                                lastName
                            ),
                            // initials of the inviter
                            "${firstName.getOrNull(0)?.toString().orEmpty()}${lastName.getOrNull(0)?.toString().orEmpty()}"
                        )
                        // When auditCD is null, the formatter is skipped and the row value is "".
                        val sendingDate = ReceivedInvitationDetailsCreateDateData(
                            app.getString(R.string.labels_household_invitation_received_label_receivingDate),
                            it.auditCD?.let { dateFormatter.parseAndFormatDate(it) }.orEmpty()
                        )
                        val relation = ReceivedInvitationDetailsRelationshipData(
                            app.getString(R.string.labels_household_invitation_received_label_relationship),
                            it.relationshipTypeName.orEmpty()
                        )
                        val status = ReceivedInvitationDetailsStatusData(
                            app.getString(R.string.labels_household_invitation_received_label_status),
                            it.statusName.orEmpty()
                        )
                        // When expirationDate is null, the row value is "", just as for the
                        // receiving date.
                        val expirationDate = ReceivedInvitationDetailsExpirationDateData(
                            app.getString(R.string.labels_household_invitation_received_label_expirationDate),
                            it.expirationDate?.let { dateFormatter.parseAndFormatDate(it) }.orEmpty()
                        )
                        // Only details is replaced and the other state fields are kept. The list
                        // fixes the order of the five rows: name, receiving date, relationship,
                        // status, expiration date.
                        state = state.copy(
                            details = listOf(
                                name,
                                sendingDate,
                                relation,
                                status,
                                expirationDate
                            )
                        )
                    }
                }
            )
            .addTo(disposables)
    }

    override fun getDefaultViewState(): ReceivedInvitationDetailsState =
        ReceivedInvitationDetailsState()

    override fun acceptReceived() {
        // This one call takes the id as a string. AcceptInvitationDetailsSuccessResult is posted
        // only after the whole completable completes, so no event is posted if the call fails.
        // Unlike the init loads, this observer does not pass showError = false.
        familyUseCase.acceptInvitationAndFetchReceivedHouseholdAndFetchSentHouseholdAndFetchHouseholdCustomers(id.toString())
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    postEvent(AcceptInvitationDetailsSuccessResult())
                }
            )
            .addTo(disposables)
    }

    override fun rejectReceived() {
        // The reject event is likewise posted only on completion, and this observer also keeps the
        // default showError.
        familyUseCase.rejectInvitationAndFetchReceivedHousehold(id.toString())
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    postEvent(RejectInvitationDetailsSuccessResult())
                }
            )
            .addTo(disposables)
    }

}
