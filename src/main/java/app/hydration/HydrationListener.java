/*
 * Base listener with empty callbacks, so subclasses override only the record and target-count
 * events they need.
 */
package app.hydration;

import com.velmerex.app.core.data.RecordBean;

public class HydrationListener {
    protected void onRecordAdded(RecordBean record) {
    }

    protected void onRecordRemoved(RecordBean record) {
    }

    protected void onRecordUpdated(float oldAmount, RecordBean newRecord) {}

    protected void onTargetCountChanged(int total) {}
}
