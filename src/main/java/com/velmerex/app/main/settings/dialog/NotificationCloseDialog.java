/*
 * A yes/no confirmation dialog, sized to a share of the screen width, that reports the answer
 * through an optional ActionListener. onCreate sets the content layout and then finds the two
 * buttons; the order matters because findViewById searches the content just set. Both buttons go
 * to the dialog's own onClick, which calls the listener's matching method if one is set and then
 * dismisses. The listener can be set or replaced at any time before a tap.
 */
package com.velmerex.app.main.settings.dialog;

import app.hydration.ScreenUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.velmerex.reminder.perfect.R;

public class NotificationCloseDialog extends CMDialog implements View.OnClickListener {

    private TextView yesButton, noButton;
    /**
     * May stay null; taps still dismiss the dialog.
     */
    private ActionListener listener;

    public NotificationCloseDialog(AppCompatActivity activity, int theme) {
        super(activity, theme);
    }

    public NotificationCloseDialog(AppCompatActivity activity) {
        this(activity, R.style.AppTheme_CustomDialog);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Takes 83% of the screen width truncated to an int: on a 1080 px screen, 1080 × 0.83
            // = 896.4 gives 896. The height wraps the content.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.83f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * @see #getLayoutId()
     */
    private void bindViews() {
        yesButton = findViewById(R.id.bt_yes);
        noButton = findViewById(R.id.bt_no);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is called before dismiss.
            case R.id.bt_yes:
                if (listener != null)
                    listener.onYes();
                dismiss();
                break;
            case R.id.bt_no:
                if (listener != null)
                    listener.onNo();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Protected so a subclass can supply another layout, as long as it still contains bt_yes and
     * bt_no, which bindViews looks up.
     */
    protected int getLayoutId() {
        return R.layout.dialog_notification_close;
    }

    /**
     * One of the two methods is called per button tap, and only when a listener is set.
     */
    public interface ActionListener {
        void onYes();

        void onNo();
    }
}
