/*
 * Checks and requests the CALL_PHONE runtime permission through the activity held by the wrapper,
 * then reports the answer to a stored listener. requestCallPhonePermission must run first so that
 * a listener is set, and the answer arrives later through onRequestPermissionsResult.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.providers

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper

class TelmedexContactCallProvider(
    private val activityWrapper: ActivityWrapper
) : TelmedexContactFormContract.TelmedexCallPhoneProvider, Architecture.CLMCallback {

    private var listener: TelmedexContactFormContract.TelmedexCallPhoneProvider.Listener? = null

    override fun isCallPhonePermissionGranted(): Boolean {
        // When the wrapper holds no activity, the permission counts as not granted.
        return activityWrapper.getActivity()?.let { activity ->
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    override fun requestCallPhonePermission(listener: TelmedexContactFormContract.TelmedexCallPhoneProvider.Listener) {
        // The listener is stored before the request so that the later result can reach it; if
        // there is no activity, no request is sent.
        this.listener = listener
        activityWrapper.getActivity()?.let { activity ->
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                PERMISSION_CALL_PHONE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results with any other request code are ignored.
        if (requestCode == PERMISSION_CALL_PHONE) {
            // An empty result array counts as denied, as does any first result other than
            // PERMISSION_GRANTED.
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
