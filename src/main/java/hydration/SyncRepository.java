package hydration;

import app.hydration.RepositoryBase;

/**
 * Brings the app's data in line with its server.
 */
public interface SyncRepository extends RepositoryBase {
    void sync();
}
