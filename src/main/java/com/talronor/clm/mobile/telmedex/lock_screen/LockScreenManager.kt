/*
 * Asks the user to re-enter their device lock-screen credential through the system keyguard and
 * reports the outcome to a listener. reAuthenticateUser stores the listener and launches the
 * confirm-credential screen for a result. The host activity must forward its results to
 * activityResult, which matches the request code and calls back the stored listener.
 * isScreenLockedEnabled runs the same version-dependent secure check without launching anything.
 */
package com.talronor.clm.mobile.telmedex.lock_screen

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.lock_screen.data.TelmedexLockScreenException
import com.talronor.clm.mobileapp.core.util.ActivityWrapper

class LockScreenManager(val activityWrapper: ActivityWrapper): TelmedexLockScreenContract.TelmedexLockScreenManager {

    /**
     * Kept so that activityResult, which runs later, can reach the caller. Each reAuthenticateUser
     * call replaces it, so only the latest caller hears the result.
     */
    private var listener: TelmedexLockScreenContract.TelmedexLockScreenManager.TelmedexReAuthenticateListener? = null
    /**
     * Resolved once at construction. If the wrapper has no activity yet, the cast of null to a
     * non-null type throws.
     */
    private var keyguardManager: KeyguardManager =
        activityWrapper.activity?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    override fun reAuthenticateUser(listener: TelmedexLockScreenContract.TelmedexLockScreenManager.TelmedexReAuthenticateListener) {
        this.listener = listener
        // Built before the version check and may be null, so each branch checks it before
        // launching.
        val intent: Intent? = keyguardManager.createConfirmDeviceCredentialIntent(
            activityWrapper.activity?.getString(R.string.labels_payment_authentication_authenticate_title),
            activityWrapper.activity?.getString(R.string.labels_payment_authentication_authenticate_message)
        )
        // SDK 23 and up uses isDeviceSecure, and SDK 21–22 uses isKeyguardSecure. Below 21 neither
        // branch matches and the listener receives no callback.
        when {
            isMarshmallowOrAbove() -> {
                if (keyguardManager.isDeviceSecure) {
                    if (intent != null) {
                        activityWrapper.activity?.startActivityForResult(intent, INTENT_AUTHENTICATE)
                    } else {
                        listener.onErrorAuthenticate(TelmedexLockScreenException.NullIntentException())
                    }
                } else {
                    listener.onErrorAuthenticate(TelmedexLockScreenException.UnsupportedLockScreenException())
                }
            }
            isLollipopOrAbove() -> {
                if (keyguardManager.isKeyguardSecure) {
                    if (intent != null) {
                        activityWrapper.activity?.startActivityForResult(intent, INTENT_AUTHENTICATE)
                    } else {
                        listener.onErrorAuthenticate(TelmedexLockScreenException.NullIntentException())
                    }
                } else {
                    listener.onErrorAuthenticate(TelmedexLockScreenException.UnsupportedLockScreenException())
                }
            }
        }
    }

    private fun isLollipopOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    private fun isMarshmallowOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    companion object {
        /**
         * The same code is used to launch the intent and to recognise its result.
         */
        const val INTENT_AUTHENTICATE = 1347
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored, so the host can forward every result here.
        // Result codes other than OK or CANCELED produce no callback.
        if (requestCode == INTENT_AUTHENTICATE) {
            when (resultCode) {
                RESULT_OK -> listener?.onSuccessAuthenticate()
                RESULT_CANCELED -> listener?.onCancelAuthenticate()
            }
        }
    }

    /**
     * Uses the same version split as reAuthenticateUser and returns false below Lollipop.
     */
    override fun isScreenLockedEnabled(): Boolean {
        return when {
            isMarshmallowOrAbove() -> keyguardManager.isDeviceSecure
            isLollipopOrAbove() -> keyguardManager.isKeyguardSecure
            else -> false
        }
    }
}
