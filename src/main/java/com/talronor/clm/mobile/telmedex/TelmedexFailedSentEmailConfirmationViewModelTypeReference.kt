/*
 * Type token: subclassing TypeReference keeps the generic argument at runtime, so Kodein can key
 * bindings for the failed-email confirmation view model interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFailedSentEmailConfirmationViewModelTypeReference :
    TypeReference<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewModel>()
