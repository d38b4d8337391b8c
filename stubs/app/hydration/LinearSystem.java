// Stand-in for the constraint-layout solver's equation system, renamed into the app package (the served solver library names its classes and members otherwise): the members ConstraintContainer calls; it solves nothing.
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
