package app.hydration;

import java.util.Map;

/**
 * Maps each interface to its implementation class. The instance is created on the first get and
 * the same one is handed out afterwards.
 */
public abstract class BaseServiceProvider implements ServiceProvider {

    protected Map<Class<?>, Binding> bindings;

    @Override
    public <T> T get(Class<T> type) {
        Binding binding = bindings.get(type);
        if (binding == null) {
            throw new IllegalArgumentException("No service bound to " + type.getName());
        }
        // Locked per binding, so a service whose constructor asks for another one can be created.
        synchronized (binding) {
            if (binding.slots[0] == null) {
                try {
                    binding.slots[0] = (ServiceBase) binding.impls[0].getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + binding.impls[0].getName(), e);
                }
            }
            return type.cast(binding.slots[0]);
        }
    }

    /**
     * The implementation class and the slot that keeps its instance once created.
     */
    public static class Binding {
        final Class<?>[] impls;
        final ServiceBase[] slots;

        public Binding(Class<?>[] impls, ServiceBase[] slots) {
            this.impls = impls;
            this.slots = slots;
        }
    }
}
