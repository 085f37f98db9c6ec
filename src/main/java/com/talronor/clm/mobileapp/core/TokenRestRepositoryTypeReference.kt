/*
 * Type token for the concrete TokenRestRepository class, a separate Kodein key.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.github.salomonbrys.kodein.TypeReference

class TokenRestRepositoryTypeReference : TypeReference<TokenRestRepository>()
