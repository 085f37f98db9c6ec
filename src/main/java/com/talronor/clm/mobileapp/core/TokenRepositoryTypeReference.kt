/*
 * Type token for Architecture.TokenRepository, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class TokenRepositoryTypeReference : TypeReference<Architecture.TokenRepository>()
