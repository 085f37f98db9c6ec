package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the UI event handler, which is resolved with a custom view argument.
 */
internal class TermsPresenterUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
