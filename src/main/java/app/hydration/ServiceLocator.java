/*
 * Maps each service interface to its implementation class through Binding entries kept in
 * BaseServiceProvider's bindings map. getInstance creates the single locator on first use. init
 * stores the application context that getAppContext later returns.
 */
package app.hydration;

import android.content.Context;

import com.velmerex.app.core.notification.NotificationController;
import com.velmerex.app.core.notification.NotificationHelper;

import hydration.DataEvents;
import hydration.RatingRequester;
import hydration.SyncRepository;
import hydration.SyncRepositoryImpl;

import java.util.HashMap;

/**
 * The app's services, built like ComponentRegistry. init only keeps the context: every service is
 * created on its first get, after the stores it reads are open.
 */
public class ServiceLocator extends BaseServiceProvider {

    private static ServiceLocator instance = null;
    private static Context appContext;

    /**
     * Replaces whatever bindings map the superclass constructor set with this one.
     */
    public ServiceLocator() {
        super();
        bindings = new HashMap<>();
        // Each Binding pairs an array of implementation classes with an array of instances whose
        // one slot starts null.
        bindings.put(SettingsStore.class, new Binding(new Class[]{SharedPrefsSettingsStore.class}, new ServiceBase[]{null}));
        bindings.put(HydrationStats.class, new Binding(new Class[]{HydrationStore.class}, new ServiceBase[]{null}));
        bindings.put(HydrationPresenter.class, new Binding(new Class[]{DrinkPagePresenterImpl.class}, new ServiceBase[]{null}));
        bindings.put(NotificationController.class, new Binding(new Class[]{NotificationHelper.class}, new ServiceBase[]{null}));
        bindings.put(CupRepository.class, new Binding(new Class[]{CupRepositoryImpl.class}, new ServiceBase[]{null}));
        bindings.put(SyncRepository.class, new Binding(new Class[]{SyncRepositoryImpl.class}, new ServiceBase[]{null}));
        // DataEvents and RatingRequester are bound to their own classes.
        bindings.put(DataEvents.class, new Binding(new Class[]{DataEvents.class}, new ServiceBase[]{null}));
        bindings.put(RatingRequester.class, new Binding(new Class[]{RatingRequester.class}, new ServiceBase[]{null}));
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            // The second check under the class lock keeps a thread that waited here from creating
            // another locator.
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public static ServiceLocator getServices() {
        return getInstance();
    }

    public static void init(Context context) {
        // Only stores the context, and getAppContext returns null until this runs.
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
