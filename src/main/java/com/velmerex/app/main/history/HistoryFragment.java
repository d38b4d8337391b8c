/*
 * Shows drinking history as a completion line chart with period navigation, summary figures, a
 * hint text and medals. onViewCreated sets up the chart axes and the report-hint view, connects
 * HistoryViewModel's LiveData to the views, and starts the model. The radio group switches between
 * month mode (day labels) and year mode (month labels). The arrow frames step periods only when
 * their tag, set from the model, allows it. The fragment also listens to the settings store for
 * unit changes, to the hydration presenter for report state, and to MainActivity's shared model
 * for day changes; it removes the first two listeners in onDestroy.
 */
package com.velmerex.app.main.history;

import app.hydration.Analytics;
import app.hydration.DateTimeUtils;
import app.hydration.GlideImageLoader;
import app.hydration.HydrationPresenter;
import app.hydration.JsonHelper;
import app.hydration.ReminderStatusView;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.UnitConverter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmerex.app.HApplication;
import com.velmerex.app.MainActivity;
import com.velmerex.app.main.base.BaseFragment;
import com.velmerex.app.main.report.ReportActivity;
import com.velmerex.app.main.views.MedalView;
import com.velmerex.app.main.views.XLineChartView;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart_view)
    XLineChartView lineChartView;
    @BindView(R.id.tv_drink_fq)
    TextView tvDrinkFq;
    @BindView(R.id.tv_avg_completion)
    TextView tvAvgCompletion;
    @BindView(R.id.tv_weekly_avg)
    TextView tvWeeklyAvg;
    @BindView(R.id.medal_view)
    MedalView medalView;
    @BindView(R.id.fl_pre)
    FrameLayout flPre;
    @BindView(R.id.fl_next)
    FrameLayout flNext;
    @BindView(R.id.iv_to_report)
    ImageView ivToReport;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.rg)
    RadioGroup rg;

    private HistoryViewModel viewModel;
    private SettingsStore userProfile;
    private SettingsStore.SettingsListener userProfileListener;
    /**
     * Localised month names, indexed by the month value in the model's year-month array.
     */
    private String[] monthNames;
    /**
     * Year-mode axis labels: "1" up to the number of month names, for example "1" to "12" for a
     * twelve-entry array.
     */
    private List<String> monthLabels;
    /**
     * Month-mode axis labels, rebuilt each time a year-month arrives in month mode.
     */
    private List<String> dayLabels;
    /**
     * Last non-null stats, kept so a unit change can redraw the summary without waiting for new
     * data.
     */
    private CompletionStats summary = null;
    /**
     * 0 means month mode and any other value means year mode. It is set from the view-mode
     * LiveData and read by updateDateLabels.
     */
    private int chartMode = 0;
    private HydrationPresenter reportManager;
    /**
     * Kept so onDestroy can remove this listener from the presenter.
     */
    private ReminderStatusView reportListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLoadData();
    }

    private void tryLoadData() {
        // Scoped to this fragment, so the model is created here on first use.
        viewModel = ViewModelProviders.of(this)
                .get(HistoryViewModel.class);

        Resources res = HApplication.getInstance().getResources();
        monthNames = res.getStringArray(R.array.months);

        userProfile = ServiceLocator.getInstance().get(SettingsStore.class);

        monthLabels = new ArrayList<>();
        // Only the number of names matters; each label is the next 1-based number.
        for (String s : monthNames) {
            monthLabels.add(String.valueOf(monthLabels.size() + 1));
        }

        this.dayLabels = new ArrayList<>();

        List<String> verticalText = new ArrayList<>();
        // Gives labels 0%, 20% up to 100%. With a background maximum of 1, completion fractions
        // plot directly against them.
        for (int i = 0; i < 6; i++) {
            verticalText.add(i * 20 + "%");
        }
        lineChartView.setVerticalText(verticalText);
        lineChartView.setBackgroundVerticalMaxValue(1);

        /*设置报告提示视图*/
        View flyReportHints = this.findViewById(R.id.fly_report_hints);
        ImageView ivMascot = flyReportHints.findViewById(R.id.iv_water_mascot);
        GlideImageLoader.loadImage(getContext(), ivMascot, R.drawable.ic_water_mascot);
        TextView tvHints = flyReportHints.findViewById(R.id.tv_drunk_days);
        tvHints.setText(R.string.text_try_drink);

        // Both arrows start disabled until the navigation LiveData report otherwise.
        ivPre.setEnabled(false);
        ivNext.setEnabled(false);

        bindObservers(tvHints);
        this.viewModel.start();

        rg.setOnCheckedChangeListener(this::onRangeChecked);
        ivToReport.setOnClickListener(this::onReportClicked);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // This model is scoped to the activity and shared with MainActivity. A true day-change
            // value restarts this fragment's model.
            ViewModelProviders.of(activity).get(MainActivity.MainViewModel.class)
                    .getDayChanged().observe(this, this::onRefreshRequested);
        }
    }

    private void onRangeChecked(RadioGroup radioGroup, int checkedId) {
        // The month button maps to mode 0. Any other checked id maps to mode 1.
        this.viewModel.setViewMode(checkedId == R.id.rb_month ? 0 : 1);
    }

    private void onReportClicked(View v) {
        ReportActivity.launch(getContext(), "history");
    }

    private void onRefreshRequested(Boolean refresh) {
        if (refresh) {
            viewModel.start();
        }
    }

    /**
     * 切换UI显示风格
     */
    private void updateReportIcon() {
        // True when the sleep time minus ten minutes is earlier than DateTimeUtils.toToday of now.
        // The today artwork needs this and also a presenter without data.
        boolean isToday = (this.userProfile.getSleepTime() - TimeUnit.MINUTES.toMillis(10)) < DateTimeUtils.toToday(System.currentTimeMillis());
        HydrationPresenter presenter = ServiceLocator.getInstance().get(HydrationPresenter.class);
        if (isToday && !presenter.hasData()) {
            // 的确是今天
            GlideImageLoader.loadImage(context, ivToReport, R.drawable.bg_today_report);
        } else {
            GlideImageLoader.loadImage(context, ivToReport, R.drawable.bg_yestoday_report);
        }
    }

    private void bindObservers(TextView dataHints) {
        viewModel.getCanGoPreviousLive()
                .observe(this, this::updatePreButton);
        viewModel.getCanGoNextLive()
                .observe(this, this::updateNextButton);
        viewModel.getYearMonthLive()
                .observe(this, this::updateDateLabels);
        viewModel.getViewModeLive()
                .observe(this, this::setChartMode);
        viewModel.getChartDataLive()
                .observe(this, this::showChartData);
        viewModel.getAverageCompletionLive()
                .observe(this, completion -> showCompletionHint(dataHints, completion));
        viewModel.getCheckedDaysLive()
                .observe(this, this::showMedals);

        // Only unit changes matter here; the other callbacks do nothing.
        this.userProfile.addListener(this.userProfileListener = new SettingsStore.SettingsListener() {
            @Override
            public void onWeightChanged(float oldRecommended, float newRecommended, boolean isMetricUnit) {
            }

            @Override
            public void onIntakeChanged(float newGoal, boolean isMetricUnit) {
            }

            @Override
            public void onUnitChanged(boolean isMetricUnit) {
                // summary is null until the first stats arrive, so earlier unit changes are
                // ignored. The new flag is passed in rather than read again.
                if (summary != null) {
                    showSummary(summary, isMetricUnit);
                }
            }

            @Override
            public void onFurtherReminderChanged(boolean drinkDataReminder) {

            }
        });

        viewModel.getStatsLive()
                .observe(this, this::onSummaryChanged);

        this.reportManager = ServiceLocator.getInstance().get(HydrationPresenter.class);
        this.reportManager.addListener(this.reportListener = new ReminderStatusView() {
            @Override
            public void onRefresh() {
                // Presenter refreshes re-evaluate the report artwork.
                updateReportIcon();
            }

            @Override
            public void onReminderChanged(boolean on) {
                // The reminder state shows or hides the report entry icon.
                if (on) {
                    ivToReport.setVisibility(View.VISIBLE);
                } else {
                    ivToReport.setVisibility(View.GONE);
                }
            }
        });
        this.reportManager.isLoading();
    }

    private void updatePreButton(Boolean enable) {
        // The tag carries the flag to onViewClicked, which checks the frame's tag rather than the
        // image's enabled state.
        flPre.setTag(enable);
        ivPre.setEnabled(enable);
    }

    private void updateNextButton(Boolean enable) {
        flNext.setTag(enable);
        ivNext.setEnabled(enable);
    }

    private void updateDateLabels(int[] timeUnits) {
        String text;
        if (chartMode == 0) {
            // timeUnits[0] is shown as the number and timeUnits[1] indexes monthNames. For
            // example, {Y, 0} gives the first month name followed by Y.
            text = String.format(Locale.getDefault(), "%s %d", monthNames[timeUnits[1]], timeUnits[0]);

            this.dayLabels.clear();
            // Month-mode labels run from 1 to the day count for that year and month index.
            int numOfDays = DateTimeUtils.daysInMonth(timeUnits[0], timeUnits[1]);
            for (int i = 0; i < numOfDays; i++) {
                this.dayLabels.add(String.valueOf(i + 1));
            }
        } else {
            // Year mode shows only timeUnits[0].
            text = String.format(Locale.getDefault(), "%d", timeUnits[0]);
        }
        tvTime.setText(text);
        // The month mode's day labels or the fixed month labels become the chart's horizontal
        // axis.
        lineChartView.setHorizontalText(chartMode == 0 ?
                this.dayLabels :
                monthLabels);
    }

    private void setChartMode(Integer mode) {
        chartMode = mode;
    }

    private void showChartData(SparseArray rawData) {
        List<Float> chartData = new ArrayList<>();
        // Values are read in ascending key order and the keys themselves are dropped, so the
        // points sit side by side. A null value plots as 0.
        for (int i = 0, n = rawData.size(); i < n; ++i) {
            Float completion = (Float) rawData.valueAt(i);
            chartData.add(completion != null ? completion : 0f);
        }
        lineChartView.setFloatData(chartData);
    }

    /**
     * Bands: below 0.6, from 0.6 to below 0.8, and 0.8 or more. The percent is capped at 100, so
     * 1.234 gives 123, then 100. The second and third hint arrays need at least three entries. The
     * hint replaces the report hint's text.
     */
    private static void showCompletionHint(TextView dataHints, Float completion) {
        Resources res = HApplication.getInstance().getResources();
        Random generator = new Random();
        // The rounded percent is used only in the top band's text. For example, 0.934 gives 93.
        int integerPart = Math.round(completion * 100);
        String[] hints;
        int percent = integerPart > 100 ? 100 : integerPart;
        if (completion < 0.6f) {
            hints = res.getStringArray(R.array.text_history_1);
            // Only this band may use any entry of its array.
            dataHints.setText(hints[generator.nextInt(hints.length)]);
        } else if (completion < 0.8f) { // 60% - 80%
            hints = res.getStringArray(R.array.text_history_2);
            // Picks only among the first three entries, whatever the array length.
            int position = generator.nextInt(3);
            dataHints.setText(hints[position]);
        } else {
            hints = res.getStringArray(R.array.text_history_3);
            String txtHint = hints[generator.nextInt(3)];
            // Each "0%" in the chosen text becomes the capped percent.
            dataHints.setText(txtHint.replace("0%", percent + "%"));
        }
    }

    private void showMedals(List checkedDays) {
        medalView.setData(checkedDays);
    }

    private void onSummaryChanged(CompletionStats stats) {
        // Null stats leave the previous summary on screen.
        if (null == stats) {
            return;
        }
        this.summary = stats;

        // The unit is read from the profile each time new stats arrive.
        boolean usingMetric = userProfile.isMetricUnit();

        showSummary(this.summary, usingMetric);
    }

    private void showSummary(CompletionStats stats, boolean usingMetric) {
        // 非公制时将摄入量从ml单位转换为fl oz单位
        int avgTotalIntake = Math.round(usingMetric ? stats.getWeeklyAverage() : UnitConverter.mlToFlOz(stats.getWeeklyAverage()));
        // The completion fraction is shown as a whole percent, so 0.756 shows as 76.
        int drinkCompletion = Math.round(stats.getAverageCompletion() * 100);
        // Drinks per day, rounded to the nearest whole number.
        int drinkFq = Math.round(stats.getDrinkFrequency());

        // All three suffix spans use half of this view's text size, so the figures share one
        // scale.
        float baseTextSize = tvWeeklyAvg.getTextSize();

        String unit = usingMetric ? "ml" : "fl oz";

        // The chart's unit follows the same flag as the summary text.
        lineChartView.setUnitString(unit);

        // 平均每周摄入量
        tvWeeklyAvg.setTextDirection(View.TEXT_DIRECTION_LTR);
        String avgTotalText = String.valueOf(avgTotalIntake);
        SpannableString avgTotal = new SpannableString(avgTotalText + unit);
        // The span covers only the unit suffix. For "1500ml" it runs from index 4 to 6, making
        // "ml" half size.
        avgTotal.setSpan(new AbsoluteSizeSpan((int) (baseTextSize * 0.5f)), avgTotalText.length(),
                avgTotal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWeeklyAvg.setText(avgTotal);

        // LTR direction keeps each number before its suffix in right-to-left locales.
        tvAvgCompletion.setTextDirection(View.TEXT_DIRECTION_LTR);
        String completionText = String.valueOf(drinkCompletion);
        SpannableString completion = new SpannableString(completionText + "%");
        completion.setSpan(new AbsoluteSizeSpan((int) (baseTextSize * 0.5f)), completionText.length(),
                completion.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAvgCompletion.setText(completion);

        tvDrinkFq.setTextDirection(View.TEXT_DIRECTION_LTR);
        // The number is set first, then append adds the localised suffix in the smaller size.
        tvDrinkFq.setText(String.valueOf(drinkFq));
        SpannableString daySuffix = new SpannableString(getString(R.string.text_fq_day));
        daySuffix.setSpan(new AbsoluteSizeSpan((int) (baseTextSize * 0.5f)),
                0, daySuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDrinkFq.append(daySuffix);
    }

    @OnClick({R.id.fl_next, R.id.fl_pre})
    public void onViewClicked(View v) {
        // The tag is null until the model has reported, so both null and false ignore the tap.
        Boolean enable = (Boolean) v.getTag();
        if (enable == null || !enable) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_next:
                viewModel.showNextPeriod();
                break;

            case R.id.fl_pre:
                viewModel.showPreviousPeriod();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        JSONObject json = new JSONObject();
        // Tab index sent as the string "1".
        JsonHelper.put(json, "tab", String.valueOf(1));
        Analytics.logEvent("main", "tab_show", json);

        // Refreshed on each resume, because the choice depends on the current time.
        updateReportIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both null checks cover a view that was never created, so onViewCreated never registered
        // anything.
        if (null != this.userProfileListener && null != this.userProfile) {
            this.userProfile.removeListener(userProfileListener);
        }

        if (null != this.reportManager) {
            // Removes the listener that bindObservers registered on the presenter.
            this.reportManager.removeListener(this.reportListener);
        }
    }

    @Override
    protected int getLayoutResId() {
        // Layout that BaseFragment inflates for this fragment.
        return R.layout.fragment_history;
    }
}
