/*
 * Kodein type token for the TelmedexFillIncompleteProfileViewModel, which the presenter factory
 * requests with the Fragment as its argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileViewModelRef : TypeReference<TelmedexMemberContract.TelmedexFillIncompleteProfileViewModel>()
