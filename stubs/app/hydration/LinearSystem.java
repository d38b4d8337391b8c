// Stand-in for the constraint-layout solver's equation system, renamed into the app package (the outside library is not served here): the members ConstraintContainer calls; it solves nothing.
package app.hydration;

public class LinearSystem {

    boolean optimizerEnabled;

    public void clear() {
    }

    public void solve() {
    }

    public int getLayoutVersion() {
        return 0;
    }
}
