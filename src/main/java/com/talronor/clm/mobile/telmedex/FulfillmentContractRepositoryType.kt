/*
 * Kodein type token that names the TelmedexFulfillmentRepository contract type when binding it or
 * looking it up.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentContractRepositoryType :
    TypeReference<TelmedexFulfillmentContract.TelmedexFulfillmentRepository>()
