/*
 * Kodein type token that carries TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel
 * as a runtime type for container lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStatusEmailConfirmationViewModelRef: TypeReference<TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel>()
