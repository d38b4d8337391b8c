/*
 * Shows a rate-us dialog from a fixed layout: on creation it binds its views, starts the rating
 * bar and wires the bar and both buttons. The latest rating is held in a field. Confirming with 5
 * logs an analytics event and opens the app's store page, while other ratings show a toast. Both
 * close and confirm pass the rating to subclass hooks before dismissing. Subclasses adjust the
 * bound views in onViewsBound and react through onRateConfirmed and onRateClosed.
 */
package cm.logic.rateus;

import app.hydration.Analytics;
import app.hydration.RateUsResources.LayoutIds;
import app.hydration.RateUsResources.ViewIds;
import app.hydration.ScreenUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;
import com.velmerex.app.main.views.RatingBar;

public class BaseRateUsDialog extends CMDialog {

    protected RelativeLayout rootLayout;
    protected ImageView closeButton;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView messageView;
    protected RatingBar ratingBar;
    protected TextView confirmButton;

    private int rating;
    private String toastMessage;
    /**
     * This class keeps its own reference because CMDialog's is private. When it is null, confirm
     * skips the store or toast step.
     */
    private Activity activity;

    private Runnable dismissTask;

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This runs on each start. The window takes 90% of the screen width, so 1080 px gives
            // 972. Height follows the content, and the transparent background lets the layout draw
            // its own shape.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.9f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_rate_us);

        bindViews();
        // The hook runs after every view field is set and before any listener is attached.
        onViewsBound();

        ratingBar.start();
        ratingBar.setListener(value -> onRatingChanged(value));

        closeButton.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onRatingChanged(int value) {
        // The rating stays 0 until the bar reports a value, so closing or confirming before a pick
        // reports 0.
        this.rating = value;
        ratingBar.postDelayed(dismissTask, 200);
    }

    private void onCloseClick(View view) {
        onRateClosed(rating);
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        if (activity != null) {
            try {
                // Only a full 5-star rating goes to the store; 1 to 4 stars get the toast instead.
                if (rating == 5) {
                    Analytics.logEvent("rate", "5_star", null);
                    openStore();
                } else {
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignored) {
            }
        }
        // This runs even when activity is null or the block above threw.
        onRateConfirmed(rating);
        this.dismiss();
    }

    protected void onViewsBound() {
    }

    protected void onRateConfirmed(int value) {
    }

    protected void onRateClosed(int value) {
    }

    private void bindViews() {
        rootLayout = findViewById(ViewIds.rl_root);
        closeButton = findViewById(ViewIds.iv_rate_us_close);
        iconView = findViewById(ViewIds.iv_rate_us_icon);
        titleView = findViewById(ViewIds.tv_rate_us_title);
        messageView = findViewById(ViewIds.tv_rate_us_text);
        ratingBar = findViewById(ViewIds.rating_bar);
        confirmButton = findViewById(ViewIds.tv_rate_us_confirm);
    }


    private void openStore() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        try {
            // This first targets the Play Store app through a market URI pinned to its package. If
            // starting it throws, the same details page opens as a web URL in any app that can
            // handle it.
            Intent selfStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            selfStoreIntent.setPackage("com.android.vending");
            selfStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(selfStoreIntent);
        } catch (Exception e1) {
            try {
                Intent selfStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                selfStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(selfStoreIntent);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void dismiss() {
        if (ratingBar != null) {
            ratingBar.stop();
            // Cancels a pending rating-change task so it cannot run after the dialog closes.
            ratingBar.removeCallbacks(dismissTask);
        }
        super.dismiss();
        // Clearing the field makes a repeated dismiss() skip stop() and go straight to CMDialog's
        // guarded dismissal.
        ratingBar = null;
    }

    protected BaseRateUsDialog(AppCompatActivity activity) {
        // A theme of 0 makes Dialog fall back to the default dialog style of the activity's theme.
        super(activity, 0);
        this.activity = activity;
    }
}
