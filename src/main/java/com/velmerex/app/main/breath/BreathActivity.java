/*
 * Entry screen of the breathing exercise. On creation it logs an analytics event, obtains an ad
 * loader, and fills the title bar and the background image. A tap on the start button launches
 * BreathingActivity with a slide transition, and the back arrow closes the screen. Both taps
 * arrive through onViewClicked, which the binder connects to the clicks.
 */
package com.velmerex.app.main.breath;

import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.reminder.perfect.R;

public class BreathActivity extends BaseActivity {

    @BindView(R.id.iv_title_right_icon)
    AppCompatImageView ivTitleRightIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_breath_bg)
    ImageView ivBreathBg;

    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breath);
        ButterKnife.bind(this);

        Analytics.logEvent("breath", "create", null);
        adLoader = AdManager.getInstance().get(AdLoader.class);

        // adapt RTL
        AppCompatImageView ivBack = findViewById(R.id.iv_title_left_back);
        // The rotation is posted 200 ms later instead of running at once, so the view is attached
        // and its parent reports a resolved layout direction.
        ivBack.postDelayed(() -> rotateForLayoutDirection(ivBack), 200);

        tvTitle.setText(R.string.deep_breath);

        ivTitleRightIcon.setImageResource(R.drawable.ic_setup);

        ivBreathBg.setImageResource(R.drawable.ic_deepbreathing);
    }

    /**
     * Turns the back arrow 180 degrees when the parent lays out right to left. The isFinishing
     * check skips the work if the screen closed during the delay.
     */
    private void rotateForLayoutDirection(AppCompatImageView ivBack) {
        if (!isFinishing() && ivBack != null) {
            ivBack.setRotation(View.LAYOUT_DIRECTION_RTL == ivBack.getParent().getLayoutDirection() ? 180f : 0f);
        }
    }

    /**
     * The switch picks by view id, so any newly bound id needs its own case here.
     */
    @OnClick({R.id.iv_title_left_back, R.id.iv_title_right_icon, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                Analytics.logEvent("breath", "start", null);
                Intent intent = new Intent(this, BreathingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
                break;
            case R.id.iv_title_left_back:
                finish();
                break;
        }
    }
}
