/*
 * Kodein type key for the invite-member UI event handler, resolved through a factory taking the
 * view.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class InviteMemberPresenterUiEventHandlerToken : TypeReference<Architecture.UiEventHandler>()
