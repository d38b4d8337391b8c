/*
 * Keeps one lazily created instance per class in a process-wide map; every later get for that
 * class returns the same object, and the method is synchronized so that two threads cannot create
 * two.
 */
package hydration;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each module, created on its first get.
 */
public class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();

    private final Map<Class<?>, Object> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized <T> T get(Class<T> type) {
        Object module = modules.get(type);
        if (module == null) {
            try {
                // Needs a public no-argument constructor. If it is missing or throws, the result
                // is an IllegalStateException and nothing is cached, so the next get tries again.
                module = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            modules.put(type, module);
        }
        return type.cast(module);
    }
}
