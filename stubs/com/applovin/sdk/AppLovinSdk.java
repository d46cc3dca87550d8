// Stand-in for the AppLovin MAX SDK, an ad service that can't be reached here: initializing
// completes later on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        // A new object on each call, unlike the SDK's shared instance.
        return new AppLovinSdk();
    }

    public void setMediationProvider(String mediationProvider) {
        Log.i("AppLovinSdk", "setMediationProvider " + mediationProvider);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initializeSdk " + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
