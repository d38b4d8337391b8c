package app.hydration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers: put without a checked exception, and objects filled from JSON field by field.
 */
public class JsonHelper {

    private static ServiceProvider provider;

    /**
     * Keeps the service provider the app starts with (HApplication gives its ServiceLocator).
     */
    public static void init(ServiceProvider serviceProvider) {
        provider = serviceProvider;
    }

    public static void setProvider(ServiceProvider serviceProvider) {
        provider = serviceProvider;
    }

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an impl from the JSON object under key: each field of impl (and of its superclasses)
     * takes the value of the same name. Null when the key holds no object or a value does not fit.
     */
    public static <T> T parseObject(JSONObject json, String key, Class<T> type, Class<? extends T> impl) {
        JSONObject object = json == null ? null : json.optJSONObject(key);
        if (object == null) {
            return null;
        }
        try {
            return type.cast(fill(object, impl));
        } catch (ReflectiveOperationException | JSONException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object fill(JSONObject object, Class<?> cls) throws ReflectiveOperationException, JSONException {
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object target = constructor.newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(target, convert(object.get(field.getName()), field.getType(), field.getGenericType()));
                }
            }
        }
        return target;
    }

    private static Object convert(Object value, Class<?> cls, Type generic) throws ReflectiveOperationException, JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (cls == int.class) {
            return ((Number) value).intValue();
        } else if (cls == String.class) {
            return cls.cast(value);
        } else if (List.class.isAssignableFrom(cls)) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), (Class<?>) item, item));
            }
            return list;
        }
        return fill((JSONObject) value, cls);
    }
}
