/*
 * Keeps the full generic repository contract type as a Kodein TypeReference for type-keyed binding
 * and lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexVirtualPotRepositoryTypeReference : TypeReference<TelmedexVirtualPotContract.TelmedexVirtualPotRepository>()
