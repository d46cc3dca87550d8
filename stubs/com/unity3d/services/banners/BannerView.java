// Stand-in for the Unity Ads banner: a plain view that draws nothing and logs its load.
package com.unity3d.services.banners;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
    private final String placementId;
    private final UnityBannerSize size;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void load() {
        Log.i("UnityAds", "banner load " + placementId + " " + size.width + "x" + size.height);
    }
}
