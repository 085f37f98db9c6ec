/*
 * Captures the nested TelmedexIncompleteProfileViewModel contract type as a runtime type reference
 * for Kodein binding and lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexIncompleteProfileViewModelBindingTypeReference : TypeReference<TelmedexMemberContract.TelmedexIncompleteProfileViewModel>()
