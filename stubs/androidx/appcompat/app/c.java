// Stand-in for androidx.appcompat.app's shrunk class c, the activity base that dialogs take (the outside library is not served here); all it has comes from FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class c extends FragmentActivity {
}
