/*
 * Dialog shown when a breathing session ends. It reuses the drink-completion layout with the
 * breathing message and plays its Lottie animation. It logs completion and got-it analytics
 * events, and installs the caller's dismiss listener so the caller learns when the dialog closes.
 */
package com.velmerex.app.main.breath;

import app.hydration.Analytics;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerex.reminder.perfect.R;

class BreathCompleteDialog extends CMDialog {

    private DialogInterface.OnDismissListener onDismissListener;
    private LottieAnimationView lottieAnimationView;

    /**
     * The listener is kept until onCreate, where it is installed on the dialog.
     */
    BreathCompleteDialog(AppCompatActivity activity, DialogInterface.OnDismissListener dismissListener) {
        super(activity, R.style.AppTheme_CustomDialog);
        onDismissListener = dismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_after_drink);

        setOnDismissListener(onDismissListener);

        Analytics.logEvent("breath", "complete", null);

        TextView tvMsg = findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(R.string.breath_complete_dialog_msg);

        lottieAnimationView = findViewById(R.id.lottie_view);
        lottieAnimationView.playAnimation();

        findViewById(R.id.btn_i_know).setOnClickListener(this::onGotItClicked);
    }

    private void onGotItClicked(View view) {
        Analytics.logEvent("breath", "got_it", null);
        dismiss();
    }

    /**
     * Stops a running animation after the dialog closes. The null check covers a dismiss that
     * happens before onCreate has found the view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != lottieAnimationView && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }
}
