// Stand-in for the constraint-layout solver's widget group, renamed into the app package (the served solver library names its classes and members otherwise): a list of widgets laid out together, done once finished.
package app.hydration;

import java.util.ArrayList;
import java.util.List;

public class ConstraintWidgetGroup {

    public List<ConstraintWidget> widgets;
    public boolean done = false;

    public ConstraintWidgetGroup(List<ConstraintWidget> widgets) {
        this.widgets = new ArrayList<>(widgets);
    }

    public List<ConstraintWidget> getWidgets() {
        return widgets;
    }

    public void finish() {
        done = true;
    }
}
