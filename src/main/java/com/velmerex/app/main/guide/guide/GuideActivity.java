/*
 * Shows the first guide page, which either moves on to the settings page when the begin button is
 * tapped or skips the guide to the main screen after two back presses within 800 ms. The click
 * handler is wired through the binding class, and both exits log an analytics event, start the
 * next activity with the same slide animation, and finish this one so it leaves the back stack.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.Analytics;
import app.hydration.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.MainActivity;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.reminder.perfect.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity {

    /**
     * Counts back presses in the current burst, and is reset to 1 whenever the gap since the last
     * press is more than 800 ms.
     */
    private int backPressCount;
    /**
     * Wall-clock time of the last back press. It starts at 0, so the first press always takes the
     * toast branch.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(GuideActivity.this);
    }

    @OnClick(R.id.btn_begin)
    public void onViewClicked() {
        Analytics.logEvent("guide", "page0", null);
        startActivity(new Intent(GuideActivity.this, GuideSettingActivity.class));
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: presses at t and t+500 ms give counts 1 then 2, which skips the guide.
                // Presses at t and t+900 ms only show the toast twice.
                if (System.currentTimeMillis() - lastBackPressTime > 800L) {
                    ToastUtils.showToast(this, R.string.double_click_to_skip);
                    backPressCount = 1;
                } else {
                    backPressCount++;
                    if (backPressCount >= 2) {
                        JSONObject param = new JSONObject();
                        try {
                            param.put("from_page", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Analytics.logEvent("guide", "skip", param);
                        goToMain();
                        return true;
                    }
                }
                // Updated only when no skip happened, so each press is measured against the one
                // just before it.
                lastBackPressTime = System.currentTimeMillis();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("from", "icon")
                .putExtra("from_guide", true));
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
        finish();
    }
}
