/*
 * Captures TelmedexLocationContract.TelmedexLocationProvider as a Kodein lookup key for the map
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

internal class MapLocationProviderTypeRef : TypeReference<TelmedexLocationContract.TelmedexLocationProvider>()
