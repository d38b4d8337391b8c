package app.hydration;

/**
 * Marker for the services that keep stored data.
 */
public interface RepositoryBase extends ServiceBase {
}
