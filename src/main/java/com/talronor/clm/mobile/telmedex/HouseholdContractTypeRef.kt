/*
 * Captures HouseholdContract.HouseholdRepository as a type token so Kodein can resolve that
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.github.salomonbrys.kodein.TypeReference

internal class HouseholdContractTypeRef : TypeReference<HouseholdContract.HouseholdRepository>()
