/*
 * Builds a QEightGeofenceManager from a no-argument Kodein scope, as the Context-free counterpart
 * of QEightGeofenceManagerFactory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.geofence.QEightGeofenceManager
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object QEightGeofenceManagerProvider : (NoArgBindingKodein) -> QEightGeofenceManager {
    /**
     * All three dependencies are looked up without an argument, so each needs a plain binding of
     * its type. A missing binding makes the lookup throw when invoke runs, not when this object
     * loads.
     */
    override fun invoke(binding: NoArgBindingKodein): QEightGeofenceManager =
            QEightGeofenceManager(
                    binding.instance<TelmedexLocationContract.TelmedexLocationUseCase>(),
                    binding.instance<TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase>(),
                    binding.instance<LocationContract.LocationProvider>())
}
