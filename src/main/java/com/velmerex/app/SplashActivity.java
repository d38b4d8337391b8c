/*
 * Launch screen that decides where the app goes next. onCreate tags bar launches before the base
 * class runs and finishes when the launch only brought an existing task forward. It cancels the
 * reminder and alert through NotificationController and reads scene, from and auto_drink. Bar
 * launches and the pull_breath scene go straight to MainActivity; other launches show the splash
 * layout, and the navigateNext override opens GuideActivity on the first start or MainActivity
 * afterwards.
 */
package com.velmerex.app;

import hydration.AdSplashActivity;
import app.hydration.Analytics;
import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.ServiceLocator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velmerex.app.core.notification.NotificationController;
import com.velmerex.app.main.guide.guide.GuideActivity;
import com.velmerex.app.main.home.AfterDrinkDialog;
import com.velmerex.reminder.perfect.R;

public class SplashActivity extends AdSplashActivity {

    private String sceneName;
    private String fromSource;
    private boolean autoDrink;

    @Override
    protected void trackAdResults() {
        AdManager adManager = AdManager.getInstance();
        AdLoader adLoader = adManager.get(AdLoader.class);
        adLoader.trackPlacement("interstitial_result", "splash");
        adLoader.trackPlacement("view_result", "splash");
    }

    @Override
    protected void navigateNext() {
        SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(this);
        // first_start_app is cleared on the first navigation, so the guide opens once and later
        // starts open MainActivity.
        boolean isFirstStart = config.getBoolean("first_start_app", true);
        if (isFirstStart) {
            config.edit().putBoolean("first_start_app", false).apply();
            openGuideThenFinish();
        } else {
            openMainThenFinish();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytics.logEvent("splash", "create", null);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("splash", null);

        // Added before super.onCreate, so the base class already sees intent_extra_type.
        if (TextUtils.equals("bar", getIntent().getStringExtra("from"))) {
            getIntent().putExtra("intent_extra_type", "bar");
        }
        super.onCreate(savedInstanceState);

        // Finish when the launcher only brings an existing task to the front
        if (!isTaskRoot() && getIntent().getStringExtra("from") == null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // All three conditions are required: not the task root, no from extra, and the
            // brought-to-front flag; any launch carrying a from extra is kept.
            finish();
            return;
        }

        NotificationController notificationController = ServiceLocator.getInstance().get(NotificationController.class);
        notificationController.cancelReminder();
        notificationController.cancelAlert();
        // Static flag on AfterDrinkDialog, set on every launch that gets this far.
        AfterDrinkDialog.adPending = true;

        Intent intent = getIntent();
        sceneName = getLaunchScene();
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
            autoDrink = intent.getBooleanExtra("auto_drink", false);
        }

        if (fromSource == null) {
            // Launches without a from extra are treated as icon launches.
            fromSource = "icon";
        }

        if ("bar".equals(fromSource) || "pull_breath".equals(sceneName)) {
            openMainThenFinish();
        } else {
            setContentView(R.layout.activity_splash);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openGuideThenFinish() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
        finish();
    }

    private void openMainThenFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        // These extra names match what MainActivity.handleIntent reads.
        intent.putExtra("from", fromSource);
        intent.putExtra("scene", sceneName);
        intent.putExtra("auto_drink", autoDrink);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected long getDelayMillis() {
        // 1,800 ms, the delay this screen hands to AdSplashActivity.
        return 1_800;
    }
}
