/*
 * Checks and requests the CALL_PHONE runtime permission through the activity held by an
 * ActivityWrapper, then reports the user's answer to a listener. requestCallPhonePermission stores
 * the listener before asking. When onRequestPermissionsResult is invoked with request code 10, it
 * reads the first grant result and calls the stored listener.
 */
package com.talronor.clm.mobile.telmedex.location.domain

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper

class TelmedexCallPhoneProvider(val activityWrapper: ActivityWrapper)
    : TelmedexLocationContract.TelmedexCallPhoneProvider, Architecture.CLMCallback {
    private var listener: TelmedexLocationContract.TelmedexCallPhoneProvider.Listener? = null

    override fun isCallPhonePermissionGranted(): Boolean {
        // When no activity is available, the permission counts as not granted.
        return activityWrapper.getActivity()?.let { activity ->
            ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    override fun requestCallPhonePermission(listener: TelmedexLocationContract.TelmedexCallPhoneProvider.Listener) {
        // The listener is kept so that the later result callback can reach it, and a new request
        // replaces the previous one. If no activity is available, nothing is requested and the
        // listener never hears back.
        this.listener = listener
        activityWrapper.getActivity()?.let { activity ->
            ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    PERMISSION_CALL_PHONE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_CALL_PHONE) {
            // An empty results array, as when the request is interrupted, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listener?.onCallPhonePermissionGranted()
            } else {
                listener?.onCallPhonePermissionDenied()
            }
        }
    }

    companion object {
        const val PERMISSION_CALL_PHONE = 10
    }
}
