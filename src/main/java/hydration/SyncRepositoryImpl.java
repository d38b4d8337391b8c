package hydration;

/**
 * The app keeps every record, cup and setting on the device, and the server that ServerConfig
 * names is not contacted, so a sync has nothing to send or fetch.
 */
public class SyncRepositoryImpl implements SyncRepository {
    @Override
    public void sync() {
    }
}
