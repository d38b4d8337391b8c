/*
 * Writes RecordBean objects. The factory makes a cursor per transaction. put spreads the five
 * fields over two collect calls because each call carries only one float value and RecordBean has
 * two. The second call also carries entity.id and returns the id that is stored back on the
 * entity.
 */
package com.velmerex.app.core.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class RecordBeanCursor extends Cursor<RecordBean> {
    static final class RecordBeanCursorFactory implements CursorFactory<RecordBean> {
        @Override
        public Cursor<RecordBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final RecordBeanInfo.RecordBeanIdGetter idGetter = RecordBeanInfo.idGetter;


    /**
     * Property ids are time 2, rate 3, referenceValue 4, goalValue 5 and cupSize 6, matching
     * RecordBeanInfo.
     */
    private final static int timeId = RecordBeanInfo.timeProperty.id;

    private final static int rateId = RecordBeanInfo.rateProperty.id;

    private final static int referenceValueId = RecordBeanInfo.referenceValueProperty.id;

    private final static int goalValueId = RecordBeanInfo.goalValueProperty.id;

    private final static int cupSizeId = RecordBeanInfo.cupSizeProperty.id;


    public RecordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordBeanInfo.instance, boxStore);
    }

    @Override
    public long getId(RecordBean entity) {
        return idGetter.getId(entity);
    }

    /**
     * Both calls must run in this order on the same cursor. The int fields goalValue and cupSize
     * are passed in the same positions as the long time value. The first call's result is
     * discarded.
     */
    @Override
    public long put(RecordBean entity) {
        // first call starts the put, second call completes it and returns the id
        collect313311(this.cursor, 0L, 1, 0, null, 0, null, 0, null, 0, null, timeId, entity.time, goalValueId, entity.goalValue, cupSizeId, entity.getCupSize(), 0, 0, 0, 0, 0, 0, rateId, entity.rate, 0, 0.0);
        return entity.id = collect313311(this.cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, referenceValueId, entity.referenceValue, 0, 0.0);
    }

}
