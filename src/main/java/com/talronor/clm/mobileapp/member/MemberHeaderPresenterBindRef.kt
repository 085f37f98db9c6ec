/*
 * Kodein TypeReference subclass keeping MemberContract.MemberHeaderPresenter as a runtime type
 * token.
 */
package com.talronor.clm.mobileapp.member

import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderPresenterBindRef: TypeReference<MemberContract.MemberHeaderPresenter>()
