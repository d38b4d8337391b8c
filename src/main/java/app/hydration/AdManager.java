package app.hydration;

import android.content.Context;

import java.util.HashMap;

/**
 * The ad services, built like ServiceLocator: get(AdLoader.class) hands out the one
 * MediationManager, and resolve creates a new network adapter on every call.
 */
public class AdManager extends BaseServiceProvider {

    private static AdManager instance = null;

    public AdManager() {
        super();
        bindings = new HashMap<>();
        bindings.put(AdLoader.class, new Binding(new Class[]{MediationManager.class}, new ServiceBase[]{null}));
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The application context the ads are made with.
     */
    public static Context getContext() {
        return ServiceLocator.getAppContext();
    }

    public <T> T resolve(Class<T> type, Class<? extends T> impl) {
        return ServiceHub.getInstance().get(type, impl);
    }
}
