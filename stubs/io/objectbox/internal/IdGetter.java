// Stand-in for io.objectbox.internal.IdGetter (ObjectBox is not served here): reads an entity's
// id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
