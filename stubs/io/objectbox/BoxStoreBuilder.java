// Stand-in for io.objectbox.BoxStoreBuilder (ObjectBox is not served here).
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * build throws IllegalStateException unless androidContext was called first; entities register in
 * the order added.
 */
public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }

    /** The store lives in the app's files/objectbox folder. */
    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            throw new IllegalStateException("No Android context given to the BoxStoreBuilder");
        }
        return new BoxStore(model, entities, directory);
    }
}
