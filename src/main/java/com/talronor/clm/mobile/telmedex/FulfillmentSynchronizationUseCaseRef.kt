/*
 * Kodein type token for the SynchronizationUseCase given to the fulfillment use case as its last
 * dependency.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class FulfillmentSynchronizationUseCaseRef : TypeReference<SynchronizationContract.SynchronizationUseCase>()
