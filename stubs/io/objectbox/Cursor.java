// Stand-in for io.objectbox.Cursor (ObjectBox is not served here): the generated cursors hand each
// entity's values to collect313311 as (property id, value) pairs; the Box behind the cursor handle
// stores them and gives out the id.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> {
    static final Map<Long, Box<?>> OPEN_BOXES = new ConcurrentHashMap<>();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursorHandle, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursorHandle;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Flags 1 starts a put, 2 completes it (3 does both). A property id of 0 leaves its slot
     * unwritten. On completion a key of 0 gets the next id; the id is returned.
     */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat, float valueFloat, int idDouble, double valueDouble) {
        Map<Integer, Object> values = new HashMap<>();
        Object[] pairs = {idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes, valueBytes,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble};
        for (int i = 0; i < pairs.length; i += 2) {
            if ((Integer) pairs[i] != 0) {
                values.put((Integer) pairs[i], pairs[i + 1]);
            }
        }
        return OPEN_BOXES.get(cursor).collect(keyIfComplete, flags, values);
    }
}
