// Stand-in for io.objectbox.internal.CursorFactory (ObjectBox is not served here): makes the
// cursor that writes an entity's values.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
