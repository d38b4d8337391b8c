/*
 * Process-wide service locator that maps each service interface to its implementation class and
 * holds the application Context. The bindings table is built when the lazily created singleton is
 * constructed. init stores the context and passes the singleton to JsonHelper. It must run before
 * any class that reads getContext in a field initializer, such as ActivitySceneLauncher or
 * NotificationShower.
 */
package app.hydration;

import android.content.Context;

import java.util.HashMap;

public class ComponentRegistry extends BaseServiceProvider {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ServiceProvider instance = null;
    private static Context appContext;

    public ComponentRegistry() {
        super();
        bindings = new HashMap<>();
        // Each binding pairs one implementation class with a one-slot ServiceBase array that
        // starts as null.
        bindings.put(
                SceneRepository.class,
                new BaseServiceProvider.Binding(new Class[]{SceneRepositoryImpl.class}, new ServiceBase[]{null})
        );
        bindings.put(
                KeyValueStore.class,
                new BaseServiceProvider.Binding(new Class[]{KeyValueStoreImpl.class}, new ServiceBase[]{null})
        );
        bindings.put(
                SceneStorage.class,
                new BaseServiceProvider.Binding(new Class[]{SceneStorageImpl.class}, new ServiceBase[]{null})
        );
        bindings.put(
                NotificationGate.class,
                new BaseServiceProvider.Binding(new Class[]{NotificationShower.class}, new ServiceBase[]{null})
        );
        bindings.put(
                SceneLauncher.class,
                new BaseServiceProvider.Binding(new Class[]{ActivitySceneLauncher.class}, new ServiceBase[]{null})
        );
    }

    public static ServiceProvider getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        ComponentRegistry.appContext = context;
        JsonHelper.setProvider(getInstance());
    }

    public static Context getContext() {
        return appContext;
    }
}
