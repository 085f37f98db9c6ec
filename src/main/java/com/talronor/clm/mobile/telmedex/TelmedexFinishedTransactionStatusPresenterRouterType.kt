/*
 * Kodein type token that keys the finished-status presenter's lookup of its Architecture.Router.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFinishedTransactionStatusPresenterRouterType : TypeReference<Architecture.Router>()
