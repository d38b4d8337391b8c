// Stand-in for appcompat's resource ids, renamed into the app package (the outside library is not served here): its light theme is the platform's Material light theme.
package app.hydration;

public final class AppcompatR {

    private AppcompatR() {
    }

    public static final class style {
        public static final int Theme_AppCompat_Light = android.R.style.Theme_Material_Light;

        private style() {
        }
    }
}
