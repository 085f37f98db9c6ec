package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.geofence.QEightGeofenceManager
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Context-aware variant for the geofence services. The use cases and the location provider come from
 * their plain bindings.
 */
object QEightGeofenceManagerFactory : (BindingKodein, Context) -> QEightGeofenceManager {
    override fun invoke(binding: BindingKodein, context: Context): QEightGeofenceManager =
            QEightGeofenceManager(
                    binding.instance<TelmedexLocationContract.TelmedexLocationUseCase>(),
                    binding.instance<TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase>(),
                    binding.instance<LocationContract.LocationProvider>()
            )
}
