// Stand-in for androidx.recyclerview.widget.c, the list's item animator (the outside library is not served here): this list shows every change at once, without animation.
package androidx.recyclerview.widget;

public class c {

    /**
     * setSupportsChangeAnimations. Changed rows are never animated here, so there is nothing to
     * switch.
     */
    public void a(boolean supportsChangeAnimations) {
    }
}
