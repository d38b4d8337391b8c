// Stand-in for butterknife.BindDimen (the outside library is not served here): marks a field that its hand-written _ViewBinding class fills; no annotation processor runs.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindDimen {
    int value();
}
