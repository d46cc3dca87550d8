/*
 * Launch screen that checks the network, then asks Google Play for an immediate in-app update and,
 * at the same time, does a one-time read of a remote settings node from Firebase Realtime Database
 * into the GlobalClass application object. When the read returns, updateAppManual compares the
 * remote version number with the installed version code. It then either shows a blocking Play
 * Store update dialog or calls openStartActivity, which picks one banner entry at random and
 * starts GameplayActivity after one second. Whenever the network check fails, a non-cancelable Try
 * Again dialog loops through tryagainShow, which restarts the Firebase read once connectivity
 * returns.
 */
package com.elvirel.candyrain2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.candyrain2.R;
import com.elvirel.candyrain2.util.GlobalClass;
import com.elvirel.candyrain2.util.NetworkStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;

import java.util.Date;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private Date currentDate;
    private ProgressBar spinner;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static final int resultCode = 100;
    DatabaseReference ShowRef;
    /**
     * Receives the result of the immediate Play update flow; the callback ignores it. It is
     * registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    ActivityResultLauncher<IntentSenderRequest> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        spinner = findViewById(R.id.MainprogressBar);
        ShowRef = FirebaseDatabase.getInstance().getReference();
        // The update check and the Firebase read are both asynchronous and run side by side;
        // neither waits for the other.
        if(NetworkStatus.isNetworkStatusAvialable(getApplicationContext())) {
            checkForAppVersion();
            getDatafromfirebaseshow();
        }else{
            // Offline path: the spinner stops and tryagainShow re-checks the network and shows the
            // Try Again dialog.
            spinner.setVisibility(View.GONE);
            tryagainShow();
        }
        //Hide navigation bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Update info arrives asynchronously, and the full-screen flow starts only when an update is
     * available and the IMMEDIATE type is allowed. There is no failure listener, so a failed info
     * request does nothing.
     */
    private void checkForAppVersion(){
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo->{
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                );
            }
        });
    }

    ///  Load remote settings into GlobalClass
    private void getDatafromfirebaseshow()
    {
        // Read once: a later change to this node must not start GameplayActivity a second time.
        ShowRef.child("GlobalGameObjectCandyRain2v1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each child overwrites the same GlobalClass fields, so with several children the
                // last one wins. With no children the fields keep their earlier values and
                // updateAppManual still runs.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // The application context must be a GlobalClass, the application class
                    // declared in the manifest, or this cast throws ClassCastException.
                    GlobalClass gb = (GlobalClass) getApplicationContext();
                    // Every listed key is required: getValue() gives null for an absent child, and
                    // toString() on null throws.
                    gb.setUbshow(dataSnapshot.child("ubshow").getValue().toString());
                    gb.setUishow(dataSnapshot.child("uishow").getValue().toString());
                    gb.setGbshow(dataSnapshot.child("gbshow").getValue().toString());
                    gb.setGishow(dataSnapshot.child("gishow").getValue().toString());
                    gb.setVbshow(dataSnapshot.child("vbshow").getValue().toString());
                    gb.setVishow(dataSnapshot.child("vishow").getValue().toString());
                    gb.setIbshow(dataSnapshot.child("ibshow").getValue().toString());
                    gb.setIishow(dataSnapshot.child("iishow").getValue().toString());
                    gb.setAbshow(dataSnapshot.child("abshow").getValue().toString());
                    gb.setAishow(dataSnapshot.child("aishow").getValue().toString());
                    gb.setGameurl(dataSnapshot.child("gameurl").getValue().toString());
                    gb.setGamebanneradshow(dataSnapshot.child("gamebanneradshow").getValue().toString());
                    gb.setGamebanneradposition(dataSnapshot.child("gamebanneradposition").getValue().toString());
                    gb.setBannerstr(dataSnapshot.child("bannerstr").getValue().toString());
                    // If vn is stored as an integer, Firebase returns a Long whose hashCode equals
                    // the value for non-negative numbers below 2^31. For example, 12 becomes 12,
                    // so it compares directly with versionCode.
                    gb.setVn(dataSnapshot.child("vn").getValue().hashCode());
                    gb.setFirstlayout(dataSnapshot.child("firstlayout").getValue().toString());
                }
                // Runs once per read, after the loop, whatever the number of children.
                updateAppManual();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // After a failed or denied read the spinner stops and the error text is shown; no
                // retry or navigation follows.
                spinner.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateAppManual(){
        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        String appPackageName=getApplicationContext().getPackageName();

        // A remote vn of 0, which is also the unset default, skips the check. For example, vn 12
        // with installed versionCode 11 shows the dialog, while vn 11 with versionCode 11 goes on
        // to openStartActivity. Any mismatch triggers the dialog, including a remote value lower
        // than the installed one.
        if(globalClass.getVn() != versionCode && globalClass.getVn() != 0) {
            spinner.setVisibility(View.GONE);
            // Inflate the custom layout
            View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_dialog, null);

// Create and show the AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setView(dialogView);
            // The dialog is non-cancelable and the button does not dismiss it, so the user cannot
            // get past this screen from here.
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            Button update_button = dialogView.findViewById(R.id.update_button);
            // The transparent window background lets the custom layout's own shape show, and
            // bottom gravity docks the dialog at the screen's lower edge.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            alertDialog.show();
            update_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens this package's Play Store listing by web URL; the dialog is still
                    // showing when the user comes back.
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            });
        }
        else{
            openStartActivity();
        }
    }


    private void openStartActivity() {

        // Connectivity is checked again because it may have dropped while the Firebase read was in
        // flight.
        if(NetworkStatus.isNetworkStatusAvialable(getApplicationContext()))
        {
            GlobalClass globalClass = (GlobalClass) getApplicationContext();
            String bannerstrone = globalClass.getBannerstr();
            // For example, "a,b,c" gives three entries and nextInt(3) picks index 0 to 2. An empty
            // string splits into one empty entry, so the chosen banner is "".
            String bstrarr[] = bannerstrone.split(",");
            Random random = new Random();
            int randomNumOne = random.nextInt(bstrarr.length);
            String randomele = bstrarr[randomNumOne];
            globalClass.setRandombanner(randomele);
            final Intent i = new Intent(this,GameplayActivity.class);
            // The start is posted to the main looper one second later. The activity is not
            // finished, so it stays beneath GameplayActivity on the back stack.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(i);
                }
            }, 1000);
        }
        else
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
            dialog.setMessage("Internet not available, Check your internet connectivity and try again");
            dialog.setCancelable(false);
            dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface TryAgainDialog, int which) {
                    // Retries from the top: tryagainShow re-checks the network and, when online,
                    // restarts the Firebase read, which leads back here.
                    tryagainShow();//Executing tryagain method
                    TryAgainDialog.cancel();
                }
            });
            AlertDialog alert = dialog.create();
            // getButton returns null until the dialog is shown, so the button layout is changed
            // only after show().
            alert.show();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(layoutParams);
        }
    }

    /**
     * Retry entry point: when online it shows the spinner and repeats the one-time Firebase read.
     * When offline it shows the same non-cancelable dialog, whose button calls this method again,
     * so the loop continues until connected.
     */
    private void tryagainShow()
    {

        if(NetworkStatus.isNetworkStatusAvialable(getApplicationContext()))
        {

            spinner.setVisibility(View.VISIBLE);
            getDatafromfirebaseshow();
        }
        else
        {
            spinner.setVisibility(View.GONE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
            dialog.setMessage("Internet not available, Check your internet connectivity and try again");
            dialog.setCancelable(false);
            dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface TryAgainDialog, int which) {
                    tryagainShow();//Executing tryagain method
                    TryAgainDialog.cancel();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(layoutParams);
        }
    }
}
