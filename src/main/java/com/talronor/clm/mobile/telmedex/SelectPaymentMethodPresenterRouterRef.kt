/*
 * Kodein type token capturing Architecture.Router for the select-payment-method presenter's router
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SelectPaymentMethodPresenterRouterRef : TypeReference<Architecture.Router>()
