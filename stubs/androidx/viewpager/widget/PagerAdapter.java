// Stand-in for androidx.viewpager.widget.PagerAdapter (the outside library is not served here): supplies a ViewPager's pages.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /**
     * The page's title; null by default.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Creates the page at the position and returns the object that stands for it.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Tells which page is now current.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Called when the pager has finished changing its pages.
     */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
