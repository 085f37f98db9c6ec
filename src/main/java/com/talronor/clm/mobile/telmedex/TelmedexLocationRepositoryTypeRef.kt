package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the TelmedexLocationContract.TelmedexLocationRepository type at runtime for Kodein
 * binding lookups.
 */
class TelmedexLocationRepositoryTypeRef : TypeReference<TelmedexLocationContract.TelmedexLocationRepository>()
