// Stand-in for the constraint-layout solver's anchor connection, renamed into the app package (the served solver library names its classes and members otherwise): the member ConstraintContainer calls; it ties nothing.
package app.hydration;

public class AnchorConnection {

    public void connect(Anchor target, float margin) {
    }
}
