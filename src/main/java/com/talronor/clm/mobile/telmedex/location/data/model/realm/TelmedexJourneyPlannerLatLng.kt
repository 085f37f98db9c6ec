/*
 * A Realm-stored latitude and longitude pair implementing the contract's journey planner
 * interface, with both coordinates defaulting to 0.0.
 */
package com.talronor.clm.mobile.telmedex.location.data.model.realm

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract

import io.realm.RealmObject

open class TelmedexJourneyPlannerLatLng(
        override var latitude: Double = 0.0,
        override var longitude: Double = 0.0
): RealmObject(), TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng {
}
