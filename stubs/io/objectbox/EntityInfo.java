// Stand-in for io.objectbox.EntityInfo (ObjectBox is not served here): the schema of one entity,
// implemented by the generated *Info classes.
package io.objectbox;

import app.hydration.bby;
import app.hydration.bbz;

public interface EntityInfo<T> {
    Class<T> getEntityClass();

    String getEntityName();

    int getEntityId();

    Property<T>[] getAllProperties();

    bbz<T> getIdGetter();

    bby<T> getCursorFactory();
}
