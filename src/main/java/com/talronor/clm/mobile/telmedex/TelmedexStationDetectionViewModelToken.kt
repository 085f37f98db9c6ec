/*
 * Kodein type token capturing the station detection view model interface, so its binding can be
 * resolved by that exact type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionViewModelToken : TypeReference<TelmedexStationDetectionContract.TelmedexStationDetectionViewModel>()
