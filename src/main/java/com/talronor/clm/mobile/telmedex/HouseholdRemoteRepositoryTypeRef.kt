/*
 * Captures HouseholdRemoteRepository as a type token, through which HouseholdRepositoryProvider
 * resolves its remote data source.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.data.HouseholdRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

internal class HouseholdRemoteRepositoryTypeRef : TypeReference<HouseholdRemoteRepository>()
