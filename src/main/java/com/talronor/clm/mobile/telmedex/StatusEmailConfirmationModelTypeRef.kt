/*
 * Type token for the email confirmation view model, resolved through a factory binding that takes
 * a Fragment argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class StatusEmailConfirmationModelTypeRef : TypeReference<TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel>()
