// Stand-in for the constraint-layout solver's widget measurer, renamed into the app package (the served solver library names its classes and members otherwise): the members ConstraintContainer calls; it measures nothing.
package app.hydration;

public class WidgetMeasurer {

    static boolean[] measureFlags = new boolean[3];

    public static void measure(ConstraintContainer container, LinearSystem system, ConstraintWidget widget) {
    }
}
