/*
 * Kodein type token for the ThreadExecutor passed last to TelmedexFulfillmentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentRepositoryThreadExecutorType :
    TypeReference<ThreadExecutor>()
