/*
 * A Kodein type token for binding and resolving Architecture.TokenRepository by its exact type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TokenRepositoryTypeRef : TypeReference<Architecture.TokenRepository>()
