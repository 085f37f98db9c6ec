/*
 * Keeps Architecture.Router as a runtime type token through a TypeReference subclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CheckPendingTransactionRouterType : TypeReference<Architecture.Router>()
