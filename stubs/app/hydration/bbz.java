// Stand-in for ObjectBox's internal IdGetter, under the renamed name the generated Info classes
// use (ObjectBox is not served here): reads an entity's id.
package app.hydration;

public interface bbz<T> {
    long a(T entity);
}
