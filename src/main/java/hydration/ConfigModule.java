package hydration;

/**
 * The remote config the app holds. It would come from ServerConfig's config path, which is not
 * contacted here, so the app holds none.
 */
public class ConfigModule {

    /**
     * Null while the app holds no config.
     */
    public Object getConfig() {
        return null;
    }
}
