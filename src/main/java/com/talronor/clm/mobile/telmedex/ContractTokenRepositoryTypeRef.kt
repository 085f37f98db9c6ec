/*
 * Captures Architecture.TokenRepository as a type token for Kodein binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class ContractTokenRepositoryTypeRef : TypeReference<Architecture.TokenRepository>()
