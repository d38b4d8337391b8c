// Stand-in for io.objectbox.Box (ObjectBox is not served here). Rows are kept by id in memory and the whole box is written to its
// file (Java serialisation of the property values) on each change.
package io.objectbox;

import io.objectbox.exception.DbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Reads lastId and rows from the file when built, then registers itself in Cursor.OPEN_BOXES under
 * a new handle, so each put through the generated cursor comes back to collect. collect gathers
 * values from a flag-1 call through a flag-2 call and gives a key of 0 the id lastId + 1 (lastId 4
 * gives 5). Entities are rebuilt by reflection through a no-argument constructor, each stored
 * field set by name; a property with no stored value keeps the constructor's value.
 */
public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    private final EntityInfo<T> info;
    private final File file;
    private final Cursor<T> cursor;
    private TreeMap<Long, HashMap<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private HashMap<Integer, Object> pending;

    @SuppressWarnings("unchecked")
    Box(BoxStore store, EntityInfo<T> info, File file) {
        this.info = info;
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                lastId = in.readLong();
                rows = (TreeMap<Long, HashMap<Integer, Object>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new DbException("Cannot read " + file, e);
            }
        }
        long handle = HANDLES.incrementAndGet();
        Cursor.OPEN_BOXES.put(handle, this);
        cursor = info.getCursorFactory().createCursor(new Transaction(), handle, store);
    }

    /** Stores the entity and writes its id into it; an id of 0 gets the next free id. */
    public synchronized long put(T entity) {
        return cursor.put(entity);
    }

    public synchronized boolean remove(T entity) {
        boolean removed = rows.remove(info.getIdGetter().getId(entity)) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    public List<T> getAll() {
        return find(new ArrayList<>());
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    synchronized long collect(long key, int flags, Map<Integer, Object> values) {
        if ((flags & 1) != 0) {
            pending = new HashMap<>();
        }
        pending.putAll(values);
        if ((flags & 2) == 0) {
            return key;
        }
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        rows.put(id, pending);
        pending = null;
        save();
        return id;
    }

    /** The entities whose values pass every condition, in id order. */
    synchronized List<T> find(List<Predicate<Map<Integer, Object>>> conditions) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : rows.entrySet()) {
            boolean matches = true;
            for (Predicate<Map<Integer, Object>> condition : conditions) {
                matches &= condition.test(row.getValue());
            }
            if (matches) {
                result.add(read(row.getKey(), row.getValue()));
            }
        }
        return result;
    }

    private T read(long id, Map<Integer, Object> values) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? (Object) id : values.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = info.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    field.setBoolean(entity, ((Number) value).longValue() != 0);
                } else if (type == int.class) {
                    field.setInt(entity, ((Number) value).intValue());
                } else if (type == long.class) {
                    field.setLong(entity, ((Number) value).longValue());
                } else if (type == float.class) {
                    field.setFloat(entity, ((Number) value).floatValue());
                } else if (type == double.class) {
                    field.setDouble(entity, ((Number) value).doubleValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(lastId);
            out.writeObject(rows);
        } catch (IOException e) {
            throw new DbException("Cannot write " + file, e);
        }
    }
}
