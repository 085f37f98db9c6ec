/*
 * Kodein type token for the concrete presentation MemberHeaderPresenter class rather than its
 * contract interface.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderPresenter
import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderPresenterFactoryRef: TypeReference<MemberHeaderPresenter>()
