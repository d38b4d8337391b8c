package hydration;

import app.hydration.AdLoader;
import app.hydration.AdManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that closes itself after a short while: if its interstitial is ready it is shown, and
 * the screen finishes when the ad has closed and the screen is back in front; else it finishes at
 * once.
 */
public abstract class AdActivity extends AppCompatActivity {

    private static final long CLOSE_DELAY_MILLIS = 2_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean adShown;

    public abstract String getInterstitialName();

    /**
     * The scene the interstitial is shown in.
     */
    public abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(this::close, CLOSE_DELAY_MILLIS);
    }

    private void close() {
        adShown = AdManager.getInstance().get(AdLoader.class).popAndShow(getInterstitialName(), getScreenName());
        if (!adShown) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adShown) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
