package hydration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The splash screen's base: it starts loading the ads, then after getDelayMillis() goes on with
 * navigateNext(), unless the screen is finishing by then.
 */
public abstract class AdSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void trackAdResults();

    protected abstract void navigateNext();

    protected abstract long getDelayMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackAdResults();
        handler.postDelayed(() -> {
            if (!isFinishing()) {
                navigateNext();
            }
        }, getDelayMillis());
    }

    /**
     * The scene the launch intent carries: intent_extra_scene from the reminders, else scene from
     * the ongoing notification.
     */
    protected String getLaunchScene() {
        String scene = getIntent().getStringExtra("intent_extra_scene");
        return scene != null ? scene : getIntent().getStringExtra("scene");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
