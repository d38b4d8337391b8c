/*
 * Main screen with home, history and settings pages in a ViewPager under a TabLayout. It acts on
 * the extras a launch carries (from, scene, auto_drink, from_guide), in onCreate and in
 * onNewIntent. Those extras may open the report or breathing screen, press the home page's drink
 * button or show a guide overlay cut around that button. Much of this depends on currentFragment,
 * which the adapter sets once a page becomes primary, so actions right after creation are posted
 * with a 400 ms delay. A time receiver flags day changes through the view model, and back leads in
 * steps to ExitActivity.
 */
package com.velmerex.app;

import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.Analytics;
import app.hydration.BubbleDrawable;
import app.hydration.DateTimeUtils;
import app.hydration.HydrationPresenter;
import app.hydration.ReminderStatusView;
import app.hydration.ScreenUtils;
import app.hydration.ServiceLocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.app.main.breath.BreathingActivity;
import com.velmerex.app.main.history.HistoryFragment;
import com.velmerex.app.main.home.HomeFragment;
import com.velmerex.app.main.report.ReportActivity;
import com.velmerex.app.main.settings.SettingsFragment;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_guide_main_hints)
    TextView tvGuideMainHints;
    @BindView(R.id.ibtn_guide_main_drink)
    ImageButton ibtnGuideMainDrink;
    @BindView(R.id.fly_guide_main_layer)
    FrameLayout flyGuideMainLayer;

    @BindArray(R.array.tab_titles)
    String[] tabTitles;

    /**
     * Set from the from extra on each handleIntent, cleared when a pull_breath scene opens
     * breathing, forced to main by markFromMain, and passed on to ReportActivity.
     */
    private String fromSource;
    /**
     * Page the adapter last made primary; it is null until the pager first lays out, which
     * handleIntent uses to tell whether the pages exist yet.
     */
    private Fragment currentFragment;
    /**
     * Same instance as page 0 of the adapter list; the guide layer click uses it even when another
     * page is current.
     */
    private HomeFragment homeFragment;

    private MainViewModel viewModel;

    /**
     * Kept across configuration changes by ViewModelProviders; a lastCheckTime of -1 means no time
     * broadcast has been handled yet.
     */
    public static class MainViewModel extends ViewModel {
        private long lastCheckTime = -1;
        MutableLiveData<Boolean> dayChanged = new MutableLiveData<>();

        public long getLastCheckTime() {
            return lastCheckTime;
        }

        public void setLastCheckTime(long lastCheckTime) {
            this.lastCheckTime = lastCheckTime;
        }

        public MutableLiveData<Boolean> getDayChanged() {
            return dayChanged;
        }

    }

    private TimeChangeReceiver timeReceiver;

    private AdLoader adLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Analytics.logEvent("main", "create", null);

        AdManager adManager = AdManager.getInstance();
        adLoader = adManager.get(AdLoader.class);
        trackEntryEvents();
        //tab栏避开状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tvAppName.getLayoutParams();
        // += keeps the layout's own margin and adds the status bar height; for example, a 16 px
        // margin with a 63 px bar becomes 79 px.
        linearLayoutParams.topMargin += statusBarHeight;
        tvAppName.setLayoutParams(linearLayoutParams);

        AppCompatImageView ivBreathEntry = findViewById(R.id.iv_breath_entry);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) ivBreathEntry.getLayoutParams();
        flParams.topMargin += statusBarHeight;
        ivBreathEntry.setLayoutParams(flParams);

        ivBreathEntry.setOnClickListener(this::onBreathEntryClick);

        // The pager has to be set up before handleIntent, which may change its page. A recreated
        // activity, which BaseActivity finishes for a fresh start from Splash, has handled its
        // intent already, so its scene, drink or guide is not run again.
        setupViewPager();
        if (savedInstanceState == null) {
            handleIntent();
        }

        // The view model is obtained before the receiver is registered below, so onReceive always
        // sees a non-null viewModel.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        timeReceiver = new TimeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // TIME_TICK arrives once a minute and is only delivered to receivers registered in code;
        // TIME_CHANGED arrives when the clock is set.
        filter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(timeReceiver, filter);

    }

    private void onBreathEntryClick(View v) {
        openBreathing();
    }

    private void openBreathing() {
        Intent intent = new Intent(this, BreathingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
    }

    private void trackEntryEvents() {
        adLoader.trackPlacement("interstitial_exit", "main_create");
        adLoader.trackPlacement("interstitial_result", "main_create");
        adLoader.trackPlacement("view_result", "main_create");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        trackEntryEvents();
        // setIntent must come before handleIntent, which reads getIntent(); otherwise the previous
        // launch's extras would be handled again.
        setIntent(intent);
        handleIntent();
    }

    /**
     * 处理从Splash传入的参数
     */
    private void handleIntent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the first call writes, turning first_use to false.
        if (prefs.getBoolean("first_use", true)) {
            prefs.edit().putBoolean("first_use", false).apply();
        }
        String from = null;
        String targetScene = null;
        boolean fromGuide = false;
        boolean autoDrink = false;
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            targetScene = intent.getStringExtra("scene");
            autoDrink = intent.getBooleanExtra("auto_drink", false);
            fromGuide = intent.getBooleanExtra("from_guide", false);
        }
        // Overwritten on every call, so it becomes null when the intent has no from extra.
        this.fromSource = from;

        if (!TextUtils.isEmpty(targetScene)) {
            // Unknown scenes are ignored. pull_drink only sets autoDrink, so the block below
            // presses the drink button; pull_breath clears fromSource before opening breathing.
            switch (targetScene) {
                //下拉进入喝水
                case "pull_drink":
                    autoDrink = true;
                    break;
                case "report":
                    // 进入总结报告
                    ReportActivity.launch(this, fromSource);
                    break;
                case "pull_breath":
                    // 进入呼吸运动
                    fromSource = null;
                    openBreathing();
                    break;
            }
        }
        // There are three cases. With no page yet (a fresh start), it waits 400 ms; with home
        // already current, it presses drink at once; with another page current, it switches to
        // page 0 without animation and waits 400 ms for home to become primary. If home is still
        // not current when the delay ends, showHomeFragment does nothing.
        if (autoDrink) {
            if (currentFragment == null) {
                postShowHome();
            } else {
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment fragment = (HomeFragment) this.currentFragment;
                    fragment.performDrinkClick();
                } else {
                    viewPager.setCurrentItem(0, false);
                    postShowHome();
                }
            }
        }

        if (fromGuide) {
            showGuide();
        }
    }

    /**
     * Shows the guide overlay that points at the drink button of the home page.
     */
    private void showGuide() {
        tvGuideMainHints.setBackground(new BubbleDrawable(this));
        flyGuideMainLayer.setVisibility(View.VISIBLE);
        // Positioning waits 400 ms on the pager's message queue, while the overlay itself is
        // visible at once.
        viewPager.postDelayed(this::positionGuideDrink, 400);
    }

    private void positionGuideDrink() {
        // Does nothing unless home is current, leaving the overlay up without its cut-out or click
        // listener. Example where 20 dp is 60 px: a drink rect at left 100, top 500, 200×80 gives
        // a frame at start 40, top 440, 320×200, and the hint sits its own height plus 2 dp above
        // 440.
        if (currentFragment instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) currentFragment;
            Rect location = fragment.getDrinkRect();
            int padding = ScreenUtils.dpToPx(this, 20);

            FrameLayout drinkFrame = (FrameLayout) ibtnGuideMainDrink.getParent();
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) drinkFrame.getLayoutParams();
            frameParams.setMarginStart(location.left - padding);
            frameParams.topMargin = location.top - padding;
            frameParams.width = location.width() + 2 * padding;
            frameParams.height = location.height() + 2 * padding;
            drinkFrame.setLayoutParams(frameParams);
            drinkFrame.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) ibtnGuideMainDrink.getLayoutParams();
            imageParams.width = location.width();
            imageParams.height = location.height();
            ibtnGuideMainDrink.setLayoutParams(imageParams);
            ibtnGuideMainDrink.setImageBitmap(fragment.captureDrinkBitmap());

            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) tvGuideMainHints.getLayoutParams();
            param.topMargin = location.top - padding - tvGuideMainHints.getHeight() - ScreenUtils.dpToPx(this, 2);
            tvGuideMainHints.setLayoutParams(param);
            tvGuideMainHints.setVisibility(View.VISIBLE);

            flyGuideMainLayer.setOnClickListener(this::onGuideLayerClick);
        }
    }

    private void onGuideLayerClick(View v) {
        // Hides the overlay and presses drink on the page-0 instance, whatever page is current.
        flyGuideMainLayer.setVisibility(View.GONE);
        homeFragment.performDrinkClick();
    }

    private void postShowHome() {
        viewPager.postDelayed(this::showHomeFragment, 400);
    }

    private void showHomeFragment() {
        if (currentFragment instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) this.currentFragment;
            fragment.performDrinkClick();
        }
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        fragments.add(new HistoryFragment());
        fragments.add(new SettingsFragment());
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches
        // the resumed state.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // tabTitles needs one entry per page, three here, or this index throws.
                return tabTitles[position];
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Recorded before super, so currentFragment follows every page switch, including
                // swipes and setCurrentItem.
                currentFragment = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }
        };

        // A limit equal to the page count keeps all three pages alive while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back checks in order: close the guide overlay, go to page 0, let home scroll to the
            // top, and only then open ExitActivity and finish.
            if (flyGuideMainLayer.getVisibility() == View.VISIBLE) {
                flyGuideMainLayer.setVisibility(View.GONE);
                return true;
            }

            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, true);
                return true;
            }

            if (currentFragment instanceof HomeFragment) {
                boolean finished = ((HomeFragment) currentFragment).scrollToTopIfNeeded();
                // A false result from scrollToTopIfNeeded stops here with back consumed; only true
                // goes on to the exit screen.
                if (!finished) return true;
            }

            startActivity(new Intent(this, ExitActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void markFromMain() {
        if (!TextUtils.equals(fromSource, "main")) {
            fromSource = "main";
        }
    }

    public String getFromSource() {
        return fromSource;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the guide whenever the activity is no longer visible, so it is gone on return.
        if (flyGuideMainLayer != null) {
            flyGuideMainLayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        if (adLoader != null) {
            adLoader.cancel("interstitial_exit");
        }
    }

    private class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long now = System.currentTimeMillis();
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK) || TextUtils.equals(action, Intent.ACTION_TIME_CHANGED)) {
                // The first broadcast after creation only records the time. Later ones compare
                // formatted dates: for example, last 23:59 on one day and now 00:00 the next
                // differ, so dayChanged gets true; within one day nothing is posted.
                final long lastCheckTime = viewModel.getLastCheckTime();
                if (-1 == lastCheckTime) {

                } else if (!TextUtils.equals(DateTimeUtils.formatDate(now), DateTimeUtils.formatDate(lastCheckTime))) {
                    viewModel.getDayChanged().postValue(true);
                }

                // Listeners are refreshed on every tick or clock change, whether or not the day
                // changed.
                HydrationPresenter presenter = ServiceLocator.getInstance().get(HydrationPresenter.class);
                presenter.notifyListeners(ReminderStatusView::onRefresh);
                presenter.isLoading();

            }
            // Saved for every received action, so the next comparison uses this broadcast's time.
            viewModel.setLastCheckTime(now);
        }
    }
}
