/*
 * Kodein type token for the Architecture.LocalRepository passed first to
 * TelmedexFulfillmentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentRepositoryLocalRepositoryType :
    TypeReference<Architecture.LocalRepository>()
