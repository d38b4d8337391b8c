// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator, the list's item animator (the outside library is not served here): this list shows every change at once, without animation.
package androidx.recyclerview.widget;

public class SimpleItemAnimator {

    /**
     * Changed rows are never animated here, so there is nothing to
     * switch.
     */
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
