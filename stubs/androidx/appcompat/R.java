// Stand-in for appcompat's resource ids, androidx.appcompat.R (the outside library is not served here): its light theme is the platform's Material light theme.
package androidx.appcompat;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int Theme_AppCompat_Light = android.R.style.Theme_Material_Light;

        private style() {
        }
    }
}
