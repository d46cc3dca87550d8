/*
 * Robolectric tests that drive GameplayActivity through its lifecycle and through the object its
 * page reaches as JSInterface. Before each test, the shared GlobalClass application is seeded with
 * all ad flags off, the game URL, banner choice "g" and game banners allowed; tests then switch
 * single flags or the network on or off. After each step the main looper is advanced by a chosen
 * number of milliseconds. The tests then check view visibility, toasts, alert dialogs, started
 * intents, the last javascript: URL the WebView loaded, and the messages the ad SDK classes log.
 * Page calls made on a separate bridge thread check that UI changes reach the main looper instead
 * of running at once.
 */
package com.elvirel.candyrain2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.elvirel.candyrain2.R;
import com.elvirel.candyrain2.util.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameplayActivityTest {
    /**
     * Only compared against the WebView's URL; the tests never fetch it.
     */
    private static final String GAME = "http://localhost:8080/game.html";
    /**
     * The splash views that must turn INVISIBLE, not GONE, once the game is revealed;
     * assertSplashHidden walks this array.
     */
    private static final int[] SPLASH = {R.id.gameplaybackground, R.id.gameplayicon, R.id.gameplayonegametxt, R.id.gameplayname, R.id.gameplayloading};

    /**
     * The application object is the one GameplayActivity reads its settings from, so setters
     * called here shape the next activity started in the same test.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    /**
     * Holds the connected network Robolectric reports at the start, so online(true) can put it
     * back after online(false) has replaced it with null.
     */
    private NetworkInfo network;

    /** The settings MainActivity would have loaded: every ad flag as given, the AdMob banner picked. */
    private void flags(String value) {
        // All ten flags, a banner and an interstitial flag for each network, get the same value,
        // so a test can start uniform and then turn on single ones such as uishow or abshow.
        app.setUbshow(value);
        app.setUishow(value);
        app.setGbshow(value);
        app.setGishow(value);
        app.setVbshow(value);
        app.setVishow(value);
        app.setIbshow(value);
        app.setIishow(value);
        app.setAbshow(value);
        app.setAishow(value);
    }

    @Before
    public void settings() {
        // Captured before any test turns the network off; once the shadow returns null there would
        // be nothing left to restore.
        network = connectivity.getActiveNetworkInfo();
        // Ads start off so that only tests calling flags("true") or a single setter create ad
        // views or log ad calls.
        flags("false");
        app.setGameurl(GAME);
        app.setBannerstr("g");
        app.setGamebanneradshow("Yes");
    }

    private void online(boolean online) {
        // With a null active network, NetworkStatus.isNetworkStatusAvialable returns false, which
        // is how the activity sees being offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static void idle(long millis) {
        // Runs main-looper tasks due within the window and moves the clock forward; a task posted
        // with a 1000 ms delay runs after idle(999) then idle(1), not after idle(999) alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static GameplayActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // tests get a resumed, laid-out screen.
        return Robolectric.buildActivity(GameplayActivity.class).setup().get();
    }

    private static WebView web(GameplayActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** The object the page reaches as JSInterface. */
    private static GameplayActivity.JavaScriptInterface page(GameplayActivity activity) {
        // The shadow keeps each object passed to addJavascriptInterface under its name; the cast
        // fails if anything else was registered as JSInterface.
        return (GameplayActivity.JavaScriptInterface) shadowOf(web(activity)).getJavascriptInterface("JSInterface");
    }

    /** Makes a call as the WebView does: on its own bridge thread, which has a looper. */
    private static void fromBridge(Runnable call) throws Exception {
        // A new looper thread stands in for WebView's bridge thread, so the call does not run on
        // the main thread.
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Handler(bridge.getLooper()).post(task);
        // Waits at most five seconds; an exception or failed assertion inside the call comes back
        // wrapped in ExecutionException and fails the test, and a hung call ends in
        // TimeoutException.
        task.get(5, TimeUnit.SECONDS);
    }

    private static String loadingText(GameplayActivity activity) {
        return ((TextView) activity.findViewById(R.id.gameplayloading)).getText().toString();
    }

    private static void assertSplashHidden(GameplayActivity activity) {
        for (int id : SPLASH) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        // The progress bar must be GONE, while the splash views stay INVISIBLE and keep their
        // space.
        assertEquals(View.GONE, activity.findViewById(R.id.web_progressBar).getVisibility());
    }

    private static boolean holds(ViewGroup container, Class<? extends View> banner) {
        // Checks direct children only, so a banner nested deeper in the container would not count.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (banner.isInstance(container.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The SDK whose stand-in logged the last show of an ad. */
    private static String lastShown() {
        String tag = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps the tag of the last matching entry in log order. The leading space lets a
            // message that begins with "show " match, while "banner load" never does; with no
            // match the result is null.
            if ((" " + item.msg).contains(" show ")) {
                tag = item.tag;
            }
        }
        return tag;
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs whatever the button's click handler posted before the caller checks the dialog or
        // the activity.
        idle(0);
        return dialog;
    }

    @Test
    public void onlineGameLoadsHiddenWithItsInterface() {
        // create() alone, so the WebView is checked before start and resume; the URL is already
        // loaded and the view stays INVISIBLE until the page reports it has loaded.
        GameplayActivity activity = Robolectric.buildActivity(GameplayActivity.class).create().get();
        WebView web = web(activity);
        assertEquals(GAME, web.getUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(page(activity));
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_button).getVisibility());
    }

    @Test
    public void offlineGameScreenRefreshesOnceOnline() {
        // Taken offline before start, so onCreate finds no network and loads nothing.
        online(false);
        GameplayActivity activity = start();
        assertEquals("check your internet connection", loadingText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.web_progressBar).getVisibility());
        assertNull(web(activity).getUrl());

        View refresh = activity.findViewById(R.id.refresh_button);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // A tap while still offline only toasts and leaves the refresh button showing.
        refresh.performClick();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("check your internet connection", ShadowToast.getTextOfLatestToast());

        online(true);
        // The same button loads the game once the network is back and then hides itself.
        refresh.performClick();
        assertEquals(GAME, web(activity).getUrl());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void loadingProgressShowsGameAt99() throws Exception {
        GameplayActivity activity = start();
        // "42.4" is shown as "Loading 42 %": the decimal part is dropped from the text.
        fromBridge(() -> page(activity).startProcess("42.4"));
        idle(0);
        assertEquals("Loading 42 %", loadingText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameplayloading).getVisibility());
        assertEquals(View.INVISIBLE, web(activity).getVisibility());

        fromBridge(() -> page(activity).startProcess("99"));
        // At "99" the splash is hidden and the WebView shown, but only after the posted work runs
        // on the main looper, hence idle(1).
        idle(1);
        assertSplashHidden(activity);
        assertEquals(View.VISIBLE, web(activity).getVisibility());
    }

    @Test
    public void pageCallsHideSplashThenShowGame() throws Exception {
        GameplayActivity activity = start();
        fromBridge(() -> page(activity).startProcessString("assets"));
        idle(0);
        assertEquals("Loading assets", loadingText(activity));

        // Called on the main thread; it hides the splash but leaves the WebView INVISIBLE, which
        // only GameloadedCompleted makes visible.
        page(activity).uiinvisiblefun("");
        idle(100);
        assertSplashHidden(activity);
        assertEquals(View.INVISIBLE, web(activity).getVisibility());

        fromBridge(() -> page(activity).GameloadedCompleted(""));
        // Checked right after the bridge call returns, before any idling, to prove the change was
        // posted and not applied on the bridge thread.
        assertEquals("shown only on the main thread", View.INVISIBLE, web(activity).getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, web(activity).getVisibility());
    }

    @Test
    public void pickedBannerJoinsItsContainer() {
        // With every flag on, each banner choice in turn must put its banner class only in its own
        // container. For example n = 2 ("a") expects a MaxAdView in android.R.id.content and no
        // AdView, BannerView or IronSourceBannerLayout in the other three containers.
        flags("true");
        int[] containers = {R.id.googlebannerAdLayout, R.id.unitybannerAdLayout, android.R.id.content, R.id.ironbannerAdLayout};
        String[] networks = {"g", "u", "a", "i"};
        Class<?>[] banners = {AdView.class, BannerView.class, MaxAdView.class, IronSourceBannerLayout.class};
        for (int n = 0; n < networks.length; n++) {
            app.setBannerstr(networks[n]);
            GameplayActivity activity = start();
            // Lets delayed banner work due within eleven seconds run before the containers are
            // inspected.
            idle(11000);
            for (int c = 0; c < containers.length; c++) {
                ViewGroup container = activity.findViewById(containers[c]);
                assertEquals(networks[n] + " in " + c, n == c, holds(container, banners[c].asSubclass(View.class)));
            }
        }
    }

    @Test
    public void noBannerWhenGameSaysNo() {
        flags("true");
        // Every network is listed and every flag is on, yet "No" for game banners must leave all
        // three banner layouts empty.
        app.setBannerstr("g,u,a,i");
        app.setGamebanneradshow("No");
        GameplayActivity activity = start();
        idle(11000);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.googlebannerAdLayout)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.unitybannerAdLayout)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ironbannerAdLayout)).getChildCount());
        // The content view holds the whole layout, so it is checked for a MaxAdView by class
        // instead of by child count.
        assertFalse(holds(activity.findViewById(android.R.id.content), MaxAdView.class));
    }

    @Test
    public void interstitialCallsRotateNetworks() {
        flags("true");
        app.setGamebanneradshow("No");
        GameplayActivity activity = start();
        idle(11000);
        // The first call shows nothing for 999 ms; the show lands at 1000 ms, and each later call
        // repeats that timing. The logged SDK order is Unity, Google, AppLovin, IronSource, and
        // then Unity again, so the rotation wraps after four.
        page(activity).AdsCall("");
        idle(999);
        assertNull(lastShown());
        for (String network : new String[] {"UnityAds", "MobileAds", "AppLovinSdk", "IronSource", "UnityAds"}) {
            idle(1);
            assertEquals(network, lastShown());
            page(activity).AdsCall("");
            idle(999);
        }
    }

    @Test
    public void rewardedVideoRewardsThePageWhenOn() {
        app.setUishow("true");
        GameplayActivity activity = start();
        // Only uishow is on; six seconds lets the rewarded video load before the page asks for it.
        idle(6000);
        page(activity).RewardedAdsCall("");
        idle(0);
        // When the rewarded video finishes, the activity calls the page's RewardedFinishcall
        // through a javascript: URL.
        assertEquals("javascript:(function() { var head = RewardedFinishcall(); })()", shadowOf(web(activity)).getLastLoadedUrl());

        app.setUishow("false");
        page(activity).RewardedAdsCall("");
        // The expected toast ends in a space and must match exactly.
        assertEquals("Reward video not available ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsOpensTheUrl() {
        GameplayActivity activity = start();
        // The page's argument becomes the data of a browsable ACTION_VIEW intent, unchanged.
        page(activity).Rateus("https://localhost/rate");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://localhost/rate", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void resetRestartsOnlyOnlineAndOnYes() {
        GameplayActivity activity = start();
        // Three rounds on one activity: No only dismisses; Yes while offline toasts and starts
        // nothing; Yes while online finishes, starts a new GameplayActivity, and loads a script
        // that sets level 1 and reloads the page.
        page(activity).Reset("");
        assertEquals("Reset Game..!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());

        online(false);
        page(activity).Reset("");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Capital C here, unlike the lower-case offline loading text.
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        online(true);
        page(activity).Reset("");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(GameplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("javascript:(function() { var head = scoreController.setLevel(1); var head = location.reload(); })()",
                shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void backAsksThenExits() {
        GameplayActivity activity = start();
        // Back does not finish at once; the activity waits for a Yes in the exit dialog.
        activity.onBackPressed();
        assertEquals("Confirm Exit This Game..!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseMutesAndResumeRestoresSound() {
        ActivityController<GameplayActivity> controller = Robolectric.buildActivity(GameplayActivity.class).setup();
        WebView web = web(controller.get());
        // Pausing mutes the game's sound through createjs; resuming sets the volume back to 1.
        controller.pause();
        assertEquals("javascript:(function() { var head = createjs.Sound.setVolume(0); })()", shadowOf(web).getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:(function() { var head = createjs.Sound.setVolume(1); })()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void spaceForBannerOnlyWithABannerFlag() {
        GameplayActivity activity = start();
        WebView web = web(activity);
        // Measured after setup, so the full height is known before space is taken for a banner.
        int height = web.getMeasuredHeight();
        assertTrue(height > 0);
        page(activity).PutSpaceForBannerAds("Yes");
        idle(1);
        // With every banner flag off, the request is ignored and the height stays MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);

        app.setAbshow("true");
        page(activity).PutSpaceForBannerAds("Yes");
        idle(1);
        // Integer division comes first: a measured height of 850 gives 850 / 100 = 8, then 8 * 93
        // = 744, the same as 800 would give.
        assertEquals(height / 100 * 93, web.getLayoutParams().height);

        page(activity).Noads("No ads now");
        // Noads shows its argument as a toast, word for word.
        assertEquals("No ads now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileAdsStartAfterConsentOnlyWithItsFlags() {
        GameplayActivity activity = start();
        idle(11000);
        // With all flags off, nothing is logged under MobileAds even after eleven seconds.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").isEmpty());

        app.setGbshow("true");
        app.setGishow("true");
        activity = start();
        // Checked right after setup without idling, so initializing with the package name and the
        // interstitial load happen during the lifecycle calls. Logs from the earlier activity do
        // not interfere, since it logged nothing under this tag.
        assertEquals("initialize com.elvirel.candyrain2", ShadowLog.getLogsForTag("MobileAds").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(item -> item.msg.startsWith("interstitial load")));
        idle(5000);
        // The banner choice "g" from settings() puts an AdView in the Google layout once delayed
        // work up to five seconds has run.
        assertTrue(holds(activity.findViewById(R.id.googlebannerAdLayout), AdView.class));
    }
}
