/*
 * Kodein type token for TelmedexMemberContract.TelmedexIncompleteProfileViewModel, preserving its
 * generic type for binding and lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexIncompleteProfileViewModelTypeReference :
    TypeReference<TelmedexMemberContract.TelmedexIncompleteProfileViewModel>()
