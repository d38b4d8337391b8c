/*
 * Describes CupEntity to the store: its entity name and id, the cursor factory that writes it, the
 * id getter, and one Property per field with its index and model id. ObjectBoxModel registers the
 * singleton instance, and CupEntityCursor reads its property ids from here, so these ids must stay
 * in step with the model built there.
 */
package com.velmerex.app.core.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CupEntityInfo implements EntityInfo<CupEntity> {
    public static final Class<CupEntity> entityClass = CupEntity.class;

    public static final String entityName = "CupEntity";
    /**
     * Must equal the id given to "CupEntity" in ObjectBoxModel.buildModelBytes.
     */
    public static final int entityId = 1;

    public static final CursorFactory<CupEntity> cursorFactory = new CupEntityCursor.CupEntityCursorFactory();

    final static CupEntityIdGetter idGetter = new CupEntityIdGetter();

    /**
     * Declared before the Property fields below, which pass it in. Static initialization runs in
     * text order, so moving this line below them would hand them null.
     */
    public final static CupEntityInfo instance = new CupEntityInfo();


    /**
     * The arguments are the index in allProperties, the model property id, the type and the name.
     * The extra true argument marks this as the id property, which is also exposed as primaryKey.
     */
    public final static Property<CupEntity> idProperty = new Property<CupEntity>(CupEntityInfo.instance, 0, 1, long.class, "id", true, "id");


    public final static Property<CupEntity> isCustomProperty = new Property<CupEntity>(CupEntityInfo.instance, 1, 2, boolean.class, "isCustom");

    public final static Property<CupEntity> capacityProperty = new Property<CupEntity>(CupEntityInfo.instance, 2, 3, float.class, "capacity");

    public final static Property<CupEntity> cupSizeProperty = new Property<CupEntity>(CupEntityInfo.instance, 3, 4, int.class, "cupSize");



    /**
     * Ordered by each Property's index argument (0 to 3), not by the field order in CupEntity.
     */
    public final static Property<CupEntity>[] allProperties = new Property[]{
            idProperty,

            isCustomProperty,
            capacityProperty,
            cupSizeProperty
    };

    public final static Property<CupEntity> primaryKey = idProperty;

    public Class<CupEntity> getEntityClass() {
        return entityClass;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public Property<CupEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter<CupEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<CupEntity> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Reads the public id field directly. getIdGetter and CupEntityCursor.getId both use this one
     * instance.
     */
    static final class CupEntityIdGetter implements IdGetter<CupEntity> {
        @Override
        public long getId(CupEntity entity) {
            return entity.id;
        }
    }
}
