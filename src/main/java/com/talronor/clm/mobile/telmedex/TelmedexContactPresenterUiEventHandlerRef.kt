/*
 * Carries the Architecture.UiEventHandler type as a Kodein TypeReference for the contact
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterUiEventHandlerRef :
        TypeReference<Architecture.UiEventHandler>()
