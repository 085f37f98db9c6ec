/*
 * Shows the details of one sent household invitation, picked by id. At construction it starts
 * three subscriptions, all added to the shared disposables and all built with showError = false.
 * The relationship-type dictionary is copied into state. The sent-household fetch is fired for its
 * side effect only. The invitation lookup is turned into six label/value rows. The dictionary and
 * invitation callbacks write different parts of state through copy, so they can arrive in either
 * order.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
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

class SentInvitationDetailsViewModel(
    app: Application,
    override val id: Long
) : TelmedexViewModel<HouseholdContract.SentInvitationDetailsState>(app),
    HouseholdContract.SentInvitationDetailsViewModel {
    private val parameterUseCase = app.injector.instance<SynchronizationContract.SynchronizationUseCase>()
    private val familyUseCase = app.injector.instance<HouseholdContract.HouseholdUseCase>()
    /**
     * The named formatter is used for both dates below.
     */
    private val dateFormatter: ClmDateFormatter = app.injector.instance("TELMEDEX_DATE_FORMATTER")

    init {
        parameterUseCase.getDictionary(HouseholdDataContract.HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
            .subscribeWith(ViewModelObserver<List<Dictionary>>(this, showError = false) {
                // The dictionary list goes in as copy's first positional argument and keeps the
                // other fields. A later emission replaces it.
                state = state.copy(it)
            })
            .addTo(disposables)

        // Nothing is read from completion here. The observer only keeps the request alive until it
        // ends.
        familyUseCase.fetchSentHousehold()
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)
        // An empty optional skips the let block, so details keeps its earlier or default value.
        familyUseCase.getInvitation(id)
            .subscribeWith(ViewModelObserver<ClmOptional<HouseholdDataContract.HouseholdInvitationDetails>>(this, showError = false) { invitation ->
                invitation.value?.let {
                    // Rows are built in a fixed order: name, email, send date, relationship,
                    // status, expiration. Initials take the first character of each name part, so
                    // "Anna" and "Nowak" give "AN". A null or empty first name gives "N". Null
                    // dates and null texts become empty strings.
                    state = state.copy(
                        details = listOf(
                            HouseholdContract.SentInvitationDetailsNameData(
                                app.getString(R.string.labels_household_invitation_sent_label_name),
                                app.getString(R.string.labels_household_invitation_sent_name, it.firstName, it.lastName),
                                "${it.firstName?.getOrNull(0) ?: ""}${it.lastName?.getOrNull(0) ?: ""}"
                            ),
                            HouseholdContract.SentInvitationDetailsEmailData(
                                app.getString(R.string.labels_household_invitation_sent_label_email),
                                it.targetEmail.orEmpty()
                            ),
                            HouseholdContract.SentInvitationDetailsSendDateData(
                                app.getString(R.string.labels_household_invitation_sent_label_sendingDate),
                                it.auditCD?.let { dateFormatter.parseAndFormatDate(it) } ?: ""
                            ),
                            HouseholdContract.SentInvitationDetailsRelationshipData(
                                app.getString(R.string.labels_household_invitation_sent_label_relationship),
                                it.relationshipTypeName.orEmpty()
                            ),
                            HouseholdContract.SentInvitationDetailsStatusData(
                                app.getString(R.string.labels_household_invitation_sent_label_status),
                                it.statusName.orEmpty()
                            ),
                            HouseholdContract.SentInvitationDetailsExpirationDateData(
                                app.getString(R.string.labels_household_invitation_sent_label_expirationDate),
                                it.expirationDate?.let { dateFormatter.parseAndFormatDate(it) } ?: ""
                            )
                        )
                    )
                }
            })
            .addTo(disposables)
    }

    /**
     * This is the state used before any emission arrives.
     */
    override fun getDefaultViewState() = HouseholdContract.SentInvitationDetailsState()
}
