package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the router passed to the terms presenter.
 */
internal class TermsPresenterRouterType: TypeReference<Architecture.Router>()
