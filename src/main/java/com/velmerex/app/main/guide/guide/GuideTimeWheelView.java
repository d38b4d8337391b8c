/*
 * Builds a horizontal hour:minute picker from two looping WheelView lists separated by a colon
 * label, with two horizontal lines drawn around the second row. Callers set the time with setData
 * or setTime, which install adapters and post a scroll to a far-off position whose remainder
 * matches the wanted value. The wheels then report each visible item's scale and focus through
 * scroll listeners. Those listeners restyle the item and, once an item is fully focused, record
 * its list index as the selected hour or minute. getSelectedTime turns that pair into a time on
 * today's date.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.ColorCompat;
import app.hydration.DateTimeUtils;
import app.hydration.ScreenUtils;
import app.hydration.UnitConverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.velmerex.app.main.views.WheelView;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.List;

public class GuideTimeWheelView extends LinearLayout {
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * The selection defaults to 8:00 until a wheel reports a fully focused item.
     */
    private int selectedHour = 8;
    private int selectedMinute = 0;

    private float textSize;
    private int normalColor;
    private int focusColor;

    private Paint dividerPaint;
    /**
     * Pixel height of each wheel row, shared by the adapters' item views and the divider lines
     * drawn in onDraw.
     */
    private int itemHeight;

    /**
     * Labels for 0-23 and 0-59, filled once in the constructor and reused by every adapter that
     * setTime creates.
     */
    private List<String> hourItems = new ArrayList<>();
    private List<String> minuteItems = new ArrayList<>();

    public GuideTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forced left-to-right so the hour wheel stays left of the colon in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        initViews(context);
        fillTimeData();
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable line = new GradientDrawable();
        int lineHeight = ScreenUtils.dpToPx(context, 1.0f);
        int color = ColorCompat.getColor(context, R.color.guide_chooser_line_color);
        line.setShape(GradientDrawable.RECTANGLE);
        line.setSize(ScreenUtils.getScreenWidth(context), lineHeight);
        line.setColor(color);
        setDividerDrawable(line);

        textSize = ScreenUtils.dpToPx(context, 26.0f);
        // Row height is 1.5 times the text size plus 16 dp, matching the 1.5 selected scale. At 1
        // px per dp that is 26 × 1.5 + 16 = 55 px.
        itemHeight = (int) (textSize * 1.5f + ScreenUtils.dpToPx(context, 16.0f));

        normalColor = ColorCompat.getColor(context, R.color.guide_chooser_color_normal);
        focusColor = ColorCompat.getColor(context, R.color.guide_chooser_color_focus);
        // The margin dimension is added twice, once for each side of the picker.
        int margin = (int) (getResources().getDimension(R.dimen.guide_time_wheel_view_margin)
                + getResources().getDimension(R.dimen.guide_time_wheel_view_margin));
        int widthAvailable = ScreenUtils.getScreenWidth(getContext()) - margin;

        hourWheel = new WheelView(context);
        // Each wheel takes half the screen width that is left after the margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthAvailable / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        hourWheel.setLayoutParams(layoutParams);
        // The snap helper makes scrolling come to rest with an item centred in the wheel.
        new LinearSnapHelper().attachToRecyclerView(hourWheel);
        hourWheel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(hourWheel);
        hourWheel.setTextSelectedScale(1.5f);
        hourWheel.setOnWheelScrollListener((view, ratio, focusRatio) -> onHourScrolled(view, ratio, focusRatio));

        TextView divider = new TextView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        divider.setText(":");
        divider.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.5f);
        divider.setTextColor(focusColor);
        divider.setGravity(Gravity.CENTER);
        addView(divider);

        minuteWheel = new WheelView(context);
        LinearLayout.LayoutParams minuteWheelLayoutParams =
                new LinearLayout.LayoutParams(widthAvailable / 2,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        minuteWheel.setLayoutParams(minuteWheelLayoutParams);
        new LinearSnapHelper().attachToRecyclerView(minuteWheel);
        minuteWheel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(minuteWheel);
        minuteWheel.setTextSelectedScale(1.5f);
        minuteWheel.setOnWheelScrollListener((view, ratio, focusRatio) -> onMinuteScrolled(view, ratio, focusRatio));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(lineHeight);
        dividerPaint.setColor(color);
    }

    private void onHourScrolled(View view, float ratio, float focusRatio) {
        TimeWheelAdapter.ItemHolder holder = (TimeWheelAdapter.ItemHolder) hourWheel.getChildHolder(view);
        int index = styleItem(holder, ratio, focusRatio);
        // Only an item reported at full focus updates the selection; partly focused items are just
        // restyled.
        if (focusRatio == 1.0f) {
            selectedHour = index;
        }
    }

    private void onMinuteScrolled(View view, float ratio, float focusRatio) {
        TimeWheelAdapter.ItemHolder holder = (TimeWheelAdapter.ItemHolder) minuteWheel.getChildHolder(
                view);
        int index = styleItem(holder, ratio, focusRatio);
        if (focusRatio == 1.0f) {
            selectedMinute = index;
        }
    }

    private int styleItem(TimeWheelAdapter.ItemHolder holder, float ratio, float focusRatio) {
        if (holder != null) {
            // Colour blends from normal to focus as focusRatio rises, and the text is scaled by
            // ratio through a span over its whole length.
            holder.label.setTextColor(UnitConverter.blendColor(focusRatio, normalColor, focusColor));
            String text = holder.label.getText().toString();
            SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new RelativeSizeSpan(ratio), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.label.setText(spanString);
            // Returns the list index stored by bindItem. It returns 0 when the holder is null or
            // has no index tag, so a missing holder at full focus selects 0.
            Object tag = holder.label.getTag(R.id.tag_list_index);
            if (tag instanceof Integer) {
                return (int) tag;
            }
        }
        return 0;
    }

    private void fillTimeData() {
        for (int i = 0; i <= 23; i++) {
            hourItems.add(DateTimeUtils.formatHour(i));
        }

        for (int i = 0; i <= 59; i++) {
            minuteItems.add(DateTimeUtils.formatMinute(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The two lines sit at one and two row heights from the top, bracketing the second row.
        canvas.drawLine(0, itemHeight, getWidth(), itemHeight, dividerPaint);
        canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, dividerPaint);
    }

    public int getItemViewHeight() {
        return itemHeight;
    }

    public void setTime(int hour, int minute) {
        // New adapters are set on each call. The scroll is posted so it runs after the adapter
        // change is handled rather than in the same pass.
        hourWheel.setAdapter(new TimeWheelAdapter(hourItems));
        hourWheel.post(() -> scrollHourTo(hour));
        minuteWheel.setAdapter(new TimeWheelAdapter(minuteItems));
        minuteWheel.post(() -> scrollMinuteTo(minute));
    }

    // Start far from position 0 (a whole number of list lengths) so the looping wheel can scroll both ways.
    private void scrollHourTo(int hour) {
        // 48000 is 2000 × 24, so the position keeps the hour's remainder plus one: hour 7 gives
        // 48008, which bindItem maps to index 8.
        hourWheel.scrollToItem(hour + 48000 + 1);
    }

    private void scrollMinuteTo(int minute) {
        // 120000 is 2000 × 60, so minute 30 gives 120031, which maps to index 31.
        minuteWheel.scrollToItem(minute + 120000 + 1);
    }

    public void setData(long millis) {
        String formatTime = DateTimeUtils.formatTime(millis);
        // A blank formatted time leaves the wheels untouched. Otherwise the first two
        // colon-separated parts are parsed, and a part that fails keeps 8 for the hour or 0 for
        // the minute.
        if (!UnitConverter.isBlank(formatTime)) {
            String[] timeSplit = formatTime.split(":");
            String hourString = timeSplit[0];
            int hour = 8;
            int minute = 0;
            try {
                hour = Integer.parseInt(hourString);
            } catch (NumberFormatException e) {
            }

            String minuteString = timeSplit[1];
            try {
                minute = Integer.parseInt(minuteString);
            } catch (NumberFormatException e) {
            }

            setTime(hour, minute);
        }
    }

    public long getSelectedTime() {
        // Combines the last recorded hour and minute with today's date, so it reflects only items
        // that have reached full focus.
        return DateTimeUtils.todayAt(selectedHour, selectedMinute);
    }

    /**
     * Adapter over a fixed label list that reports a near-endless count and maps each position
     * back into the list by remainder.
     */
    private class TimeWheelAdapter extends RecyclerView.Adapter {
        List<String> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            bindItem(itemHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildItemHolder(parent, viewType);
        }

        // Effectively endless list so the wheel loops.
        private static final int LOOP_COUNT = Integer.MAX_VALUE;

        TimeWheelAdapter(List<String> items) {
            this.items = items;
        }

        public ItemHolder buildItemHolder(ViewGroup parent, int type) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            view.setGravity(Gravity.CENTER);
            view.getPaint().setFakeBoldText(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setTextColor(normalColor);
            return new ItemHolder(view);
        }

        public void bindItem(ItemHolder holder, int position) {
            // Position 48008 in a 24-item list binds index 8, and that index is stored as a tag
            // for styleItem to read back.
            position %= items.size();
            holder.label.setText(items.get(position));
            holder.label.setTag(R.id.tag_list_index, position);
        }

        @Override
        public int getItemCount() {
            // With a list present the count is always LOOP_COUNT regardless of its size, while a
            // null list gives an empty wheel.
            return items != null ? LOOP_COUNT : 0;
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView label;

            ItemHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView;
            }
        }
    }
}
