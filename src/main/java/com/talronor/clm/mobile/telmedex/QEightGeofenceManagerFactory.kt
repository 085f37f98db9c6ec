/*
 * Builds a QEightGeofenceManager for a given Android Context by drawing its three dependencies
 * from Kodein; the function type (BindingKodein, Context) matches what a Kodein factory binding
 * with a Context argument expects.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.geofence.QEightGeofenceManager
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object QEightGeofenceManagerFactory : (BindingKodein, Context) -> QEightGeofenceManager {
    /**
     * The two use cases come from Context-keyed bindings, but the LocationProvider is looked up
     * with no argument, so it must have a plain binding. The arguments follow the constructor
     * order: location use case, then notification use case, then provider.
     */
    override fun invoke(binding: BindingKodein, context: Context): QEightGeofenceManager =
            QEightGeofenceManager(
                    // use cases are resolved through their context-bound factories
                    binding.with(context).instance<TelmedexLocationContract.TelmedexLocationUseCase>(),
                    binding.with(context).instance<TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase>(),
                    binding.instance<LocationContract.LocationProvider>()
            )
}
