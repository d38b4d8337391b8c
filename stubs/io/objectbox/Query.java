// Stand-in for io.objectbox.query.Query, which the code reaches only through the query builder
// and never names (ObjectBox is not served here): findFirst() gives null when nothing matches;
// each call reads the box as it is then.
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

    public T findFirst() {
        List<T> found = box.find(conditions);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> find() {
        return box.find(conditions);
    }
}
