/*
 * Kodein type token capturing Architecture.Router, which is retrieved for the set-new-password
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterRouterType : TypeReference<Architecture.Router>()
