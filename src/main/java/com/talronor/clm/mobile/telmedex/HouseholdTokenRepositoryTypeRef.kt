/*
 * Captures Architecture.TokenRepository as a type token for HouseholdRepositoryProvider's token
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class HouseholdTokenRepositoryTypeRef : TypeReference<Architecture.TokenRepository>()
