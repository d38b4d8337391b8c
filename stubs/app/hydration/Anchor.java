// Stand-in for the constraint-layout solver's anchor, renamed into the app package (the served solver library names its classes and members otherwise): one side of a widget and its connection.
package app.hydration;

public class Anchor {

    public enum Side {
        LEFT,
        TOP
    }

    private final AnchorConnection connection = new AnchorConnection();

    public AnchorConnection getConnection() {
        return connection;
    }
}
