// Stand-in for the constraint-layout solver's measurer, renamed into the app package (the served solver library names its classes and members otherwise): the members ConstraintContainer calls; it measures nothing.
package app.hydration;

public class LayoutMeasurer {

    public LayoutMeasurer(ConstraintContainer container) {
    }

    public void setContainer(ConstraintContainer container) {
    }

    public void finishContainer(ConstraintContainer container) {
    }
}
