/*
 * Listener for presenter state; onReminderChanged receives the value that isLoading computes.
 */
package app.hydration;

public interface ReminderStatusView {
    void onRefresh();

    /**
     * 通知当前状态
     */
    void onReminderChanged(boolean state);
}
