/*
 * Runs Play Core in-app updates for one FragmentActivity. initAppUpdaterAndCheckForUpdate must run
 * first: it creates the AppUpdateManager, requests update info, registers the install-state
 * listener and starts the check. The check reads the minimum and latest version parameters from
 * the synchronization use case. When both are present, it starts an immediate or flexible flow,
 * resumes one, or installs an already downloaded update. Install-state events and forwarded
 * activity results report progress or failure through toasts, and clear removes the listener.
 */
package com.talronor.clm.mobile.telmedex.util.appUpdate

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class TelmedexAppUpdateUtils(
    val activity: FragmentActivity
) {
    companion object {
        /**
         * These request codes are passed to startUpdateFlowForResult and matched again in
         * onActivityResult, so the host activity must forward its results here.
         */
        const val APP_IMMEDIATE_UPDATE_REQUEST_CODE = 17362
        const val APP_FLEXIBLE_UPDATE_REQUEST_CODE = 17363
    }

    /**
     * Both fields are only set in initAppUpdaterAndCheckForUpdate; calling clear or
     * onActivityResult before it throws UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var appUpdateInfoTask: Task<AppUpdateInfo>

    // Create a listener to track request state updates.
    private val appUpdatedListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            // Statuses not listed here, such as PENDING or INSTALLING, match no branch and are
            // ignored.
            InstallStatus.DOWNLOADING -> {
                toastForUpdateDownloading()
            }
            // Reaching DOWNLOADED also installs the update, because toastForCompleteUpdate calls
            // completeUpdate before showing its message.
            InstallStatus.DOWNLOADED -> {
                toastForCompleteUpdate()
            }
            InstallStatus.INSTALLED -> {
                unregisterListener()
            }
            InstallStatus.UNKNOWN, InstallStatus.FAILED -> {
                toastForUpdateFailed()
            }
        }
    }

    fun initAppUpdaterAndCheckForUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateInfoTask = appUpdateManager.appUpdateInfo
        registerListener()
        checkForAppUpdate()
    }

    private fun registerListener() {
        this.appUpdateManager.registerListener(appUpdatedListener)
    }

    internal fun unregisterListener() {
        this.appUpdateManager.unregisterListener(appUpdatedListener)
    }

    private fun checkForAppUpdate() {
        val synchronizationUseCase = injector(activity).instance<SynchronizationContract.SynchronizationUseCase>()
        // A failed lookup becomes an empty optional instead of an error, so zip still emits and
        // the empty value is caught by the blank check below.
        val minimalVersionSource = synchronizationUseCase.getParameter("AURA_ANDROID_MINIMUM_APP_VERSION").onErrorReturnItem(ClmOptional.of(null))
        val lastVersionSource = synchronizationUseCase.getParameter("AURA_ANDROID_LATEST_APP_VERSION").onErrorReturnItem(ClmOptional.of(null))
        // zip waits until both sources have emitted and pairs their emissions in order.
        val source = Observable.zip(minimalVersionSource, lastVersionSource, BiFunction { t1: ClmOptional<Parameter>, t2: ClmOptional<Parameter> -> Pair(t1, t2) })
            .subscribe {
                val minimumValue = it.first.value?.value
                val lastValue = it.second.value?.value
                // If either parameter is missing or blank, no flow starts and the listener stays
                // registered.
                if (!minimumValue.isNullOrBlank() && !lastValue.isNullOrBlank()) {
                    val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val versionName= packageInfo.versionName
                    // Versions are matched as strings with the dots removed and ordered number by number
                    val formattedMinVersion = minimumValue.replace(".", "")
                    val formattedLastVersion = lastValue.replace(".", "")
                    // Immediate is chosen only when minimum equals latest after dot removal and
                    // the installed version is below the minimum. Example: minimum and latest
                    // "2.3.0", installed "2.2.9": "230" equals "230" and compareVersions gives -1.
                    // With latest "2.4.0", "230" differs from "240", so the flexible branch
                    // applies when it is allowed.
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                        if (
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                            && formattedMinVersion == formattedLastVersion
                            && compareVersions(versionName, minimumValue) < 0
                        ) {
                            startForInAppUpdateImmediate(appUpdateInfo)
                        } else if (
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                        ) {
                            startForInAppUpdate(appUpdateInfo)
                        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // An immediate update already running, for example one the user left,
                            // is resumed.
                            startForInAppUpdateImmediate(appUpdateInfo)
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            // A flexible update that was downloaded earlier but never installed is
                            // installed now.
                            toastForCompleteUpdate()
                        } else {
                            // Nothing to do, so install-state events are no longer needed.
                            unregisterListener()
                        }
                    }
                }
            }
        source.addTo(CompositeDisposable())
    }

    /**
     * Compares dotted versions part by part. Only the leading digits of each part count, so a part
     * with none counts as 0, and the shorter list is padded with zeros. Examples: "2.10" vs
     * "2.9.1" gives positive at index 1, "1.2" vs "1.2.0" gives 0, and "3.1-beta" reads as [3, 1].
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split(".").map { part -> part.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val pb = b.split(".").map { part -> part.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    internal fun startForInAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        // The result of Play's update screen arrives in the activity's onActivityResult under this
        // request code.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, APP_IMMEDIATE_UPDATE_REQUEST_CODE)
    }

    internal fun startForInAppUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, APP_FLEXIBLE_UPDATE_REQUEST_CODE)
    }

    private fun completeUpdate() {
        // Restarts the app to install a flexible update that has finished downloading.
        appUpdateManager.completeUpdate()
    }

    /**
     * Call when the activity goes away so the manager does not keep this listener.
     */
    fun clear() {
        unregisterListener()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            APP_IMMEDIATE_UPDATE_REQUEST_CODE -> when (resultCode) {
                // For an accepted immediate update, nothing is left to do here.
                RESULT_OK -> {
                }
                RESULT_CANCELED -> {
                    // Cancelling an immediate update fetches fresh update info and checks again, so the
                    // user is asked again.
                    appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    checkForAppUpdate()
                }
                else -> {
                    toastForUpdateFailed()
                }
            }
            // For a flexible update, both acceptance and cancellation leave the app usable, so
            // only other result codes count as failure.
            APP_FLEXIBLE_UPDATE_REQUEST_CODE -> {
                if ((resultCode != RESULT_OK) && (resultCode != RESULT_CANCELED)) {
                    toastForUpdateFailed()
                }
            }
        }
    }

    internal fun toastForCompleteUpdate() {
        completeUpdate()
        Toast.makeText(activity, "An update has just been downloaded.", Toast.LENGTH_SHORT).show()
    }

    private fun toastForUpdateFailed() {
        Toast.makeText(activity, "App Update failed, please try again on the next app launch.", Toast.LENGTH_SHORT).show()
    }

    private fun toastForUpdateDownloading() {
        Toast.makeText(activity, "An update is downloading.", Toast.LENGTH_SHORT).show()
    }

}
