/*
 * Type token that keys the Kodein lookup of the RestMemberRepository binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.member.data.RestMemberRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAddressRepositoryRemoteRef : TypeReference<RestMemberRepository>()
