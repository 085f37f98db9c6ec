/*
 * Kodein type token whose captured generic argument is the
 * TelmedexMemberContract.TelmedexSuccessEmailConfirmationPresenter type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSuccessEmailConfirmationPresenterTypeReference : TypeReference<TelmedexMemberContract.TelmedexSuccessEmailConfirmationPresenter>()
