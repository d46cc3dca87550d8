// Stand-in for the OneSignal push SDK: no push server can be reached here, so it only logs the calls.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    private static final String TAG = "OneSignal";

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
        Log.i(TAG, "setLogLevel " + logLevel + " " + visualLevel);
    }

    public static void initWithContext(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.i(TAG, "setAppId " + appId);
    }
}
