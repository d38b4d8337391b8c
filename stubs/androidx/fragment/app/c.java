// Stand-in for androidx.fragment.app's shrunk class c, the base of the app's fragments (the outside library is not served here); all it has comes from Fragment.
package androidx.fragment.app;

public class c extends Fragment {
}
