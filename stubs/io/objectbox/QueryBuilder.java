// Stand-in for io.objectbox.query.QueryBuilder, which the code reaches only through Box.query() and
// never names (ObjectBox is not served here): between() includes both ends.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();

    QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(row -> value.equals(row.get(property.id)));
        return this;
    }

    public QueryBuilder<T> between(Property<T> property, long from, long to) {
        conditions.add(row -> {
            Object value = row.get(property.id);
            return value instanceof Number && ((Number) value).longValue() >= from && ((Number) value).longValue() <= to;
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions));
    }
}
