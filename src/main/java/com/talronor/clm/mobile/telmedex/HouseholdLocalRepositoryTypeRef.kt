/*
 * Captures Architecture.LocalRepository as a type token that HouseholdRepositoryProvider uses for
 * the local store.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class HouseholdLocalRepositoryTypeRef : TypeReference<Architecture.LocalRepository>()
