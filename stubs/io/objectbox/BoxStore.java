// Stand-in for io.objectbox.BoxStore (ObjectBox is not served here): one Box per registered entity,
// each kept in its own file under files/objectbox.
package io.objectbox;

import io.objectbox.exception.DbException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the model bytes as Properties; each registered entity and property must have its id there,
 * else construction throws DbException, as does boxFor on an unregistered class.
 */
public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(byte[] modelBytes, List<EntityInfo<?>> entities, File directory) {
        Properties model = new Properties();
        try {
            model.load(new ByteArrayInputStream(modelBytes));
        } catch (IOException e) {
            throw new DbException("Unreadable model", e);
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new DbException("Cannot create " + directory);
        }
        for (EntityInfo<?> info : entities) {
            checkId(model, info.getEntityName(), info.getEntityId());
            for (Property<?> property : info.getAllProperties()) {
                checkId(model, info.getEntityName() + "." + property.name, property.id);
            }
            boxes.put(info.getEntityClass(), new Box<>(this, info, new File(directory, info.getEntityName())));
        }
    }

    private static void checkId(Properties model, String key, int id) {
        if (!String.valueOf(id).equals(model.getProperty(key))) {
            throw new DbException("The model does not give " + key + " the id " + id);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new DbException(entityClass + " is not a registered entity");
        }
        return box;
    }
}
