// Stand-in for io.objectbox.query.QueryBuilder, which the code reaches only through Box.f() and
// never names (ObjectBox is not served here): a(Property, String) is equal(),
// a(Property, long, long) is between() (both ends included) and b() is build().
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

    public QueryBuilder<T> a(Property<T> property, String value) {
        conditions.add(row -> value.equals(row.get(property.c)));
        return this;
    }

    public QueryBuilder<T> a(Property<T> property, long from, long to) {
        conditions.add(row -> {
            Object value = row.get(property.c);
            return value instanceof Number && ((Number) value).longValue() >= from && ((Number) value).longValue() <= to;
        });
        return this;
    }

    public Query<T> b() {
        return new Query<>(box, new ArrayList<>(conditions));
    }
}
