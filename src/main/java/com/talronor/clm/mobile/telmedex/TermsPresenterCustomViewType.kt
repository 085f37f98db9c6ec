package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the CustomView argument that the UI event handler lookup takes.
 */
internal class TermsPresenterCustomViewType : TypeReference<Architecture.CustomView>()
