/*
 * Kodein argument-type key under which the invite-member view is passed, as
 * Architecture.CustomView, to the UI event handler factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class InviteMemberPresenterCustomViewToken : TypeReference<Architecture.CustomView>()
