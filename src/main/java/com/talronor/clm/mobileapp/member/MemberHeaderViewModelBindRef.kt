/*
 * Kodein TypeReference subclass keeping MemberContract.MemberHeaderViewModel as a runtime type
 * token.
 */
package com.talronor.clm.mobileapp.member

import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderViewModelBindRef: TypeReference<MemberContract.MemberHeaderViewModel>()
