/*
 * Shows a tips-style scene screen with an ad area and a close button but no action button. The
 * NotificationParams bean comes from the "bean" intent extra. setUpScreen binds views, fills them
 * from the bean, loads the ad for the scene's placement and registers the bean with the store.
 * onNewIntent reruns that path for a new bean, and onDestroy frees the animation and the ad.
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
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.Serializable;

public class CMTipsActivity extends HomeAwareActivity {

    protected FrameLayout adContainer;
    protected View rootView;
    protected LottieAnimationView lottieView;
    protected ImageView closeButton;
    protected TextView contentView;
    protected TextView titleView;

    /**
     * Returned by getSceneId; differs from the alert screen's "pull_alert".
     */
    private String sourceType = "tips_alert";
    private NotificationParams alertBean = new NotificationParams();

    protected AdLoader adLoader;

    /**
     * Same guards as the alert launcher: null arguments or a null scene abort. A non-Activity
     * context adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startTips(Context context, Class<? extends CMTipsActivity> cls, NotificationParams alertBean) {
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
        // Read before super.onCreate, so the getters reflect this intent during base-class setup.
        readBean(getIntent());
        super.onCreate(savedInstanceState);

        // A recreated instance is closed instead of rebuilt, which also skips the ad loader lookup
        // below.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(SceneResources.Layouts.activity_cm_tips);
        AdManager adManager = AdManager.getInstance();
        adLoader = adManager.get(AdLoader.class);

        setUpScreen();
    }

    private void setUpScreen() {
        ServiceProvider components = ComponentRegistry.getInstance();
        SceneRepository sceneRepository = components.get(SceneRepository.class);

        bindViews();
        bindContent();

        // Fetches the loader here as well, in case the lookup in onCreate gave null.
        if (adLoader == null) {
            AdManager adManager = AdManager.getInstance();
            adLoader = adManager.get(AdLoader.class);
        }

        // Must run after bindViews, which assigns adContainer.
        adLoader.load(getPolicyName(), adContainer);
        if (sceneRepository.getStore() != null) {
            sceneRepository.getStore().addListener(alertBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing or invalid extra keeps the previous bean before the screen is rebound.
        readBean(intent);
        super.onNewIntent(intent);
        setUpScreen();
    }

    /**
     * Only looks the views up; the close listener is attached in bindContent.
     */
    private void bindViews() {
        adContainer = findViewById(SceneResources.Ids.fl_ad);
        rootView = findViewById(SceneResources.Ids.view_root);
        lottieView = findViewById(SceneResources.Ids.view_lottie);
        closeButton = findViewById(SceneResources.Ids.iv_close);
        titleView = findViewById(SceneResources.Ids.tv_title);
        contentView = findViewById(SceneResources.Ids.tv_content);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void bindContent() {
        try {
            // Comes first, so close still works if a later binding step throws. A missing close
            // view throws here and skips all binding.
            closeButton.setOnClickListener(this::onCloseClick);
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
                playAnimation(alertBean.repeatCount, alertBean.animationFolder, alertBean.animationFile, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        return repository.getPlacementName(getPageName());
    }

    @Override
    public int getDisplayType() {
        return alertBean.mode;
    }

    /**
     * Unlike the alert version, it does not check for an empty folder or file name; any resulting
     * error is caught and printed here. Old animator listeners are removed before a new one is
     * added, so rebinding does not stack end callbacks.
     */
    protected void playAnimation(int repeatCount, String imagesFolder, String fileName, Callback<LottieAnimationView> callback) {
        try {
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

            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Release errors are printed rather than thrown. This includes a null adLoader when
        // onCreate ended early on a restored state.
        super.onDestroy();
        try {
            LottieUtils.release(lottieView);
            adLoader.release(getPolicyName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
