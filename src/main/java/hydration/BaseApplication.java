package hydration;

import android.app.Application;

/**
 * The app's base: counts the start, then runs the hooks its subclass fills.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.init(this);
        initServerConfig();
        checkConfig();
        initAds();
    }

    /**
     * Sets the ServerConfig fields.
     */
    protected void initServerConfig() {
    }

    /**
     * Looks at the config the app holds.
     */
    protected void checkConfig() {
    }

    /**
     * Starts loading the ads.
     */
    protected void initAds() {
    }
}
