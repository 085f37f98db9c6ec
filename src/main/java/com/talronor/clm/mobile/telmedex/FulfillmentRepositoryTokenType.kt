/*
 * Kodein type token for the Architecture.TokenRepository passed third to
 * TelmedexFulfillmentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentRepositoryTokenType : TypeReference<Architecture.TokenRepository>()
