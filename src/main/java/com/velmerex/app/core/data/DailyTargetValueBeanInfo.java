/*
 * Metadata that lets the store handle DailyTargetValueBean: its name, entity id 2, cursor factory,
 * id getter and a Property for each of the three fields. ObjectBoxModel registers the instance
 * with the builder. DailyTargetValueBeanCursor takes its property ids from the Property fields, so
 * these must match the model built there.
 */
package com.velmerex.app.core.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DailyTargetValueBeanInfo implements EntityInfo<DailyTargetValueBean> {
    public static final Class<DailyTargetValueBean> entityClass = DailyTargetValueBean.class;

    public static final String entityName = "DailyTargetValueBean";
    /**
     * Must match the id given to "DailyTargetValueBean" in buildModelBytes.
     */
    public static final int entityId = 2;

    public static final CursorFactory<DailyTargetValueBean> cursorFactory = new DailyTargetValueBeanCursor.DailyTargetValueBeanCursorFactory();

    final static DailyTargetValueBeanIdGetter idGetter = new DailyTargetValueBeanIdGetter();

    /**
     * Declared ahead of the Property fields because they take it as an argument during static
     * initialization, which runs from top to bottom.
     */
    public final static DailyTargetValueBeanInfo instance = new DailyTargetValueBeanInfo();


    public final static Property<DailyTargetValueBean> idProperty = new Property<DailyTargetValueBean>(DailyTargetValueBeanInfo.instance, 0, 1, long.class, "id", true, "id");


    /**
     * Index 1 and model id 2. Being a String, it can hold null, which the cursor skips on write.
     */
    public final static Property<DailyTargetValueBean> dayStringProperty = new Property<DailyTargetValueBean>(DailyTargetValueBeanInfo.instance, 1, 2, String.class, "dayString");

    public final static Property<DailyTargetValueBean> targetValueProperty = new Property<DailyTargetValueBean>(DailyTargetValueBeanInfo.instance, 2, 3, int.class, "targetValue");



    /**
     * Indexed by each Property's first argument: 0 for id, 1 for dayString and 2 for targetValue.
     */
    public final static Property<DailyTargetValueBean>[] allProperties = new Property[]{
            idProperty,

            dayStringProperty,
            targetValueProperty
    };

    public final static Property<DailyTargetValueBean> primaryKey = idProperty;

    public Class<DailyTargetValueBean> getEntityClass() {
        return entityClass;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public Property<DailyTargetValueBean>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter<DailyTargetValueBean> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<DailyTargetValueBean> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Returns the public id field. The same instance serves getIdGetter and the cursor's getId.
     */
    static final class DailyTargetValueBeanIdGetter implements IdGetter<DailyTargetValueBean> {
        @Override
        public long getId(DailyTargetValueBean entity) {
            return entity.id;
        }
    }
}
