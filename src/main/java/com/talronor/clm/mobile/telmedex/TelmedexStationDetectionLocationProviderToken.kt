/*
 * Kodein type token capturing LocationContract.LocationProvider, so the generic type survives
 * erasure for lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionLocationProviderToken : TypeReference<LocationContract.LocationProvider>()
