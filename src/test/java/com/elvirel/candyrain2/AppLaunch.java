package com.elvirel.candyrain2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric: the launcher intent, the splash screen through the
 * settings load and its one second delay, then the screen it opens. Prints what each screen shows.
 * Run by the README's start command; the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Follows each screen's started intent until a screen starts none. A null launcher intent
        // ends the run at once.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            Activity activity = controller.get();
            // The page's own calls (javascript: URLs) follow the game's URL once the screen resumes.
            View page = activity.findViewById(R.id.webView);
            String pageUrl = page instanceof WebView ? ((WebView) page).getUrl() : null;
            controller.start().postCreate(null).resume().visible();
            // Six seconds covers the splash's one second delay and other posted work, so the next
            // started activity is known before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            System.out.println("== " + screen.getSimpleName());
            if (pageUrl != null) {
                System.out.println("  page" + (page.isShown() ? ": " : " (hidden until loaded): ") + pageUrl);
            }
            print(activity.getWindow().getDecorView());
            // Only the latest dialog is printed. An earlier one still showing is skipped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // INVISIBLE and GONE both stop the walk, so nothing under a hidden view is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank labels print no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
