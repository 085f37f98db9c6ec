/*
 * Kodein type token for the TelmedexCallPhoneProvider that the map presenter factory resolves,
 * keyed by that contract interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMapCallPhoneProviderRef : TypeReference<TelmedexLocationContract.TelmedexCallPhoneProvider>()
