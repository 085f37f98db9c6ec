/*
 * Checks whether the device has a usable active network and builds the dialog for when it does
 * not. haveNetworkConnection reads the capabilities of the active network;
 * prepareNoConnectionAlert returns an unshown builder, so the caller must call show or create on
 * it.
 */
package com.talronor.clm.mobile.telmedex.util

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.talronor.clm.mobile.telmedex.R

class NoConnectionAlert {

    fun haveNetworkConnection(context: Context): Boolean {
        var result = false
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network or no capabilities the block is skipped and false is returned;
        // otherwise only cellular, Wi-Fi or Ethernet transport counts, and validated internet
        // access is not checked.
        cm.getNetworkCapabilities(cm.activeNetwork)?.apply {
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    result = true
                }
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    result = true
                }
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    result = true
                }
            }
        }

        return result
    }

    fun prepareNoConnectionAlert(context: Context): AlertDialog.Builder {

        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.view_snackbar_error_title)
            .setMessage(R.string.view_alert_error_no_connection)
            .setPositiveButton(R.string.labels_cma_core_action_ok) { _, _ ->

            }

        return builder
    }

}
