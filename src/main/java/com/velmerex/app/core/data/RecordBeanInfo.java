/*
 * Describes RecordBean to the store: its name, entity id 3, the cursor factory, the id getter and
 * a Property per field. ObjectBoxModel registers the instance, and RecordBeanCursor reads its
 * property ids from the Property fields. The ids here must match the RecordBean entity built in
 * ObjectBoxModel.buildModelBytes.
 */
package com.velmerex.app.core.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RecordBeanInfo implements EntityInfo<RecordBean> {
    public static final Class<RecordBean> entityClass = RecordBean.class;

    public static final String entityName = "RecordBean";
    /**
     * Equals both the entity id and the lastEntityId in buildModelBytes, so RecordBean is the
     * highest-numbered entity.
     */
    public static final int entityId = 3;

    public static final CursorFactory<RecordBean> cursorFactory = new RecordBeanCursor.RecordBeanCursorFactory();

    final static RecordBeanIdGetter idGetter = new RecordBeanIdGetter();

    /**
     * Placed before the Property fields because each passes it in during static initialization,
     * which runs in declaration order.
     */
    public final static RecordBeanInfo instance = new RecordBeanInfo();


    /**
     * Index 0 and model id 1. The true argument and the name make it the id property, which is
     * reused as primaryKey.
     */
    public final static Property<RecordBean> idProperty = new Property<RecordBean>(RecordBeanInfo.instance, 0, 1, long.class, "id", true, "id");


    /**
     * Each Property's second argument is its index in allProperties and the third is its model id;
     * for time these are 1 and 2.
     */
    public final static Property<RecordBean> timeProperty = new Property<RecordBean>(RecordBeanInfo.instance, 1, 2, long.class, "time");

    public final static Property<RecordBean> rateProperty = new Property<RecordBean>(RecordBeanInfo.instance, 2, 3, float.class, "rate");

    public final static Property<RecordBean> referenceValueProperty = new Property<RecordBean>(RecordBeanInfo.instance, 3, 4, float.class, "referenceValue");

    public final static Property<RecordBean> goalValueProperty = new Property<RecordBean>(RecordBeanInfo.instance, 4, 5, int.class, "goalValue");

    public final static Property<RecordBean> cupSizeProperty = new Property<RecordBean>(RecordBeanInfo.instance, 5, 6, int.class, "cupSize");



    /**
     * Ordered by index from 0 to 5, so each Property sits at its own index.
     */
    public final static Property<RecordBean>[] allProperties = new Property[]{
            idProperty,

            timeProperty,
            rateProperty,
            referenceValueProperty,
            goalValueProperty,
            cupSizeProperty
    };

    public final static Property<RecordBean> primaryKey = idProperty;

    public Class<RecordBean> getEntityClass() {
        return entityClass;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public Property<RecordBean>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter<RecordBean> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<RecordBean> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Returns the public id field. Shared by getIdGetter and RecordBeanCursor.getId.
     */
    static final class RecordBeanIdGetter implements IdGetter<RecordBean> {
        @Override
        public long getId(RecordBean entity) {
            return entity.id;
        }
    }
}
