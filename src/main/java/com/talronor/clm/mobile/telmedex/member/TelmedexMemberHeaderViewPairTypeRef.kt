/*
 * Keeps the full generic pair type, letting Kodein match the factory argument type exactly.
 */
package com.talronor.clm.mobile.telmedex.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexMemberHeaderViewPairTypeRef: TypeReference<Pair<MemberContract.MemberHeaderView, Fragment>>()
