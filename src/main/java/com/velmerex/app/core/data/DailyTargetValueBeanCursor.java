/*
 * Writes DailyTargetValueBean rows. The nested factory builds a cursor per transaction. put sends
 * the day string and target value in one collect call, using property ids cached from
 * DailyTargetValueBeanInfo, then copies the returned id onto the entity.
 */
package com.velmerex.app.core.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DailyTargetValueBeanCursor extends Cursor<DailyTargetValueBean> {
    static final class DailyTargetValueBeanCursorFactory implements CursorFactory<DailyTargetValueBean> {
        @Override
        public Cursor<DailyTargetValueBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DailyTargetValueBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final DailyTargetValueBeanInfo.DailyTargetValueBeanIdGetter idGetter = DailyTargetValueBeanInfo.idGetter;


    /**
     * The property id of dayString (2) in DailyTargetValueBeanInfo and ObjectBoxModel.
     * targetValueId below is 3.
     */
    private final static int dayStringId = DailyTargetValueBeanInfo.dayStringProperty.id;

    private final static int targetValueId = DailyTargetValueBeanInfo.targetValueProperty.id;


    public DailyTargetValueBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DailyTargetValueBeanInfo.instance, boxStore);
    }

    @Override
    public long getId(DailyTargetValueBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(DailyTargetValueBean entity) {
        // Read into a local once so that the null check and the value passed use the same
        // reference. For example, a null dayString gives slot id 0 and a null value, so only
        // targetValue is written with the id.
        String dayString = entity.dayString;
        // a null string is skipped by passing property id 0
        int dayStringSlotId = dayString != null ? dayStringId : 0;
        return entity.id = collect313311(this.cursor, entity.id, 3, dayStringSlotId, dayString, 0, null, 0, null, 0, null,
                targetValueId, entity.targetValue, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }
}
