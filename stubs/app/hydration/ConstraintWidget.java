// Stand-in for the constraint-layout solver's widget, renamed into the app package (the served solver library names its classes and members otherwise): the members ConstraintContainer calls, holding position and size; the solver steps do nothing.
package app.hydration;

public class ConstraintWidget {

    public enum DimensionBehaviour {
        FIXED,
        WRAP_CONTENT,
        MATCH_CONSTRAINT
    }

    /**
     * The size of the widget along one axis.
     */
    public static class DimensionRun {

        public void setDimension(int dimension) {
        }
    }

    DimensionBehaviour[] behaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    ConstraintWidget parent;
    int posX;
    int posY;
    int minimumWidth;
    int minimumHeight;
    DimensionRun horizontalRun = new DimensionRun();
    DimensionRun verticalRun = new DimensionRun();
    private int width;
    private int height;
    private final Anchor[] anchors = new Anchor[Anchor.Side.values().length];

    /**
     * Clears only position and size in this stub, while the library's widget reset also drops the
     * parent, the anchor connections and the dimension behaviours, which stay as they were here.
     */
    public void reset() {
        posX = 0;
        posY = 0;
        width = 0;
        height = 0;
    }

    public void applyOffset(int offset) {
    }

    public void addWidgetToSolver(LinearSystem system) {
    }

    public void addConstraints(LinearSystem system) {
    }

    public void updateFromSolver(LinearSystem system) {
    }

    public void resetSolver() {
    }

    public void updateConstraints() {
    }

    public void measureRoot() {
    }

    public void setHorizontalBehaviour(DimensionBehaviour behaviour) {
        behaviours[0] = behaviour;
    }

    public void setVerticalBehaviour(DimensionBehaviour behaviour) {
        behaviours[1] = behaviour;
    }

    public DimensionBehaviour getHorizontalBehaviour() {
        return behaviours[0];
    }

    public DimensionBehaviour getVerticalBehaviour() {
        return behaviours[1];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the current width in this stub; the library's widget keeps a separate wrap-content
     * width.
     */
    public int getWrapWidth() {
        return width;
    }

    public int getWrapHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setX(int x) {
        posX = x;
    }

    public void setY(int y) {
        posY = y;
    }

    public void setLayoutVersion(int layoutVersion) {
    }

    /**
     * The topmost widget above this one.
     */
    public ConstraintWidget getRootContainer() {
        ConstraintWidget root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    public Anchor getAnchor(Anchor.Side side) {
        if (anchors[side.ordinal()] == null) {
            anchors[side.ordinal()] = new Anchor();
        }
        return anchors[side.ordinal()];
    }
}
