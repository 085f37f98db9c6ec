package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps the type argument available at runtime for Kodein.
 */
class TokenRepositoryTypeReference : TypeReference<Architecture.TokenRepository>()
