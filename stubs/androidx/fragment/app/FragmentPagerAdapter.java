// Stand-in for androidx.fragment.app.FragmentPagerAdapter (the outside library is not served here): one fragment per ViewPager page.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * 1 resumes only the current page's fragment and keeps the others started; 0 resumes all.
     */
    private final int mBehavior;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    /**
     * The fragment of the page at the position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (mBehavior == 1 && fragment != mCurrentPrimaryItem) {
            fragment.mMaxState = Lifecycle.State.STARTED;
        }
        mFragmentManager.add(fragment, container);
        return fragment;
    }

    /**
     * Makes the page's fragment the current one.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mBehavior == 1 && mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.mMaxState = Lifecycle.State.STARTED;
            }
            fragment.mMaxState = Lifecycle.State.RESUMED;
            mCurrentPrimaryItem = fragment;
        }
    }

    /**
     * Moves the added fragments to their states, as the library's commit does.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        mFragmentManager.moveToHostState();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
