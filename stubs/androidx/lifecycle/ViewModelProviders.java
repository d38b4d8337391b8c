// Stand-in for androidx.lifecycle.ViewModelProviders (the outside library is not served here).
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {

    public static ViewModelProvider of(Fragment fragment) {
        return ViewModelProvider.of(fragment);
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return ViewModelProvider.of(activity);
    }
}
