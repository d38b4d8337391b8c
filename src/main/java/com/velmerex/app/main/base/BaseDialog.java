/*
 * Base dialog that places a subclass layout inside a shared frame with a title and cancel and
 * confirm buttons. onCreate sets the frame, inflates getLayoutId into its content area, binds
 * views, fills or hides the title, then passes the content view to onContentViewCreated. Button
 * clicks dismiss the dialog and report a DialogInterface button constant to the optional
 * OnActionListener, and canConfirm can keep the dialog open on confirm.
 */
package com.velmerex.app.main.base;

import app.hydration.ScreenUtils;
import app.hydration.UnitConverter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.velmerex.reminder.perfect.R;

public abstract class BaseDialog extends CMDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    private OnActionListener listener;
    protected Activity activity;

    /**
     * Uses the AppTheme_CustomDialog style. Both constructors store the activity for subclasses.
     */
    public BaseDialog(AppCompatActivity activity) {
        this(activity, R.style.AppTheme_CustomDialog);
    }

    public BaseDialog(AppCompatActivity activity, int style) {
        super(activity, style);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 83% of the screen width, e.g. 1080 gives 896. This runs on every show.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.83f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base);
        FrameLayout flyDialogContent = findViewById(R.id.fly_dialog_content);
        // The frame is passed as parent with attachToRoot false so its layout params apply. The
        // view is added explicitly, which also keeps a reference for onContentViewCreated.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), flyDialogContent, false);
        flyDialogContent.addView(contentView);
        // Binding runs after the content is added, so fields bound from the subclass layout can
        // find their views.
        ButterKnife.bind(this);
        String title = getTitle();
        if (UnitConverter.isBlank(title)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setText(title);
        }
        // Runs last, so subclasses see bound fields and the final title state.
        onContentViewCreated(contentView);

        findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(new ButtonClickListener());
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(new ButtonClickListener());
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    protected abstract int getLayoutId();

    protected void onContentViewCreated(View contentView) {

    }

    protected abstract String getTitle();

    /**
     * Returning false makes confirm do nothing: the dialog stays open and the listener is not
     * called.
     */
    protected boolean canConfirm() {
        return true;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dialog_action_cancel:
                    // Cancel always dismisses first, then reports BUTTON_NEGATIVE if a listener is
                    // set.
                    dismiss();
                    if (listener != null) {
                        listener.onClickedActionButton(DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
                case R.id.btn_dialog_action_confirm:
                    if (canConfirm()) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickedActionButton(DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                    break;
            }
        }
    }

    public interface OnActionListener {
        void onClickedActionButton(int actionType);
    }
}
