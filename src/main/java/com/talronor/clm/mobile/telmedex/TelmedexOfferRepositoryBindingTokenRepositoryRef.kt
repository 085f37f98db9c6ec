/*
 * Kodein type key for the TokenRepository that the offer repository binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryBindingTokenRepositoryRef : TypeReference<Architecture.TokenRepository>()
