// Stand-in for the Google ad-manager request, renamed into the app package (the ad service is not reached here): a request of the Google stand-ins, carrying nothing.
package app.hydration;

public class DfpAdRequest extends com.google.android.gms.ads.d {

    public static class Builder {

        public DfpAdRequest build() {
            return new DfpAdRequest();
        }
    }
}
