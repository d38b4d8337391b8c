/*
 * Popup window whose four-argument showAsDropDown lifts the popup by offset when the space below
 * the anchor is smaller than offset. The default offset of -1 leaves yOff unchanged.
 */
package com.velmerex.app.main.base;

import app.hydration.ScreenUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    private int[] location = new int[2];

    private int offset = -1;

    private boolean enabled = true;

    public BasePopupWindow() {
        super(null, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, computeYOffset(anchor, yOff), gravity);
    }

    private int computeYOffset(View anchor, int yOff) {
        if (null == anchor) {
            return 0;
        }
        anchor.getLocationInWindow(location);
        // With screen height 1920, anchor top 1700 and height 100, this gives 120 below. An offset
        // of 200 then makes the popup open at yOff - 200.
        int viewBottom = ScreenUtils.getScreenHeight(anchor.getContext()) - location[1] - anchor.getHeight();
        int offset = getOffset();
        return viewBottom < offset && offset != -1 ? yOff - offset : yOff;
    }
}
