/*
 * Captures the full generic presenter type so Kodein can resolve it despite erasure.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexMemberHeaderPresenterTypeRef: TypeReference<MemberContract.MemberHeaderPresenter>()
