// Stand-in for butterknife's view helpers under a second renamed name (the outside library is not served here): the same lookups as app.hydration.ViewFinder.
package hydration;

import android.view.View;

import app.hydration.ViewFinder;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return ViewFinder.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return ViewFinder.findRequiredViewAsType(source, id, who, cls);
    }
}
