// Stand-in for ObjectBox's ModelBuilder, under the renamed name io.objectbox.f that ObjectBoxModel
// uses (ObjectBox is not served here): writes the model as "Entity=id" and "Entity.property=id"
// lines, which BoxStore checks the registered EntityInfo classes against.
package io.objectbox;

public class f {
    private final StringBuilder model = new StringBuilder();

    /** Last entity id; the stand-in needs only each entity's own id. */
    public f a(int id, long uid) {
        return this;
    }

    /** Last index id; the stand-in keeps no indexes. */
    public f b(int id, long uid) {
        return this;
    }

    /** Last relation id; the stand-in keeps no relations. */
    public f c(int id, long uid) {
        return this;
    }

    public a_2 a(String entityName) {
        return new a_2(entityName);
    }

    public byte[] a() {
        return model.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Entity builder. */
    public class a_2 {
        private final String entityName;

        a_2(String entityName) {
            this.entityName = entityName;
        }

        public a_2 a(int id, long uid) {
            model.append(entityName).append('=').append(id).append('\n');
            return this;
        }

        /** Last property id; the stand-in needs only each property's own id. */
        public a_2 b(int id, long uid) {
            return this;
        }

        /** Entity flags; they only tune the native store. */
        public a_2 a(int flags) {
            return this;
        }

        public PropertyBuilder a(String name, int type) {
            return new PropertyBuilder(entityName + "." + name);
        }

        public f b() {
            return f.this;
        }
    }

    /** Property builder. */
    public class PropertyBuilder {
        private final String key;

        PropertyBuilder(String key) {
            this.key = key;
        }

        public PropertyBuilder a(int id, long uid) {
            model.append(key).append('=').append(id).append('\n');
            return this;
        }

        /** Property flags (id, indexed...); they only tune the native store. */
        public PropertyBuilder a(int flags) {
            return this;
        }
    }
}
