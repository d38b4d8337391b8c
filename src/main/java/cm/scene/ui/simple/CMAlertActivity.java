/*
 * Shows a full-screen alert for one scene, with an ad and an action button. The NotificationParams
 * bean arrives in the launching intent under "bean". readBean copies it in. setUpScreen then binds
 * the views, fills them from the bean, loads the ad for the scene's placement and registers the
 * bean with the store. onNewIntent repeats that path for a new bean. The action button reports
 * once, unregisters the bean, fires a splash intent and finishes. onDestroy frees the animation
 * and the ad.
 */
package cm.scene.ui.simple;

import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.SceneResources;
import core.Callback;
import app.hydration.ComponentRegistry;
import app.hydration.HomeAwareActivity;
import app.hydration.LottieUtils;
import app.hydration.NotificationParams;
import app.hydration.SceneRepository;
import app.hydration.ServiceProvider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.Serializable;

public class CMAlertActivity extends HomeAwareActivity {

    protected FrameLayout adContainer;
    protected View rootView;
    protected LottieAnimationView lottieView;
    protected ImageView closeButton;
    protected TextView contentView;
    protected TextView titleView;
    protected Button actionButton;

    /**
     * Set on the first action tap, so reportClick runs at most once even if the handler fires
     * again before finish takes effect.
     */
    private boolean actionTaken = false;
    private String sourceType = "pull_alert";
    /**
     * Starts as an empty bean, so alertBean itself is not null when the intent lacks a valid
     * extra.
     */
    private NotificationParams alertBean = new NotificationParams();

    protected AdLoader adLoader;
    private SceneRepository sceneRepository;

    /**
     * Does nothing when any argument or the bean's scene is null. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. The static HomeAwareActivity.launching flag is
     * set just before the start.
     */
    public static void startAlert(Context context, Class<? extends CMAlertActivity> cls, NotificationParams alertBean) {
        if (context == null || cls == null || alertBean == null || alertBean.scene == null) {
            return;
        }

        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("bean", alertBean);
        HomeAwareActivity.launching = true;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bean is read before super.onCreate, so the getters already reflect this intent
        // during the base class's setup.
        readBean(getIntent());
        super.onCreate(savedInstanceState);

        // A non-null state means the system recreated the activity. It is closed rather than
        // rebuilt, so no second ad load or listener registration happens.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(SceneResources.Layouts.activity_cm_alert);
        setUpScreen();
    }

    private void setUpScreen() {
        ServiceProvider components = ComponentRegistry.getInstance();
        sceneRepository = components.get(SceneRepository.class);
        AdManager adManager = AdManager.getInstance();
        adLoader = adManager.get(AdLoader.class);

        bindViews();
        bindContent();

        // adContainer is only assigned in bindViews, so the load has to come after it.
        adLoader.load(getPolicyName(), adContainer);
        if (sceneRepository.getStore() != null) {
            sceneRepository.getStore().addListener(alertBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new bean replaces the old one before setUpScreen rebinds the views and loads an ad
        // for the new scene. A missing or invalid extra keeps the previous bean.
        readBean(intent);
        super.onNewIntent(intent);
        setUpScreen();
    }

    private void bindViews() {
        adContainer = findViewById(SceneResources.Ids.fl_ad);
        rootView = findViewById(SceneResources.Ids.view_root);
        lottieView = findViewById(SceneResources.Ids.view_lottie);
        closeButton = findViewById(SceneResources.Ids.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onCloseClick);
        }

        titleView = findViewById(SceneResources.Ids.tv_title);
        contentView = findViewById(SceneResources.Ids.tv_content);
        actionButton = findViewById(SceneResources.Ids.bt_action);
        if (actionButton != null) {
            actionButton.setOnClickListener(this::onActionClick);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * The bean is unregistered and the flag set before the splash intent is sent. finish sits in
     * finally, so the activity closes even when sending throws, and the exception is dropped.
     */
    private void onActionClick(View v) {
        try {
            if (!actionTaken) {
                reportClick();
            }

            if (sceneRepository.getStore() != null) {
                sceneRepository.getStore().removeListener(alertBean);
            }
            actionTaken = true;

            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The type extra is sourceType ("pull_alert"); the scene extra is the bean's scene
            // name.
            intent.putExtra("intent_extra_type", getSceneId());
            intent.putExtra("intent_extra_scene", getPageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT lets a matching pending intent with the same request code take
            // these new extras. FLAG_IMMUTABLE stops the sender from changing them.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntent.send();
        } catch (Exception e) {

        } finally {
            finish();
        }
    }

    /**
     * A missing view or bad resource stops the rest of the binding and is only logged.
     */
    private void bindContent() {
        try {
            rootView.setBackgroundResource(alertBean.backgroundRes);
            closeButton.setImageResource(alertBean.closeIconRes);

            titleView.setText(alertBean.title);
            titleView.setTextColor(alertBean.titleColor);
            contentView.setText(alertBean.content);
            contentView.setTextColor(alertBean.contentColor);

            // A static image is shown only when not animated and logoRes is set.
            if (!alertBean.animated && alertBean.logoRes != null) {
                lottieView.setImageResource(alertBean.logoRes);
            } else {
                // Also reached when animated is false but logoRes is null. With an empty folder or
                // file name, playAnimation returns and the view stays blank.
                playAnimation(alertBean.repeatCount, alertBean.animationFolder, alertBean.animationFile, null);
            }

            actionButton.setText(alertBean.buttonText);
            actionButton.setBackgroundResource(alertBean.buttonBackgroundRes);
            actionButton.setTextColor(alertBean.buttonTextColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null intent, or an extra that is absent or of another type, leaves alertBean unchanged.
     */
    private void readBean(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Serializable item = intent.getSerializableExtra("bean");
            if (item instanceof NotificationParams) {
                alertBean = (NotificationParams) item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return alertBean.scene;
    }

    @Override
    public String getSourceName() {
        return alertBean.source;
    }

    @Override
    public String getSceneId() {
        return sourceType;
    }

    @Override
    public String getPolicyName() {
        ServiceProvider components = ComponentRegistry.getInstance();
        SceneRepository repository = components.get(SceneRepository.class);
        // Resolved again on each call, so the placement follows the current bean's scene.
        return repository.getPlacementName(getPageName());
    }

    @Override
    public int getDisplayType() {
        return alertBean.mode;
    }

    /**
     * Returns without touching the view when the folder or file name is empty. A running animation
     * is cancelled and old animator listeners removed before reconfiguring, so repeated calls from
     * onNewIntent do not stack end callbacks.
     */
    protected void playAnimation(int repeatCount, String imagesFolder, String fileName, Callback<LottieAnimationView> callback) {

        if (TextUtils.isEmpty(imagesFolder) || TextUtils.isEmpty(fileName)) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        lottieView.setImageAssetsFolder(imagesFolder);
        lottieView.setAnimation(fileName);
        lottieView.setRepeatCount(repeatCount);
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.accept(lottieView);
                }
            }
        });

        try {
            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // adLoader is still null if onCreate ended early on a restored state. That failure is
        // printed here along with any release error.
        super.onDestroy();
        try {
            LottieUtils.release(lottieView);
            adLoader.release(getPolicyName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
