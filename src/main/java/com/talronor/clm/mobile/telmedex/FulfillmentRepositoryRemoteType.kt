/*
 * Kodein type token for the remote fulfillment repository passed second to the
 * TelmedexFulfillmentRepository constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexFulfillmentRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentRepositoryRemoteType :
    TypeReference<TelmedexFulfillmentRemoteRepository>()
