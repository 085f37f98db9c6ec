/*
 * Kodein type token for looking up the Architecture.TokenRepository binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TierRepositoryTokenRepositoryRef : TypeReference<Architecture.TokenRepository>()
