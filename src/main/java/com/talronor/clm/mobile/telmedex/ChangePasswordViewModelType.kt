/*
 * Kodein TypeReference capturing the nested TelmedexChangePasswordViewModel type from
 * TelmedexMemberContract as a lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordViewModelType: TypeReference<TelmedexMemberContract.TelmedexChangePasswordViewModel>()
