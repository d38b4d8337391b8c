// Stand-in for the constraint-layout solver's widget container, renamed into the app package (the served solver library names its classes and members otherwise): a widget holding its children.
package app.hydration;

import java.util.ArrayList;

public class WidgetGroup extends ConstraintWidget {

    ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void solveLayout() {
    }
}
