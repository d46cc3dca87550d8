// Stand-in for Play Core's update manager: no store can be asked here, so it answers that no update
// is available. Only a test's own call to setUpdateAvailable makes it report one.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    private static boolean updateAvailable;
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable));
    }

    /** Launches the store listing of this app's package for the result, as the store's flow would. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, AppUpdateOptions options) {
        if (!appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType)) {
            return false;
        }
        // Opens the store listing instead of Play's in-app update screen, which the real manager
        // starts.
        Intent listing = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, listing, PendingIntent.FLAG_IMMUTABLE);
        activityResultLauncher.launch(new IntentSenderRequest.Builder(pendingIntent).build());
        return true;
    }
}
