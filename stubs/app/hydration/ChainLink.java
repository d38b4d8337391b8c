// Stand-in for the constraint-layout solver's chain head, renamed into the app package (the served solver library names its classes and members otherwise): the member ConstraintContainer calls.
package app.hydration;

public class ChainLink {

    public ChainLink(ConstraintWidget first, int orientation, boolean virtualLayout) {
    }
}
