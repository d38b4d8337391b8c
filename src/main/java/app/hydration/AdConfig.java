package app.hydration;

/**
 * One ad in a placement's list: the network (facebook, admob, adx, mopub or inmobi), its ad unit,
 * the ad type (banner, native or interstitial), the banner size (small, middle or large) and how
 * the ad fills its container (displayMode "fill" stretches it, anything else wraps it).
 */
public class AdConfig {

    private String network;
    private String adUnitId;
    private String adType;
    private String size;
    private String displayMode;

    public String getNetwork() {
        return network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdType() {
        return adType;
    }

    public String getSizeString() {
        return size;
    }

    public String getSize() {
        return size;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getDimensions() {
        return displayMode;
    }
}
