/*
 * A dialog with two tappable items, one for reminder mode 1 and one for mode 3, each shown as an
 * icon above a label; the selected item uses the primary colour and its checked icon.
 * onContentViewCreated inflates the items into the content view and fills the parallel icons,
 * labels and iconResIds arrays at the same index. Each item's ModeClickListener records its mode
 * in selectedMode and repaints every item from those arrays. The content view is cast to
 * ViewGroup, so the layout's root must be one.
 */
package com.velmerex.app.main.settings.dialog;

import app.hydration.ColorCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class ReminderModeChooseDialog extends BaseDialog {

    /**
     * Starts at 0, which matches neither mode 1 nor mode 3, so both items are first drawn in the
     * normal style; only a click changes it.
     */
    private int selectedMode;
    /**
     * Resolved in onContentViewCreated, and the click listener reads them there too.
     */
    private int normalColor, selectedColor;
    private ImageView[] icons = new ImageView[2];
    private TextView[] labels = new TextView[2];
    /**
     * One row per item: column 0 is the normal icon and column 1 the checked icon.
     */
    private int[][] iconResIds = new int[2][2];

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reminder_mode_choose;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        Context context = contentView.getContext();
        normalColor = ColorCompat.getColor(context, R.color.reminder_mode_icon_normal_color);
        selectedColor = ColorCompat.getColor(context, R.color.colorPrimary);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup containerModeChoose = (ViewGroup) contentView;
        // icons, labels and iconResIds hold one entry per item and two icon ids per row. The
        // switch fills items 0 and 1, the two items they hold.
        for (int i = 0, size = labels.length; i < size; i++) {
            // The item layout must have the icon as child 0 and the label as child 1, because the
            // casts below rely on that.
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_reminder_mode, containerModeChoose, false);
            int viewLabelResId = 0;
            int mode = 0;

            switch (i) {
                case 0:
                    mode = 1; //关闭
                    iconResIds[i][0] = R.drawable.ic_reminder_mode_turn_off_normal;
                    iconResIds[i][1] = R.drawable.ic_reminder_mode_turn_off_checked;
                    viewLabelResId = R.string.reminder_mode_turn_off;
                    break;
                case 1:
                    mode = 3; //自动待机
                    iconResIds[i][0] = R.drawable.ic_reminder_mode_auto_normal;
                    iconResIds[i][1] = R.drawable.ic_reminder_mode_auto_checked;
                    viewLabelResId = R.string.reminder_mode_auto;
                    break;
            }
            item.setOnClickListener(new ModeClickListener(i, mode));
            //inset data
            icons[i] = (ImageView) item.getChildAt(0);
            // Column 1 is chosen when this item's mode equals selectedMode; for example, with mode
            // 3 selected, item 1 shows the checked auto icon.
            icons[i].setImageResource(iconResIds[i][selectedMode == mode ? 1 : 0]);
            labels[i] = (TextView) item.getChildAt(1);
            labels[i].setText(viewLabelResId);
            labels[i].setTextColor(selectedMode == mode ? selectedColor : normalColor);
            containerModeChoose.addView(item);
        }
    }

    protected ReminderModeChooseDialog() {
        super(null);
    }

    /**
     * Holds both the array index to highlight and the mode value to record, since the two differ:
     * index 1 is mode 3.
     */
    private class ModeClickListener implements View.OnClickListener {
        int position, mode;

        ModeClickListener(int position, int mode) {
            this.position = position;
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            selectedMode = mode;
            // Repaints every item, so the previously selected one returns to normal; position, not
            // selectedMode, picks which item is highlighted.
            for (int i = 0, size = labels.length; i < size; i++) {
                icons[i].setImageResource(iconResIds[i][position == i ? 1 : 0]);
                labels[i].setTextColor(position == i ? selectedColor : normalColor);
            }
        }
    }
}
