package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the view model contract interface in TelmedexMemberContract.
 */
internal class TelmedexMyAccountViewModelTypeReference: TypeReference<TelmedexMemberContract.TelmedexMyAccountViewModel>()
