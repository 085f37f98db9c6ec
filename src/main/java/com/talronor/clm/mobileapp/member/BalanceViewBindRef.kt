/*
 * Kodein type token for the nested MemberHeaderView.BalanceView type, kept at runtime.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderView
import com.github.salomonbrys.kodein.TypeReference

class BalanceViewBindRef: TypeReference<MemberHeaderView.BalanceView>()
