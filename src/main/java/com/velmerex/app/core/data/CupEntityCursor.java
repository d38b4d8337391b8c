/*
 * Writes CupEntity objects into the store. The nested factory creates a cursor for each
 * transaction. put packs the three fields into one native collect call keyed by property ids
 * cached from CupEntityInfo, then stores the returned id back on the entity.
 */
package com.velmerex.app.core.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CupEntityCursor extends Cursor<CupEntity> {
    static final class CupEntityCursorFactory implements CursorFactory<CupEntity> {
        @Override
        public Cursor<CupEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CupEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final CupEntityInfo.CupEntityIdGetter idGetter = CupEntityInfo.idGetter;

    /**
     * Read once at class load. These must match the ids in CupEntityInfo and ObjectBoxModel:
     * cupSize 4, isCustom 2 and capacity 3.
     */
    private final static int cupSizeId = CupEntityInfo.cupSizeProperty.id;
    private final static int isCustomId = CupEntityInfo.isCustomProperty.id;
    private final static int capacityId = CupEntityInfo.capacityProperty.id;


    public CupEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CupEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(CupEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * The returned id is assigned to entity.id, so a new entity (id 0) comes back carrying its id
     * and a later put targets the same row. Slots passed with property id 0 carry no value.
     */
    @Override
    public long put(CupEntity entity) {
        // isCustom is stored in a long slot as 1 or 0
        return entity.id = collect313311(this.cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, cupSizeId,
                entity.getCupSize(), isCustomId, entity.isCustom() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, capacityId,
                entity.getCapacity(), 0, 0.0);
    }
}
