package hydration;

/**
 * Where the app's server is, as HApplication.initServerConfig sets it. No part here contacts it.
 */
public class ServerConfig {
    public static String host;
    public static String apiKey;
    public static String configPath;
    public static String countryPath;
    public static String logPath;
    public static String crashPath;
    public static String channel;
    public static boolean debugMode;
}
