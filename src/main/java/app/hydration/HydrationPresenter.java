/*
 * Presenter contract that binds a HydrationView, loads and refreshes data, reports its state, and
 * acts as a ListenerSource of ReminderStatusView.
 */
package app.hydration;

public interface HydrationPresenter extends PrefsBase, ListenerSource<ReminderStatusView> {
    void attachView(HydrationView hydrationView);

    void refresh();

    void loadData();

    void onStart();

    void release();

    boolean isLoading();

    boolean hasData();

    boolean isActive();
}
