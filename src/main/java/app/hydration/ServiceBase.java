package app.hydration;

/**
 * Marker for every service a service provider hands out.
 */
public interface ServiceBase {
}
