// Stand-in for the constraint-layout solver's chain builder, renamed into the app package (the served solver library names its classes and members otherwise): the member ConstraintContainer calls; it adds nothing.
package app.hydration;

public class ChainBuilder {

    public static void build(ConstraintContainer container, LinearSystem system, int orientation) {
    }
}
