/*
 * Kodein type token for the concrete presentation MemberHeaderViewModel class rather than its
 * contract interface.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderViewModel
import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderViewModelFactoryRef: TypeReference<MemberHeaderViewModel>()
