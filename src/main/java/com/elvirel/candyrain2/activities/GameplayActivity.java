/*
 * Runs an HTML5 game inside a WebView and places ads around it from up to four networks: Google
 * Mobile Ads, Unity Ads, AppLovin MAX and ironSource. Each network is switched on by
 * "true"/"false" strings read from the application-wide GlobalClass. onCreate starts the SDKs and
 * the consent check, picks one banner network at random and loads the game URL. From then on the
 * page drives the activity through the JSInterface bridge: it reports load progress, asks for
 * interstitial and rewarded ads, resets, and asks for room for a banner. Bridge calls run off the
 * UI thread, so every view change they cause goes through runOnUiThread.
 */
package com.elvirel.candyrain2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.elvirel.candyrain2.R;
import com.elvirel.candyrain2.util.GlobalClass;
import com.elvirel.candyrain2.util.NetworkStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unity initialization results arrive here. One listener object also serves both the MAX banner
 * and the MAX interstitial, because each is given setListener(this), so callbacks from both land
 * in the same methods below.
 */
public class GameplayActivity extends AppCompatActivity implements IUnityAdsInitializationListener, MaxAdViewAdListener {
    private String Game_str;
    private ProgressBar webspinner;
    /**
     * Current_game_url and Current_page_finish together form the small state machine in
     * Browser_home that decides when a finished page load may hide the splash views.
     */
    private String Current_game_url = "";
    private Boolean Current_page_finish = false;
    /**
     * Holds the last rounded percentage reported by the page through startProcess;
     * GameloadedCompleted sets it to 100. CheckGAmeLoaded reveals the game once it reaches 99.
     */
    private int loadprocess = 0;
    /**
     * Keeps the progress-driven reveal in startProcess to a single run, even though the page may
     * report 99 or more several times.
     */
    private Boolean Game_loaded = false;
    WebView webView;
    private FrameLayout AdmobadContainerView;
    private InterstitialAd AdmobInterstitialAd;
    private AdView AdmobBannerAdView;
    private RewardedAd AdmobRewardedInterstitialAd;
    private LinearLayout UnitybottomBannerView;
    private BannerView UnitybottomBanner;
    /**
     * Goes up by one on each failed MAX load and sets the retry delay in onAdLoadFailed.
     */
    private int MaxretryAttempt;
    private ConsentInformation consentInformation;
    /**
     * Interstitial rotation counter. AdsCall increments it, showInterstitialAds picks a network
     * order for values 1 to 4, and the counter is wrapped back to 0 after the fourth call.
     */
    private int adscnt = 0;
    /**
     * Must equal "Yes" for any branch of loadbannerads to build a banner.
     */
    private String Current_gamebanneradshow;
    private ImageView gameplayiconimageView, backgroundimageView;
    private TextView gameplayloadingTextview, gameplayonegameTextview, gameplaynameTextview;
    private MaxAdView maxadView;
    private MaxInterstitialAd maxinterstitialAd;
    private IronSourceBannerLayout Ironbanner;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gameplay);

        // The Unity and AppLovin SDKs start before the consent request. Google Mobile Ads starts
        // only once consent allows it, inside requestConsentForm.
        adsinit();

        requestConsentForm();

        webspinner = findViewById(R.id.web_progressBar);
        backgroundimageView = findViewById(R.id.gameplaybackground);
        gameplayiconimageView = findViewById(R.id.gameplayicon);
        gameplayloadingTextview = findViewById(R.id.gameplayloading);
        gameplayonegameTextview = findViewById(R.id.gameplayonegametxt);
        gameplaynameTextview = findViewById(R.id.gameplayname);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
            // setSystemUiVisibility replaces the whole flag set instead of adding to it, so the
            // call below decides the flags that stay: immersive sticky with the navigation bar
            // hidden.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        GlobalClass globalVariable = ((GlobalClass) getApplicationContext());

        // Takes the comma-separated list of banner network letters and keeps one at random. For
        // example, "g,u" gives nextInt(2), so each letter has an even chance. loadbannerads builds
        // only the banner whose letter matches.
        String[] bannerstrarry = globalVariable.getBannerstr().split(",");
        globalVariable.setRandombanner(bannerstrarry[new Random().nextInt(bannerstrarry.length)]);
        Current_gamebanneradshow = globalVariable.getGamebanneradshow();

        // With "No" here, Browser_home.shouldOverrideUrlLoading returns true for every navigation
        // the page asks for, so the game page is never replaced by a link.
        Override_str = "No";

        Game_str = globalVariable.getGameurl();

        // On success webView is set and loading has begun. Offline, webView stays null, and the
        // refresh button below depends on that.
        loadGame();

        button = findViewById(R.id.refresh_button);
        // loadGame sets up the web view only when online; offline, the button is the way to retry.
        button.setVisibility(webView == null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries loading the game in this same activity instance; it does not restart the
                // activity.
                reloadActivity();
            }
        });


    }

    /**
     * Asks the User Messaging Platform for a consent update and shows a form if one is required.
     * Google Mobile Ads is started either from the form's callback or at once below, whichever
     * first finds canRequestAds true.
     */
    private void requestConsentForm() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        formError -> {
                            if (formError != null) {
                                Log.w(ContentValues.TAG, String.format("%s: %s",
                                        formError.getErrorCode(),
                                        formError.getMessage()));
                            }
                            // The form may have been dismissed with or without consent, so
                            // permission is checked again before any ad SDK is started.
                            if (consentInformation.canRequestAds())
                            {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                requestConsentError -> Log.w(ContentValues.TAG, String.format("%s: %s",
                        requestConsentError.getErrorCode(),
                        requestConsentError.getMessage())));
        // Consent stored from an earlier run can already allow ads, so the SDK can start without
        // waiting for the update to come back.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }
    private void initializeMobileAdsSdk() {
        // Both consent paths can reach this method. getAndSet lets only the first caller go on, so
        // MobileAds.initialize and the ad loads after it run at most once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        if (globalVariable.getGbshow().equals("true") || globalVariable.getGishow().equals("true")) {
            // When initialization completes, banners and interstitials for every enabled network
            // are loaded. This is the loading path used whenever a Google flag is on.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                    if (globalVariable.getGbshow().equals("true") || globalVariable.getGishow().equals("true")) {
                        loadbannerads();
                        loadinterstitial();
                    }
                }
            });
        }
    }

    /**
     * Sets up the WebView only when the network is available. The view starts out INVISIBLE behind
     * the splash images and is shown by CheckGAmeLoaded once the page reports enough progress.
     */
    private void loadGame() {
        if (NetworkStatus.isNetworkStatusAvialable(getApplicationContext())) {
            webView = findViewById(R.id.webView);
            JavaScriptInterface javascriptobj = new JavaScriptInterface(this);
            webView.loadUrl(Game_str);
            // This client is replaced by Browser_home a few lines below, so only Browser_home's
            // callbacks take effect.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes the bridge to page scripts under the name JSInterface; a script calls it as
            // JSInterface.AdsCall(...), for instance.
            webView.addJavascriptInterface(javascriptobj, "JSInterface");
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webView.setBackgroundResource(R.drawable.background);
            webView.setWebViewClient(new Browser_home());
            webView.setVisibility(View.INVISIBLE);
        } else {
            // webView stays null on this path, which the state save/restore and lifecycle methods
            // below check for.
            gameplayloadingTextview.setText("check your internet connection");
            webspinner.setVisibility(View.GONE);

        }
    }

    public void reloadActivity() {
        if (NetworkStatus.isNetworkStatusAvialable(getApplicationContext())) {
            loadGame();
            button.setVisibility(View.GONE);
        } else {
            Toast.makeText(getBaseContext(), "check your internet connection", Toast.LENGTH_LONG).show();
            gameplayloadingTextview.setText("check your internet connection");
            // Keeps the button visible so the user can try again once connectivity returns.
            button.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Called from bridge threads. setinvisiblefun already posts to the UI thread itself, and the
     * WebView visibility change is posted here for the same reason.
     */
    private void CheckGAmeLoaded() {
        if (loadprocess >= 99) {
            setinvisiblefun();
            runOnUiThread(() -> webView.setVisibility(View.VISIBLE));
        }
    }

    private void adsinit() {

        GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        // Unity starts if either its banner or its interstitial is enabled. When it finishes,
        // onInitializationComplete in this class is called.
        if (globalVariable.getUbshow().equals("true") || globalVariable.getUishow().equals("true")) {
            UnityAds.initialize(getApplicationContext(), UnityID, testMode, this);
        }
        if (globalVariable.getAbshow().equals("true") || globalVariable.getAishow().equals("true")) {
            AppLovinSdk.getInstance(GameplayActivity.this).setMediationProvider("max");
            // The completion listener does nothing; MAX ads are created and loaded later, in
            // loadbannerads and loadinterstitial.
            AppLovinSdk.initializeSdk(GameplayActivity.this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                }
            });

        }

    }

    @Override
    public void onInitializationComplete() {
        final GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        // Loads ads five seconds after Unity is ready, but only when both Google flags are
        // "false". When Google is enabled, initializeMobileAdsSdk loads the ads instead, so the
        // two SDK start paths do not both load them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (globalVariable.getGbshow().equals("false") && globalVariable.getGishow().equals("false")) {
                    loadbannerads();
                    loadinterstitial();
                }

            }
        }, 5000);

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    /**
     * The else-if chain builds at most one banner: the first network whose show flag is "true",
     * whose letter matches the random pick from onCreate, and for which the game banner setting is
     * "Yes".
     */
    private void loadbannerads() {
        GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        if (globalVariable.getGbshow().equals("true") && globalVariable.getRandombanner().equals("g") && Current_gamebanneradshow.equals("Yes")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    AdmobadContainerView = findViewById(R.id.googlebannerAdLayout);
                    AdmobBannerAdView = new AdView(GameplayActivity.this);
                    AdmobBannerAdView.setAdUnitId(AdmobbannerId);
                    AdmobadContainerView.addView(AdmobBannerAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // In landscape the banner spans the full screen width in dp. For example, 2400
                    // px at density 3.0 gives 800, so AdSize(800, 50). In portrait a fixed 300x50
                    // is used.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float density = displayMetrics.density;
                        float adWidthPixels = displayMetrics.widthPixels;
                        float adHeightPixels = displayMetrics.heightPixels;
                        int adWidth = Math.round(adWidthPixels / density);
                        int adHeight = Math.round(adHeightPixels / density);

                        AdSize adSize = new AdSize(adWidth, 50);
                        AdmobBannerAdView.setAdSize(adSize);
                        AdmobBannerAdView.loadAd(adRequest);

                    } else {

                        AdSize adSize = new AdSize(300, 50);
                        AdmobBannerAdView.setAdSize(adSize);
                        AdmobBannerAdView.loadAd(adRequest);

                    }

                }
            }, 5000);

        } else if (globalVariable.getUbshow().equals("true") && globalVariable.getRandombanner().equals("u") && Current_gamebanneradshow.equals("Yes")) {
            // If Unity has not finished initializing when this runs, no Unity banner is created
            // during this activity's life.
            if (UnityAds.isInitialized()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        UnitybottomBanner = new BannerView(GameplayActivity.this, UnitybannerAdPlacement,
                                new UnityBannerSize(320, 50));
                        UnitybottomBannerView = findViewById(R.id.unitybannerAdLayout);
                        UnitybottomBanner.load();
                        UnitybottomBannerView.addView(UnitybottomBanner);

                    }
                }, 5000);

            }

        } else if (globalVariable.getAbshow().equals("true") && globalVariable.getRandombanner().equals("a") && Current_gamebanneradshow.equals("Yes")) {

            maxadView = new MaxAdView(MaxbannerAdPlacement,
                    GameplayActivity.this);
            maxadView.setListener(this);
            // Banner width spans the device width
            int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
            // The MAX banner is attached to the content root with bottom gravity and a height
            // taken from the banner_height dimension, not to a layout container.
            maxadView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            ViewGroup rootView = findViewById(android.R.id.content);
            rootView.addView(maxadView);
            maxadView.loadAd();

        } else if (globalVariable.getIbshow().equals("true") && globalVariable.getRandombanner().equals("i") && Current_gamebanneradshow.equals("Yes")) {

            IronSource.init(GameplayActivity.this, Ironsourceappkey, IronSource.AD_UNIT.BANNER);
            FrameLayout bannerContainer = findViewById(R.id.ironbannerAdLayout);
            Ironbanner = IronSource.createBanner(GameplayActivity.this, ISBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Inserted at index 0 of its container; if loading fails, the listener below removes
            // every child view of that container.
            bannerContainer.addView(Ironbanner, 0, layoutParams);
            Ironbanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {

                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    Ironbanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed(IronSourceError ironSourceError) {
                    bannerContainer.removeAllViews();
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                }

                @Override
                public void onAdLeftApplication(AdInfo adInfo) {
                }

                @Override
                public void onAdScreenPresented(AdInfo adInfo) {
                }

                @Override
                public void onAdScreenDismissed(AdInfo adInfo) {
                }

            });
            IronSource.loadBanner(Ironbanner);

        }


    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * Shared by the MAX banner and interstitial. After an ad is hidden, loadinterstitial builds
     * fresh interstitials for every enabled network, including a new MAX object, and the extra
     * loadAd call then loads that new object a second time.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        loadinterstitial();
        maxinterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Exponential backoff, capped at 64 seconds
        MaxretryAttempt++;
        // Worked delays: the first failure waits 2^1 = 2 s, the third 2^3 = 8 s (8000 ms), and the
        // sixth and every later one wait 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, MaxretryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maxinterstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display starts a fresh load at once, with no backoff.
        maxinterstitialAd.loadAd();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    /**
     * Preloads interstitials from every enabled network together, so that showInterstitialAds can
     * fall back to whichever one is ready. This method runs again after ads are closed or
     * completed, from the MAX, ironSource and Unity callbacks.
     */
    private void loadinterstitial() {
        GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        if (globalVariable.getGishow().equals("true")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    this,
                    AdmobinterstitialId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            // showInterstitialAds treats a non-null value here as "Google
                            // interstitial ready"; a failed load sets it back to null.
                            AdmobInterstitialAd = interstitialAd;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            AdmobInterstitialAd = null;

                        }
                    });
        }
        if (globalVariable.getUishow().equals("true")) {

            IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                }
            };
            if (UnityAds.isInitialized()) {
                // The interstitial and rewarded placements are both loaded together through a
                // listener that ignores the results. The show calls that follow do not check
                // readiness; they rely on showListener to report failures.
                UnityAds.load(UnityinterstitialAdPlacement, loadListener);
                UnityAds.load(UnityrewardedAdPlacement, loadListener);
            }
        }

        if (globalVariable.getAishow().equals("true")) {

            // Each call creates a new MAX interstitial that replaces the one held before.
            maxinterstitialAd = new MaxInterstitialAd(MaxinterstitialAdPlacement,
                    GameplayActivity.this);
            maxinterstitialAd.setListener(this);
            maxinterstitialAd.loadAd();
        }

        if (globalVariable.getIishow().equals("true")) {

            IronSource.init(GameplayActivity.this, Ironsourceappkey, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

                @Override
                public void onAdReady(AdInfo adInfo) {
                }

                @Override
                public void onAdLoadFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onAdOpened(AdInfo adInfo) {
                }

                @Override
                public void onAdShowSucceeded(AdInfo adInfo) {
                }

                @Override
                public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                }

                // Closing an ironSource interstitial reloads every enabled network and then
                // requests one more ironSource interstitial.
                @Override
                public void onAdClosed(AdInfo adInfo) {

                    loadinterstitial();
                    IronSource.loadInterstitial();
                }
            });
            IronSource.loadInterstitial();
        }

        if (globalVariable.getGishow().equals("true")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The loaded rewarded ad is kept in AdmobRewardedInterstitialAd, or null when the load
            // fails.
            RewardedAd.load(this, AdmobrewardedId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {

                    AdmobRewardedInterstitialAd = rewardedAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AdmobRewardedInterstitialAd = null;
                }
            });
        }
    }

    // Each ad call (1..4) tries the ad networks in a different order
    private void showInterstitialAds() {
        // Network order by count: 1 is Unity, Google, MAX, ironSource; 2 is Google, MAX,
        // ironSource, Unity; 3 is MAX, ironSource, Unity, Google; 4 is ironSource, Unity, Google,
        // MAX. The Unity branch checks only its flag, so an enabled Unity stops the chain once it
        // is reached. For example, at count 2 with no Google ad loaded and a MAX ad ready, MAX is
        // shown.
        final GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
        if (adscnt == 1) {

            if (globalVariable.getUishow().equals("true")) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        UnityAds.show(GameplayActivity.this, UnityinterstitialAdPlacement, new UnityAdsShowOptions(), showListener);
                    }
                });

            } else if (globalVariable.getGishow().equals("true") && AdmobInterstitialAd != null) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        AdmobInterstitialAd.show(GameplayActivity.this);

                    }
                });


            } else if (globalVariable.getAishow().equals("true") && maxinterstitialAd.isReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxinterstitialAd.showAd();

                    }
                });

            } else if (globalVariable.getIishow().equals("true") && IronSource.isInterstitialReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial("DefaultInterstitial");

                    }
                });

            }


        } else if (adscnt == 2) {

            if (globalVariable.getGishow().equals("true") && AdmobInterstitialAd != null) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        AdmobInterstitialAd.show(GameplayActivity.this);

                    }
                });


            } else if (globalVariable.getAishow().equals("true") && maxinterstitialAd.isReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxinterstitialAd.showAd();

                    }
                });

            } else if (globalVariable.getIishow().equals("true") && IronSource.isInterstitialReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial("DefaultInterstitial");

                    }
                });

            } else if (globalVariable.getUishow().equals("true")) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        UnityAds.show(GameplayActivity.this, UnityinterstitialAdPlacement, new UnityAdsShowOptions(), showListener);
                    }
                });

            }

        } else if (adscnt == 3) {


            if (globalVariable.getAishow().equals("true") && maxinterstitialAd.isReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxinterstitialAd.showAd();

                    }
                });

            } else if (globalVariable.getIishow().equals("true") && IronSource.isInterstitialReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial("DefaultInterstitial");

                    }
                });

            } else if (globalVariable.getUishow().equals("true")) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        UnityAds.show(GameplayActivity.this, UnityinterstitialAdPlacement, new UnityAdsShowOptions(), showListener);
                    }
                });

            } else if (globalVariable.getGishow().equals("true") && AdmobInterstitialAd != null) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        AdmobInterstitialAd.show(GameplayActivity.this);

                    }
                });


            }

        } else if (adscnt == 4) {

            if (globalVariable.getIishow().equals("true") && IronSource.isInterstitialReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial("DefaultInterstitial");

                    }
                });

            } else if (globalVariable.getUishow().equals("true")) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        UnityAds.show(GameplayActivity.this, UnityinterstitialAdPlacement, new UnityAdsShowOptions(), showListener);
                    }
                });

            } else if (globalVariable.getGishow().equals("true") && AdmobInterstitialAd != null) {

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        AdmobInterstitialAd.show(GameplayActivity.this);

                    }
                });


            } else if (globalVariable.getAishow().equals("true") && maxinterstitialAd.isReady()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxinterstitialAd.showAd();

                    }
                });

            }

        }


        // Wrapping after the fourth call means the next AdsCall makes the count 1 again, and the
        // rotation starts over.
        if (adscnt >= 4) {
            adscnt = 0;

        }
    }


    /**
     * Shared by the Unity interstitial and rewarded shows. The placement id tells them apart, so
     * only rewarded failures show a toast and only rewarded completions notify the page.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            if (Objects.equals(placementId, UnityrewardedAdPlacement)) {
                Toast.makeText(getBaseContext(), "No Rewarded Video Now", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            if (Objects.equals(placementId, UnityrewardedAdPlacement)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Calls the page's RewardedFinishcall function so the game can grant the
                        // reward. This runs through webView.post because a WebView must be driven
                        // from the UI thread.
                        webView.loadUrl("javascript:(function() { var head = RewardedFinishcall(); })()");
                    }
                });

            }
            // After any Unity show completes, the interstitials of every enabled network are
            // reloaded.
            loadinterstitial();
        }
    };


    private void CheckconnectionCallfun() {
        NetworkStatus.isNetworkStatusAvialable(getApplicationContext());
    }

    public class JavaScriptInterface {

        final GlobalClass globalVariable = ((GlobalClass) getApplicationContext());

        public JavaScriptInterface(Activity activity) {
            this.activity = activity;
        }

        private Activity activity;
        /**
         * Opens the URL supplied by the page with ACTION_VIEW. Clearing the component and selector
         * lets the system pick a browsable handler outside this app.
         */
        @JavascriptInterface
        public void Rateus(String s) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browserIntent.setComponent(null);
            browserIntent.setSelector(null);
            startActivity(browserIntent);

        }

        @JavascriptInterface
        public void startProcess(String a) {
            // The page sends a decimal string. For example, "98.6" rounds to 99, which passes the
            // test below and reveals the game. A value that cannot be parsed throws
            // NumberFormatException from parseFloat.
            loadprocess = Math.round(Float.parseFloat(a));
            final String loadingText = "Loading " + loadprocess + " %";
            runOnUiThread(() -> gameplayloadingTextview.setText(loadingText));
            // Game_loaded turns true once this block runs, so later reports of 99 or more only
            // update the loading text.
            if (loadprocess >= 99 && !Game_loaded) {
                CheckGAmeLoaded();
                Game_loaded = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override

                            public void run() {
                                setinvisiblefun();

                            }
                        });
                    }
                }, 1);
            }
        }

        @JavascriptInterface
        public void startProcessString(String a) {
            runOnUiThread(() -> gameplayloadingTextview.setText("Loading " + a));
        }

        @JavascriptInterface
        public void GameloadedCompleted(String a) {
            // Forces the reveal whatever progress was reported before, and runs even when
            // startProcess has already revealed the game.
            loadprocess = 100;
            CheckGAmeLoaded();
            Game_loaded = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override

                        public void run() {
                            setinvisiblefun();
                        }
                    });
                }
            }, 1);
        }

        @JavascriptInterface
        public void PutSpaceForBannerAds(String a) {

            // Requires "Yes" from the page and at least one of the Google, Unity or MAX banner
            // flags. It then shrinks the WebView so the space below is free for the banner.
            if ((globalVariable.getGbshow().equals("true")
                    || globalVariable.getUbshow().equals("true")
                    || globalVariable.getAbshow().equals("true"))
                    && Objects.equals(a, "Yes")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override

                            public void run() {
                                setinvisiblefun();
                                // Division happens before multiplication. A measured height of
                                // 1000 gives 10 * 93 = 930; 1050 also gives 930, because the
                                // remainder of 50 is dropped.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(webView.getMeasuredWidth(), (webView.getMeasuredHeight() / 100) * 93);
                                layoutParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                                webView.setLayoutParams(layoutParams);
                            }
                        });

                    }
                }, 1);
            }
        }

        @JavascriptInterface
        public void uiinvisiblefun(String a) {
            // Waits 100 ms and then hides the splash views. The nested runOnUiThread makes sure
            // the view changes run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setinvisiblefun();

                        }
                    });
                }
            }, 100);
        }

        @JavascriptInterface
        public void Reset(String s) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameplayActivity.this);
            builder.setTitle("Reset Game..!!!");
            builder.setMessage("Are you sure, You want to erase game data");
            builder.setCancelable(true);
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (NetworkStatus.isNetworkStatusAvialable(getApplicationContext())) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                // Asks the game to set level 1 and reload its page. The activity
                                // is then finished and restarted with the same intent.
                                webView.loadUrl("javascript:(function() { var head = scoreController.setLevel(1); var head = location.reload(); })()");
                            }
                        });
                        finish();
                        startActivity(getIntent());

                    } else {
                        // Offline, nothing is reset and the dialog simply closes.
                        Toast.makeText(getBaseContext(), "Check your internet connection", Toast.LENGTH_LONG).show();
                    }

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        @JavascriptInterface
        public void AdsCall(String s) {
            // The count goes up at once, but the show is delayed by one second. Two calls within
            // that second both run with the larger count.
            adscnt++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    showInterstitialAds();
                }
            }, 1000);

        }

        @JavascriptInterface
        public void Checkconnection(String s) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    CheckconnectionCallfun();

                }
            }, 100);
        }

        @JavascriptInterface
        public void Noads(String message) {
            Toast.makeText(GameplayActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void RewardedAdsCall(String s) {
            // Only Unity serves rewarded video. The reward reaches the page through showListener's
            // completion callback.
            if (globalVariable.getUishow().equals("true")) {

                UnityAds.show(GameplayActivity.this, UnityrewardedAdPlacement, new UnityAdsShowOptions(), showListener);

            } else {
                Toast.makeText(getBaseContext(), "Reward video not available ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tracks whether the page may be replaced and when a finished load should hide the splash.
     * Current_page_finish turns true only through shouldOverrideUrlLoading while Override_str is
     * "Yes"; with the "No" set in onCreate, onPageFinished does not hide anything.
     */
    private class Browser_home extends WebViewClient {

        Browser_home() {
        }

        @Override
        public void onPageStarted(WebView view, String loading_URL, Bitmap favicon) {
            // Leaving a recorded game URL for a different one clears both fields, so the next
            // navigation goes through the one-time override step again.
            if (!Current_game_url.equals("") && !loading_URL.equals(Current_game_url)) {
                Current_page_finish = false;
                Current_game_url = "";
            }
            // The spinner appears on each page start. setinvisiblefun is what hides it.
            webspinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (Current_page_finish && !url.equals("")) {
                Current_game_url = url;
                setinvisiblefun();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The first request while Override_str is "Yes" lets the WebView load the URL and
            // marks the page as allowed to finish. Every other request returns true, and the
            // WebView stays on the current page.
            if (!Current_page_finish && Override_str.equals("Yes")) {
                Current_page_finish = true;
                return false;
            }
            return true;
        }
    }

    /**
     * Set to "No" in onCreate; read only by Browser_home.shouldOverrideUrlLoading.
     */
    private String Override_str;

    /**
     * Hides the splash background, icon, texts and spinner. It posts to the UI thread itself, so
     * bridge threads can call it directly, and repeated calls leave the same result.
     */
    private void setinvisiblefun() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundimageView.setVisibility(View.INVISIBLE);
                gameplayiconimageView.setVisibility(View.INVISIBLE);
                gameplayonegameTextview.setVisibility(View.INVISIBLE);
                gameplaynameTextview.setVisibility(View.INVISIBLE);
                gameplayloadingTextview.setVisibility(View.INVISIBLE);
                webspinner.setVisibility(View.GONE);


            }
        });
    }

    private void disablehtmlobject() {

    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Exit This Game..!!!");
        builder.setMessage("Are you sure,You want to exit");
        builder.setCancelable(true);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // finishAffinity also closes any activities below this one in the same task, so the game
        // exits entirely.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                finishAffinity();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The WebView's back/forward state is stored in the same Bundle as the activity state.
            // When the game never loaded, webView is null and nothing is saved.
            webView.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            // Restores the game's sound through the page's createjs object before the WebView
            // resumes, matching the mute applied in onPause.
            webView.loadUrl("javascript:(function() { var head = createjs.Sound.setVolume(1); })()");
            webView.onResume();
        }
        super.onResume();
        // ironSource requires its lifecycle calls to follow the activity's.
        IronSource.onResume(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The mute is sent before webView.onPause pauses the page.
            webView.loadUrl("javascript:(function() { var head = createjs.Sound.setVolume(0); })()");
            webView.onPause();
        }
        super.onPause();
        IronSource.onPause(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again each time the window regains focus, for example after
        // the exit or reset dialog closes.
        if (hasFocus) {
            hideUIbuttons();

        }
    }

    private void hideUIbuttons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /**
     * Ad unit ids and the app key passed to each network's SDK calls above.
     */
    private static final String AdmobbannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private static final String AdmobinterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static final String AdmobrewardedId = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String UnityID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize to request test ads.
     */
    private static final boolean testMode = true;
    private static final String UnitybannerAdPlacement = "banner";
    private static final String UnityinterstitialAdPlacement = "interstitial";
    /**
     * showListener compares against this id to tell rewarded shows apart from interstitials.
     */
    private static final String UnityrewardedAdPlacement = "rewarded";
    private static final String MaxbannerAdPlacement = "YOUR_MAX_BANNER_AD_UNIT_ID";
    private static final String MaxinterstitialAdPlacement = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String Ironsourceappkey = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * The guard used by initializeMobileAdsSdk so that both consent paths start Google Mobile Ads
     * only once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
}
