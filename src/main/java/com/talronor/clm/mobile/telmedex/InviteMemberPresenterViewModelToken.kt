/*
 * Kodein type key for the invite-member view model, resolved through a factory binding that takes
 * the hosting Fragment.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.github.salomonbrys.kodein.TypeReference

class InviteMemberPresenterViewModelToken : TypeReference<HouseholdContract.InviteMemberViewModel>()
