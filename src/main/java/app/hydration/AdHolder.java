package app.hydration;

/**
 * A loaded ad with the config that served it. The config and the request id are also held under
 * the names some adapters read (config, requestKey).
 */
public class AdHolder {

    public final AdConfig adConfig;
    public final AdConfig config;
    public final Object ad;
    public final String placement;
    public final String requestId;
    public final String requestKey;

    public AdHolder(AdConfig adConfig, Object ad, String placement, String requestId) {
        this.adConfig = adConfig;
        this.config = adConfig;
        this.ad = ad;
        this.placement = placement;
        this.requestId = requestId;
        this.requestKey = requestId;
    }
}
