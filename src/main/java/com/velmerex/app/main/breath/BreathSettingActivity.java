/*
 * Settings screen for breathing reminders. onCreate moves the title bar below the status bar,
 * rotates the back arrow for right-to-left layouts and sets the title. It then builds three
 * reminder titles (morning, office, bedtime) and attaches a vertical list backed by
 * ReminderAdapter. Each row uses the breathing reminder item layout, with a title, a time and a
 * switch. A click on the back arrow, connected through the binder, closes the screen.
 */
package com.velmerex.app.main.breath;

import app.hydration.ScreenUtils;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.reminder.perfect.R;

import java.util.LinkedList;
import java.util.List;

public class BreathSettingActivity extends BaseActivity {
    private SettingsStore settings;

    /**
     * Filled in onCreate in display order: morning, office, bedtime.
     */
    private List<String> titles = new LinkedList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breath_setting);
        ButterKnife.bind(this);

        settings = ServiceLocator.getInstance().get(SettingsStore.class);

        // The title bar's top margin becomes the status bar height, so a 24 px status bar pushes
        // the bar down 24 px. setLayoutParams is called again so the changed margin takes effect.
        int barHeight = ScreenUtils.getStatusBarHeight(this);
        LinearLayout llyTitleBar = findViewById(R.id.lly_title_bar);
        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) llyTitleBar.getLayoutParams();
        barParams.topMargin = barHeight;
        llyTitleBar.setLayoutParams(barParams);

        // adapt back button to RTL
        AppCompatImageView ivBack = findViewById(R.id.iv_title_left_back);
        // Posted 200 ms later, as in the other breathing screens, so the parent has a resolved
        // layout direction when it is read.
        ivBack.postDelayed(() -> rotateForLayoutDirection(ivBack), 200);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.deep_breath_reminder);

        titles.add(getString(R.string.morning_breathing));
        titles.add(getString(R.string.office_breathing));
        titles.add(getString(R.string.bedtime_breathing));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ReminderAdapter adapter = new ReminderAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rotates the arrow 180 degrees when the parent is right to left, and skips the work if the
     * screen is closing.
     */
    private void rotateForLayoutDirection(AppCompatImageView ivBack) {
        if (!isFinishing() && ivBack != null) {
            ivBack.setRotation(View.LAYOUT_DIRECTION_RTL == ivBack.getParent().getLayoutDirection() ? 180f : 0f);
        }
    }

    @OnClick(R.id.iv_title_left_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner class, so it can reach the activity's members. It inflates item_breath_reminder
     * rows and wraps each one in a ReminderViewHolder.
     */
    private class ReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        LayoutInflater inflater;

        ReminderAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false lets RecyclerView attach the row itself, while the parent still
            // supplies the layout params.
            View view = inflater.inflate(R.layout.item_breath_reminder, parent, false);
            return new ReminderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ReminderViewHolder holder = (ReminderViewHolder) viewHolder;
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Caches the row's title, time and switch views so that binding does not look them up again.
     */
    private static class ReminderViewHolder extends RecyclerView.ViewHolder {

        Switch reminderSwitch;
        TextView titleView, timeView;

        ReminderViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_reminder_title);
            timeView = view.findViewById(R.id.tv_reminder_time);
            reminderSwitch = view.findViewById(R.id.switch_breath_reminder);
        }
    }
}
