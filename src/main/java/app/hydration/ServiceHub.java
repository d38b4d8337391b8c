package app.hydration;

import hydration.TaskScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out a new instance on every call, unlike ServiceLocator's singletons.
 */
public class ServiceHub {

    private static final ServiceHub instance = new ServiceHub();

    private final Map<Class<?>, Class<?>> implementations = new HashMap<>();

    private ServiceHub() {
        implementations.put(DelayedTask.class, TaskScheduler.class);
    }

    public static ServiceHub getInstance() {
        return instance;
    }

    /**
     * A type with no implementation bound here is created itself.
     */
    public <T> T get(Class<T> type) {
        Class<?> impl = implementations.get(type);
        return get(type, impl != null ? impl.asSubclass(type) : type);
    }

    public <T> T get(Class<T> type, Class<? extends T> impl) {
        try {
            return impl.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + impl.getName() + " for " + type.getName(), e);
        }
    }
}
