/*
 * Shows a daily hydration report. onCreate binds the layout's views, gets the shared
 * HydrationPresenter from ServiceLocator and attaches this activity as its HydrationView, then
 * calls loadData, refresh and onStart. The presenter hands results back through the show* and
 * setLoading callbacks, and each callback writes them into the bound views. The screen also logs
 * one analytics event. That event records which day the report covers and where the screen was
 * opened from. The presenter is released only when the activity is finishing.
 */
package com.velmerex.app.main.report;

import app.hydration.Analytics;
import app.hydration.DateTimeUtils;
import app.hydration.GlideImageLoader;
import app.hydration.HourlyBarItem;
import app.hydration.HydrationPresenter;
import app.hydration.HydrationView;
import app.hydration.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.app.main.views.ArcProgress;
import com.velmerex.app.main.views.CustomHistogramView;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements HydrationView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;
    @BindView(R.id.tv_pro_text)
    TextView tvProText;
    @BindView(R.id.tv_more_than_user_text)
    TextView tvMoreThanUserText;
    @BindView(R.id.tv_target_num)
    TextView tvTargetNum;
    @BindView(R.id.iv_real_point)
    ImageView ivRealPoint;
    @BindView(R.id.tv_real_num)
    TextView tvRealNum;
    @BindView(R.id.iv_drink_icon)
    ImageView ivDrinkIcon;
    @BindView(R.id.tv_average_drink_num)
    TextView tvAverageDrinkNum;
    @BindView(R.id.iv_time_icon)
    ImageView ivTimeIcon;
    @BindView(R.id.tv_average_time_num)
    TextView tvAverageTimeNum;
    @BindView(R.id.tv_drunk_days)
    TextView tvDrunkDays;
    @BindView(R.id.iv_water_mascot)
    ImageView ivWaterMascot;
    @BindView(R.id.tv_card2_subtitle)
    TextView tvCard2Subtitle;
    @BindView(R.id.tv_card3_subtitle)
    TextView tvCard3Subtitle;
    @BindView(R.id.tv_chart_data)
    TextView tvChartData;
    @BindView(R.id.tv_chart_unit)
    TextView tvChartUnit;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.custom_view)
    CustomHistogramView customView;

    private HydrationPresenter presenter;

    /**
     * A null context is silently ignored. The "from" extra is read back in onCreate and passed on
     * only to the analytics event.
     */
    public static void launch(Context context, String from) {
        if (context == null) return;
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come before the presenter is attached, because the callbacks write to these
        // fields. While unbound the fields are null, and most callbacks then skip their update.
        ButterKnife.bind(this);
        String from = getIntent().getStringExtra("from");

        // The call order matters. attachView comes first so that anything produced by loadData,
        // refresh and onStart can reach this view.
        presenter = ServiceLocator.getInstance().get(HydrationPresenter.class);
        presenter.attachView(this);
        presenter.loadData();
        presenter.refresh();
        presenter.onStart();

        if (ivWaterMascot != null) {
            GlideImageLoader.loadImage(this, ivWaterMascot, R.drawable.ic_water_mascot);
        }
        tvDrunkDays.setText(getText(R.string.report_end_text));

        // When not active, the report refers to the previous day
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The flag is sent as a string. "1" means today. "2" means the presenter is inactive and
        // the calendar has been moved back one day.
        String type = "1";
        if (!presenter.isActive()) {
            type = "2";
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // The date sent to analytics comes from the possibly shifted calendar. An inactive report
        // therefore logs yesterday's date.
        String date = DateTimeUtils.formatDateTime(calendar.getTimeInMillis());

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed. The event is still logged with whatever keys were added
        // before the failure.
        try {
            jsonObject.put("date", date);
            jsonObject.put("is_today", type);
            jsonObject.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent("history", "daily_report", jsonObject);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showTip(String tip) {
        // A null or empty tip leaves the previous date text in place.
        if (tvDate != null && !TextUtils.isEmpty(tip)) {
            tvDate.setText(tip);
        }
    }

    @Override
    public void showProgress(int progress) {
        // The same value drives the arc and the label. For example, 45 gives "45%". No clamping is
        // done here, so a value above 100 shows as written.
        if (arcProgress != null && tvProText != null) {
            arcProgress.setProgress(progress);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(progress);
            stringBuilder.append("%");
            tvProText.setText(stringBuilder.toString());
        }
    }

    @Override
    public String resolveString(int resId) {
        return getString(resId);
    }

    @Override
    public void showTitle(String tip) {
        if (tvMoreThanUserText != null && !TextUtils.isEmpty(tip)) {
            // The tip is passed as the argument of the more_than_d_of_users format string. It is
            // not shown on its own.
            tvMoreThanUserText.setText(String.format(getString(R.string.more_than_d_of_users), tip));
        }
    }

    @Override
    public void showSubtitle(String tip) {
        if (tvRealNum != null && !TextUtils.isEmpty(tip)) {
            tvRealNum.setText(tip);
        }
    }

    @Override
    public void showGoal(String info) {
        if (tvTargetNum != null && !TextUtils.isEmpty(info)) {
            tvTargetNum.setText(info);
        }
    }

    @Override
    public void showRecords(ArrayList<HourlyBarItem> records, String total, String intakeUnit) {
        // The chart update needs all three views. The total is shown even when it is empty. The
        // unit label is built as "UNIT: " plus the unit, so "ml" becomes "UNIT: ml".
        if (customView != null && tvChartUnit != null && tvChartData != null) {
            customView.setData(records, intakeUnit);
            tvChartData.setText(total);
            StringBuilder unit = new StringBuilder();
            unit.append("UNIT: ");
            unit.append(intakeUnit);
            tvChartUnit.setText(unit.toString());
        }
    }

    @Override
    public void showMessage(String message, String label) {
        // Both strings must be non-empty. If either is missing, neither view changes, so the value
        // and its label never disagree.
        if (tvAverageDrinkNum != null && tvCard2Subtitle != null && !TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(label)) {
            tvAverageDrinkNum.setText(message);
            tvCard2Subtitle.setText(label);
        }
    }

    @Override
    public void showLabelAt(int loggedDays, String content) {
        if (tvAverageTimeNum != null && tvCard3Subtitle != null && !TextUtils.isEmpty(content)) {
            // Only content is checked for emptiness. loggedDays is formatted into average_time_num
            // as it is, including zero.
            tvAverageTimeNum.setText(String.format(getString(R.string.average_time_num), loggedDays));
            tvCard3Subtitle.setText(content);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (ivRealPoint == null) return;
        // The background depends only on the flag. true selects bg_real_drink_color2 and false
        // selects bg_real_drink_color1.
        ivRealPoint.setBackgroundResource(loading ? R.drawable.bg_real_drink_color2
                : R.drawable.bg_real_drink_color1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release happens only when the activity is really finishing. A pause caused by another
        // screen on top keeps the presenter and its attached view.
        if (isFinishing()) {
            if (presenter != null) {
                presenter.release();
            }
        }
    }
}
