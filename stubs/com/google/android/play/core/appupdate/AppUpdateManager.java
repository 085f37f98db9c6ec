// Stand-in for Play Core AppUpdateManager: there is no Play Store here, so no update is available unless the
// system property stub.update=available says the store offers one; its update flow is then an activity started
// for the caller's result (action com.google.android.play.core.UPDATE, extra "type").
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    AppUpdateManager() {}

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        boolean offered = "available".equals(System.getProperty("stub.update"));
        return new Task<>(new AppUpdateInfo(offered ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    public void registerListener(InstallStateUpdatedListener listener) {}

    public void unregisterListener(InstallStateUpdatedListener listener) {}

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) return false;
        activity.startActivityForResult(new Intent("com.google.android.play.core.UPDATE").putExtra("type", appUpdateType), requestCode);
        return true;
    }

    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }
}
