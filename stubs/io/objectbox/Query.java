// Stand-in for io.objectbox.query.Query, which the code reaches only through the query builder's
// b() and never names (ObjectBox is not served here): c() is findFirst() (null when nothing
// matches) and d() is find(); each call reads the box as it is then.
package io.objectbox;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions;

    Query(Box<T> box, List<Predicate<Map<Integer, Object>>> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    public T c() {
        List<T> found = box.find(conditions);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> d() {
        return box.find(conditions);
    }
}
