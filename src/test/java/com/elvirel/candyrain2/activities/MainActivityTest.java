/*
 * Robolectric tests of the MainActivity splash screen. Each test writes a settings JSON file to a
 * temporary folder and points the firebase.database system property at it, and the settings are
 * read from there into the GlobalClass application. The tests then advance the main looper and
 * check the loaded values and the non-cancelable dialogs for a version mismatch or no network.
 * They also check the in-app update flow and that GameplayActivity is started once, one second
 * after the load. The update switch on AppUpdateManager is turned on by one test and reset after
 * every test.
 */
package com.elvirel.candyrain2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.elvirel.candyrain2.R;
import com.elvirel.candyrain2.util.GlobalClass;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Files created here are deleted after each test, so each test's settings file is its own.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    private NetworkInfo network;

    @Before
    public void writeSettings() throws Exception {
        // Saved before any test goes offline so online(true) can restore it.
        network = connectivity.getActiveNetworkInfo();
        settings(1);
    }

    @After
    public void noUpdate() {
        // The update switch is static and outlives the test, so it is turned back off before the
        // next test starts.
        AppUpdateManager.setUpdateAvailable(false);
    }

    /** Settings as the database would hold them, with the given vn; the manifest's versionCode is 1. */
    private void settings(int vn) throws Exception {
        JSONObject child = new JSONObject();
        // Nine flags are "false" and aishow alone is "true", which lets the tests tell a loaded
        // value from a default.
        for (String flag : new String[] {"ubshow", "uishow", "gbshow", "gishow", "vbshow", "vishow", "ibshow", "iishow", "abshow"}) {
            child.put(flag, "false");
        }
        // bannerstr "u,a" limits the random banner pick to those two letters; vn is compared
        // against the versionCode of 1.
        child.put("aishow", "true").put("gameurl", "http://localhost:8080/game.html").put("gamebanneradshow", "Yes")
                .put("gamebanneradposition", "bottom").put("bannerstr", "u,a").put("vn", vn).put("firstlayout", "game");
        File file = folder.newFile();
        // Nested as root key, then "one", then the settings object.
        Files.write(file.toPath(), new JSONObject().put("GlobalGameObjectCandyRain2v1", new JSONObject().put("one", child))
                .toString().getBytes(StandardCharsets.UTF_8));
        // Set last, once the file holds its content.
        System.setProperty("firebase.database", file.getPath());
    }

    private void online(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent nextStarted() {
        // Activities started through the application context are recorded here; each call takes
        // the next one off the queue.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashLoadsSettingsThenOpensGameAfterOneSecond() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // At 999 ms the settings are already loaded but no game has started; the start comes only
        // once a full second has passed.
        idle(999);
        assertEquals("http://localhost:8080/game.html", app.getGameurl());
        assertEquals("true", app.getAishow());
        assertEquals("false", app.getUbshow());
        assertEquals(1, app.getVn());
        assertTrue(app.getRandombanner().equals("u") || app.getRandombanner().equals("a"));
        assertNull(nextStarted());
        idle(1);
        assertEquals(GameplayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsChangeAfterLaunchOpensNoSecondGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        assertNotNull(nextStarted());
        // A settings change after the game has started must not open a second GameplayActivity.
        DatabaseReference.changed();
        idle(1000);
        assertNull(nextStarted());
    }

    @Test
    public void versionMismatchBlocksWithUpdateDialog() throws Exception {
        // vn 2 against versionCode 1 makes the versions differ.
        settings(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        assertNull(nextStarted());
        assertEquals(View.GONE, activity.findViewById(R.id.MainprogressBar).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The update button opens the store page for this package.
        dialog.findViewById(R.id.update_button).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.elvirel.candyrain2"));
    }

    @Test
    public void offlineSplashRetriesUntilOnline() {
        online(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline: after two seconds the spinner is hidden and a dialog that cannot be cancelled
        // asks the user to retry.
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.MainprogressBar).getVisibility());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet not available, Check your internet connectivity and try again", shadowOf(first).getMessage());
        assertFalse(shadowOf(first).isCancelable());

        // Retrying while still offline replaces the dialog with a new one and loads nothing, so
        // gameurl stays null.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertNull(app.getGameurl());

        online(true);
        // Retrying once online shows the spinner again, and one second later the settings are
        // loaded and the game starts.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.MainprogressBar).getVisibility());
        idle(1000);
        assertEquals("http://localhost:8080/game.html", app.getGameurl());
        assertEquals(GameplayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void availableUpdateStartsImmediateFlow() throws Exception {
        AppUpdateManager.setUpdateAvailable(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Sending the recorded update request opens the market URL for this package.
        shadowOf(activity).getLastIntentSenderRequest().send();
        assertEquals("market://details?id=com.elvirel.candyrain2", nextStarted().getDataString());
    }

    @Test
    public void noUpdateStartsNoFlow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void missingSettingsStopSpinnerWithTheError() {
        // A file that does not exist: the spinner stops and the toast carries an error naming the
        // file, with no dialog and no game started.
        System.setProperty("firebase.database", new File(folder.getRoot(), "missing.json").getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.MainprogressBar).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.json"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }
}
