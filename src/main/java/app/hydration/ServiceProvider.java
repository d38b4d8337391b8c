package app.hydration;

/**
 * Hands out the service bound to an interface.
 */
public interface ServiceProvider {
    <T> T get(Class<T> type);
}
