/*
 * One callback for each placement event: loaded, failed with an error code, shown, clicked.
 */
package app.hydration;

/**
 * Hears MediationManager's placement events.
 */
public interface ManagerListener {

    void onPlacementLoaded(Placement placement);

    void onPlacementFailed(Placement placement, int error);

    void onPlacementShown(Placement placement);

    void onPlacementClicked(Placement placement);
}
