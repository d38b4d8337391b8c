/*
 * Base for activities. When onCreate receives saved state after the process was killed, it
 * relaunches SplashActivity in a cleared new task and finishes. Each destroy flushes Analytics.
 */
package com.velmerex.app.main.base;

import app.hydration.Analytics;

import android.content.Intent;
import android.os.Bundle;

import cm.lib.tool.TrackedActivity;

import com.velmerex.app.SplashActivity;

public abstract class BaseActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // 进程被系统强杀，恢复了其中一个启动Activity，
            // 重启进程，然后finish这次启动的Activity
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
            finish();
            // The return ends only this method, so a subclass's code after super.onCreate still
            // runs on the finishing instance.
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.flush();
    }
}
