// Stand-in for butterknife.OnClick (the outside library is not served here): marks a click handler that its hand-written _ViewBinding class wires up; no annotation processor runs.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
