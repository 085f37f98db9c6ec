/*
 * Runtime type token for looking up the address repository binding without a tag.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class AddressRepositoryTypeRef : TypeReference<TelmedexMemberContract.TelmedexAddressRepository>()
