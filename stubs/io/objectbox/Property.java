// Stand-in for io.objectbox.Property (ObjectBox is not served here): one stored field of an entity.
package io.objectbox;

public class Property<T> {
    /** The property id, as the model gives it; the cursors pass it with each value. */
    public final int id;
    /** The entity's field that holds the value. */
    final String name;
    final boolean isId;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
