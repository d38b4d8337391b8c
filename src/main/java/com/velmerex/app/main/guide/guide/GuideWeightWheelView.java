/*
 * Presents a two-column weight picker: a number wheel on the left and a kg/lb wheel on the right,
 * each a WheelView with a LinearSnapHelper. setData or setWeight sets weightValue and unit, then
 * refreshUnitWheel rebuilds both adapters and posts scrolls to bring the chosen entries into view.
 * While the user scrolls, onValueScrolled styles each number row and copies the fully focused
 * number into weightValue. When the unit wheel settles on the other unit, its listener converts
 * weightValue, switches unit and reloads the number list. weightValue and unit are the shared
 * state that every getter reads.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.ColorCompat;
import app.hydration.DensityUtils;
import app.hydration.ScreenUtils;
import app.hydration.UnitConverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class GuideWeightWheelView extends LinearLayout {

    private WheelView integerWheel;
    private WheelView unitWheel;
    private LinearSnapHelper snapHelper;
    /**
     * Height in px of one row in both wheels; the dialogs size this view to three rows, and onDraw
     * frames the middle one.
     */
    private int itemHeight;
    private Paint dividerPaint;
    private float valueTextSize;
    private float unitTextSize;
    private int normalTextColor;
    private int selectedTextColor;
    //根据单位显示
    private int weightValue = 60;
    /**
     * Either "kg" or "lb", matching the unit wheel's labels exactly; the scroll listener compares
     * the snapped label with this string, and every other check treats anything but "kg" as
     * pounds.
     */
    private String unit = "kg";
    //数据
    private List<String> kgValues = new ArrayList<>();
    /**
     * Both lists begin and end with an empty entry, so the first and last real values can sit in
     * the middle of a three-row window; onValueScrolled skips these blank rows.
     */
    private List<String> lbsValues = new ArrayList<>();


    public GuideWeightWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forcing left-to-right keeps the number wheel on the left and the unit wheel on the right
        // under right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        initViews(context);
        // initValues only fills the lists; neither wheel gets an adapter until setData or
        // setWeight runs.
        initValues();
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        GradientDrawable divider = new GradientDrawable();
        int dividerHeight = DensityUtils.dpToPx(context, 1.0f);
        int dividerColor = ColorCompat.getColor(context, R.color.guide_chooser_line_color);
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setSize(ScreenUtils.getScreenWidth(context), dividerHeight);
        divider.setColor(dividerColor);
        setDividerDrawable(divider);

        valueTextSize = ScreenUtils.dpToPx(context, 26.0f);
        unitTextSize = ScreenUtils.dpToPx(context, 22.0f);
        // Example: if dpToPx gives 52 px for 26 dp and 32 px for 16 dp, a row is 52 × 1.5 + 32 =
        // 110 px.
        itemHeight = (int) (valueTextSize * 1.5f + ScreenUtils.dpToPx(context, 16.0f));

        //初始化Value Wheel view
        integerWheel = new WheelView(context);
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Both children have zero width, so the row is split between them by weight, 1.4 to 1.6.
        valueParams.weight = 1.4f;
        integerWheel.setLayoutParams(valueParams);
        // This snap helper is not kept in a field; only the unit wheel's helper is later asked
        // which row it snapped to.
        new LinearSnapHelper().attachToRecyclerView(integerWheel);
        integerWheel.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(integerWheel);

        //选中的item放大1.5f
        integerWheel.setTextSelectedScale(1.5f);
        //设置滚动监听 选中的item单独处理
        integerWheel.setOnWheelScrollListener((view, selectFraction, focusRatio) -> onValueScrolled(view, selectFraction, focusRatio));

        unitWheel = new WheelView(context);
        LayoutParams unitParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        unitParams.weight = 1.6f;
        unitWheel.setLayoutParams(unitParams);
        // Kept because the scroll listener asks it which row the unit wheel came to rest on.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(unitWheel);
        unitWheel.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(unitWheel);

        unitWheel.setTextSelectedScale(1.2f);

        // 在滚动状态改变时触发 进行单位转换
        unitWheel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so a conversion happens once per settled scroll
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final View snapView = snapHelper.findSnapView(unitWheel.getInitialLayoutManager());
                    if (snapView != null) {
                        final String labelUnit = ((WheelAdapter.WheelViewHolder) unitWheel.getChildViewHolder(snapView)).label.getText().toString();
                        //单位发生改变
                        if (!labelUnit.equals(unit)) {
                            // unit: kg -> not_kg
                            final String numberValue = "kg".equals(unit) ? String.valueOf(Math.round(UnitConverter.kgToLb(weightValue))) : String.valueOf(Math.round(UnitConverter.lbToKg(weightValue)));
                            // numberValue was computed from the old unit, so unit is reassigned
                            // only after that; weightValue now holds the rounded value in the new
                            // unit.
                            unit = labelUnit;
                            // updateValueWheel below gets one more than this value, the same
                            // one-above number that setWeight passes; for example, 60 kg looks up
                            // the entry "61", which sits at index 61 of kgValues.
                            weightValue = Integer.valueOf(numberValue);
                            //单位转化处理
                            updateValueWheel(Integer.valueOf(numberValue) + 1);
                        }
                    }
                }
            }
        });
        // Unit rows are only recoloured by focus; unlike number rows, they get no size span.
        unitWheel.setOnWheelScrollListener((view, selectFraction, focusRatio) -> updateUnitColor(view, selectFraction, focusRatio));

        // Paint for the two lines onDraw draws, with the divider drawable's colour and 1 dp
        // thickness.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setColor(dividerColor);

        normalTextColor = ColorCompat.getColor(context, R.color.guide_chooser_color_normal);
        selectedTextColor = ColorCompat.getColor(context, R.color.guide_chooser_color_focus);
    }


    /**
     * Called by the number wheel for a row as it scrolls: focusRatio blends the row's colour from
     * normal to selected, selectFraction becomes a relative text size, and a row at full focus
     * updates weightValue.
     */
    private void onValueScrolled(View itemView, float selectFraction, float focusRatio) {
        WheelAdapter.WheelViewHolder vh = (WheelAdapter.WheelViewHolder) integerWheel.getChildViewHolder(itemView);
        vh.label.setTextColor(UnitConverter.blendColor(focusRatio, normalTextColor, selectedTextColor));

        // toString drops any span set by an earlier call, so the new RelativeSizeSpan replaces the
        // old scale instead of compounding it.
        final String itemValue = vh.label.getText().toString();
        final SpannableString spannable = new SpannableString(itemValue);
        spannable.setSpan(new RelativeSizeSpan(selectFraction), 0, itemValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        vh.label.setText(spannable);

        // Only an exact focusRatio of 1.0 counts as the chosen row; the blank check keeps the
        // empty padding rows away from parseInt, which would throw on them.
        if (1.0f == focusRatio && !UnitConverter.isBlank(itemValue)) {
            weightValue = Integer.parseInt(itemValue);
        }
    }

    private void updateUnitColor(View itemView, float selectFraction, float focusRatio) {
        WheelAdapter.WheelViewHolder vh = (WheelAdapter.WheelViewHolder) unitWheel.getChildViewHolder(itemView);
        vh.label.setTextColor(UnitConverter.blendColor(focusRatio, normalTextColor, selectedTextColor));
    }

    /**
     * kgValues becomes "", then 1 to 400, then "", 402 entries in all, so the text of v sits at
     * index v; lbsValues covers the same 1–400 kg span in rounded whole pounds.
     */
    private void initValues() {
        kgValues.add("");
        for (int kg = 1; kg <= 400; kg++) {
            kgValues.add(String.valueOf(kg));
        }
        kgValues.add("");

        lbsValues.add("");
        final int minLbs = Math.round(UnitConverter.kgToLb(1.0f));
        final int maxLbs = Math.round(UnitConverter.kgToLb(400.0f));
        for (int lbs = minLbs; lbs <= maxLbs; lbs++) {
            lbsValues.add(String.valueOf(lbs));
        }
        lbsValues.add("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines at one and two row heights frame the middle row of a three-row window.
        canvas.drawLine(0, itemHeight, getWidth(), itemHeight, dividerPaint);
        canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, dividerPaint);
    }

    public int getItemViewHeight() {
        return itemHeight;
    }

    /**
     * Picks a starting number from gender (61 when gender is 1, otherwise 71), converts it to
     * pounds when unit isn't "kg", and rebuilds both wheels.
     */
    public void setData(int gender) {
        weightValue = 1 == gender ? 61 : 71;
        if (!"kg".equals(unit)) {
            // kg -> lbs
            weightValue = Math.round(UnitConverter.kgToLb(weightValue));
        }
        refreshUnitWheel();
    }

    /**
     * Rebuilds the number wheel first, then gives the unit wheel a fresh four-row adapter; the
     * alignment scroll is posted rather than run at once.
     */
    private void refreshUnitWheel() {
        updateValueWheel(weightValue);

        List<String> list = new ArrayList<>();
        list.add("");
        list.add("kg");
        list.add("lb");
        list.add("");
        unitWheel.setAdapter(new WheelAdapter(list, true));
        unitWheel.post(() -> alignUnitWheel());
    }

    private void alignUnitWheel() {
        // The kg row is at index 1 and the lb row at index 2, so from the starting position one
        // row height of scroll moves the centre from kg to lb; for kg no scroll is needed.
        unitWheel.scrollBy(0, "kg".equals(unit) ? 0 : getItemViewHeight());
    }

    /**
     * weightValue is stored one above weight, the number updateValueWheel looks up;
     * onValueScrolled replaces it with the focused label once a row reports full focus. When isCn
     * is set with pounds, that number is treated as kilograms, converted and rounded.
     */
    public void setWeight(int weight, boolean isKg, boolean isCn) {
        weightValue = weight + 1;
        // same label as the unit wheel item, so snapping onto it is not seen as a unit change
        unit = isKg ? "kg" : "lb";
        if (isCn && !isKg) {
            // kg -> lbs
            weightValue = Math.round(UnitConverter.kgToLb(weightValue));
        }
        refreshUnitWheel();
    }

    /**
     * The value in the unit the wheel shows, as last set or read from the focused row.
     */
    public int getSelectedShowValue() {
        return weightValue;
    }

    /**
     * Returns kilograms: a value in pounds is converted and rounded to the nearest whole number.
     */
    public int getSelectedValue() {
        int selectedValue = weightValue;
        if (!"kg".equals(unit)) {
            // lbs -> kg
            selectedValue = Math.round(UnitConverter.lbToKg(weightValue));
        }
        return selectedValue;
    }

    public boolean isKg() {
        return "kg".equals(unit);
    }

    /**
     * 更新数值的轮滑
     */
    private void updateValueWheel(int value) {
        // Chooses the list by the current unit, so the caller must update unit before calling, as
        // the scroll listener does.
        List<String> valueList = "kg".equals(unit) ? kgValues : lbsValues;
        integerWheel.setAdapter(new WheelAdapter(valueList, false));

        final String numberText = String.valueOf(value);
        int position = 0;
        // Linear search by text; a value not in the list, such as 0 or 401 kg, leaves position 0,
        // the leading blank row.
        for (int i = 0, size = valueList.size(); i < size; i++) {
            if (numberText.equals(valueList.get(i))) {
                position = i;
                break;
            }
        }

        final int scrollPosition = position;
        // The scroll is posted, so it runs after this call has returned and the new adapter is in
        // place.
        integerWheel.post(() -> scrollValueWheelTo(scrollPosition));
    }

    private void scrollValueWheelTo(int position) {
        integerWheel.scrollToPosition(position);
    }

    //设置view
    private class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.WheelViewHolder> {
        /**
         * The list is held by reference, so the number wheel's adapter reads kgValues or lbsValues
         * directly.
         */
        List<String> items;
        /**
         * True for the unit wheel, whose rows use unitTextSize instead of valueTextSize.
         */
        boolean useUnitSize;

        WheelAdapter(List<String> items, boolean useUnitSize) {
            this.items = items;
            this.useUnitSize = useUnitSize;
        }

        @Override
        public WheelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // Every row is itemHeight tall, which the onDraw lines and the one-row alignment
            // scroll depend on.
            label.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            label.setGravity(Gravity.CENTER);
            label.getPaint().setFakeBoldText(true);
            // Both sizes are already in pixels, hence COMPLEX_UNIT_PX.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, useUnitSize ? unitTextSize : valueTextSize);
            label.setTextColor(normalTextColor);
            return new WheelViewHolder(label);
        }

        @Override
        public void onBindViewHolder(WheelViewHolder vh, int position) {
            vh.label.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows.
            return items != null ? items.size() : 0;
        }

        class WheelViewHolder extends RecyclerView.ViewHolder {
            TextView label;

            WheelViewHolder(View itemView) {
                super(itemView);
                // Rows are bare TextViews, so the item view is the label itself.
                label = (TextView) itemView;
            }
        }
    }
}
