/*
 * Kodein type token for the Router that the news list factory resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexNewsListPresenterRouterType : TypeReference<Architecture.Router>()
