// Stand-in for io.objectbox.ModelBuilder (ObjectBox is not served here): writes the model as "Entity=id" and "Entity.property=id"
// lines, which BoxStore checks the registered EntityInfo classes against.
package io.objectbox;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    /** Last entity id; the stand-in needs only each entity's own id. */
    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    /** Last index id; the stand-in keeps no indexes. */
    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    /** Last relation id; the stand-in keeps no relations. */
    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String entityName) {
        return new EntityBuilder(entityName);
    }

    public byte[] build() {
        return model.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public class EntityBuilder {
        private final String entityName;

        EntityBuilder(String entityName) {
            this.entityName = entityName;
        }

        public EntityBuilder id(int id, long uid) {
            model.append(entityName).append('=').append(id).append('\n');
            return this;
        }

        /** Last property id; the stand-in needs only each property's own id. */
        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        /** Entity flags; they only tune the native store. */
        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder(entityName + "." + name);
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private final String key;

        PropertyBuilder(String key) {
            this.key = key;
        }

        public PropertyBuilder id(int id, long uid) {
            model.append(key).append('=').append(id).append('\n');
            return this;
        }

        /** Property flags (id, indexed...); they only tune the native store. */
        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}
