// Stand-in for the constraint-layout solver's widget container, renamed into the app package (the outside library is not served here): a widget holding its children.
package app.hydration;

import java.util.ArrayList;

public class WidgetGroup extends ConstraintWidget {

    ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void solveLayout() {
    }
}
