/*
 * Checks runtime permissions against the activity currently held by an ActivityWrapper resolved
 * from the Kodein injector.
 */
package com.talronor.clm.mobileapp.core.domain.permissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

class PermissionsImpl(val injector: Kodein) : Permissions {

    override fun isPermissionGranted(permission: String): Boolean {
        // The wrapper is resolved on each call, so the current activity is used, and a null
        // activity yields false rather than an exception.
        val context = injector.instance<ActivityWrapper>().activity
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun applyPermission(permissions: Collection<String>, permissionGranted: () -> Any, permissionDenied: () -> Any) {
        //not implemented
    }
}
