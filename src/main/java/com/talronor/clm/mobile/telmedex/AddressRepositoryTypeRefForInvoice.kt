package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Resolves the same TelmedexAddressRepository type as AddressRepositoryTypeRef.
 */
class AddressRepositoryTypeRefForInvoice : TypeReference<TelmedexMemberContract.TelmedexAddressRepository>()
