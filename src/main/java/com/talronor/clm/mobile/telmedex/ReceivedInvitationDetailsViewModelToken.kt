/*
 * Kodein type key for HouseholdContract.ReceivedInvitationDetailsViewModel, the contract type of
 * the received-invitation details view model.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.github.salomonbrys.kodein.TypeReference

class ReceivedInvitationDetailsViewModelToken : TypeReference<HouseholdContract.ReceivedInvitationDetailsViewModel>()
