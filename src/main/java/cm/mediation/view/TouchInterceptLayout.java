/*
 * Lets a FrameLayout cut off all touch input to its children at runtime, by consuming every event
 * before dispatch while a flag is set.
 */
package cm.mediation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 点击事件拦截。
 */
public class TouchInterceptLayout extends FrameLayout {
    private boolean intercept = false;

    public TouchInterceptLayout(Context context) {
        this(context, null);
    }

    public TouchInterceptLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When intercept is true the super call is skipped, so no child sees the event and
        // returning true still marks it as consumed.
        return this.intercept || super.dispatchTouchEvent(ev);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }
}
