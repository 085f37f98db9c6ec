/*
 * Kodein type token for MemberContract.MemberHeaderViewModel, the same type
 * MemberHeaderViewModelBindRef captures.
 */
package com.talronor.clm.mobileapp.member

import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderViewModelInstanceRef:
    TypeReference<MemberContract.MemberHeaderViewModel>()
