// Stand-in for ObjectBox's internal CursorFactory, under the renamed name the generated cursors
// use (ObjectBox is not served here): makes the cursor that writes an entity's values.
package app.hydration;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface bby<T> {
    Cursor<T> a(Transaction tx, long cursorHandle, BoxStore boxStore);
}
