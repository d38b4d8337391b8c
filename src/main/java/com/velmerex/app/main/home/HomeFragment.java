/*
 * Shows today's water intake on the home tab as one RecyclerView: a header with the droplet
 * progress view, goal and cup labels, drink button and medal, then one row per drink record,
 * newest first. onViewCreated fetches the shared services, builds the header and adapter, binds
 * the header views, registers listeners and then fills the labels. A drink tap goes to DataEvents,
 * whose callbacks re-enable the button after a delay and choose which dialog follows. The cup,
 * settings and record listeners push changes back into the adapter, the records field and the
 * progress display. onDestroy removes every listener that was added.
 */
package com.velmerex.app.main.home;

import app.hydration.ServiceLocator;
import app.hydration.CupRepository;
import hydration.DataEvents;
import hydration.RatingRequester;
import app.hydration.HydrationStats;
import app.hydration.HydrationListener;
import app.hydration.SettingsStore;
import app.hydration.DrinkRecyclerAdapter;
import app.hydration.DrinkViewHolder;
import app.hydration.ClockIconDrawable;
import app.hydration.DateTimeUtils;
import app.hydration.GlideImageLoader;
import app.hydration.UnitConverter;
import app.hydration.TimeUtils;
import hydration.CupIconResolver;
import app.hydration.ServiceHub;
import app.hydration.DelayedTask;
import app.hydration.TaskCallback;
import app.hydration.JsonHelper;
import app.hydration.Analytics;
import app.hydration.DensityUtils;
import app.hydration.AdManager;
import app.hydration.AdLoader;
import app.hydration.ComponentRegistry;
import app.hydration.SceneRepository;
import app.hydration.KeyValueStore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velmerex.app.HApplication;
import com.velmerex.app.MainActivity;
import com.velmerex.app.core.data.CupEntity;
import com.velmerex.app.core.data.RecordBean;
import com.velmerex.app.core.notification.NotificationController;
import com.velmerex.app.main.base.BaseFragment;
import com.velmerex.app.main.base.BasePopupWindow;
import com.velmerex.app.main.views.BottleView2;
import com.velmerex.app.main.views.DashLineView;
import com.velmerex.app.main.views.WaterDropletsView2;
import com.velmerex.reminder.perfect.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.water_droplets_view)
    WaterDropletsView2 waterDropletsView;
    @BindView(R.id.iv_water_mascot)
    ImageView ivWaterMascot;
    @BindView(R.id.tv_drink_complete)
    TextView tvDrinkComplete;
    @BindView(R.id.tv_drink_target)
    TextView tvDrinkTarget;
    @BindView(R.id.ll_drink)
    LinearLayout llDrink;
    @BindView(R.id.fly_drink_next_time)
    FrameLayout flyDrinkNextTime;
    @BindView(R.id.fly_water_droplets)
    FrameLayout flyWaterDroplets;
    @BindView(R.id.iv_medals)
    ImageView ivMedals;
    @BindView(R.id.tv_current_cup)
    TextView tvCurrentCup;
    @BindView(R.id.cup_view)
    BottleView2 vCup;
    @BindView(R.id.iv_switch_cup)
    ImageView ivSwitchCup;
    @BindView(R.id.relNextTime)
    RelativeLayout relNextTime;
    @BindView(R.id.tv_drunk_days)
    TextView tvDrunkDays;
    @BindView(R.id.iv_water_background)
    ImageView ivWaterBackground;

    @BindDimen(R.dimen.card_radius)
    float mRadiusLockCup;
    @BindDimen(R.dimen.stroke_width)
    float mStrokeWidth;

    private HydrationStats recordManager;
    private SettingsStore goalManager;
    private CupRepository cupManager;
    private SettingsStore.SettingsListener goalListener;
    private CupRepository.CupListener cupListener;

    /**
     * True when amounts are shown in ml; otherwise values are converted with
     * UnitConverter.mlToFlOz. It is read in onViewCreated and later changed only by onUnitChanged.
     */
    private boolean useMetric;
    /**
     * Set after a drink when an interstitial is to be shown; while true, AfterDrinkDialog is
     * launched later from onResume() instead of right after the drink.
     */
    private boolean waitingInterstitial = false;
    /**
     * Guards playCompleteAnimation so the medal animation starts once. It is cleared only by
     * resetMedals and onDestroy().
     */
    private boolean animating = false;
    /**
     * Set by performDrinkClick while an interstitial is pending, so onResume() skips the deferred
     * AfterDrinkDialog once.
     */
    private boolean skipDeferredDialog = false;
    @SuppressWarnings("FieldCanBeLocal")
    private float dpUnit;
    /**
     * Today's records, newest first, or null before loadRecords runs; the summing loops allow
     * null. After each record change it is taken again from adapter.getItems(), so it follows what
     * the list shows.
     */
    private List<RecordBean> records;
    private DataEvents dataEvents;
    private DataEvents.DrinkEventListener drinkEventListener;
    private TextView valueText;
    private TextView timeText;
    private View dashBottomView;
    private HydrationListener recordListener;
    private NotificationController notificationController;
private SceneRepository sceneRepository;
    private AdLoader adLoader;
/**
 * currentCup and cupVolume are set together in onViewCreated and onCupSelected; cupVolume is the
 * capacity in ml that the cup labels format.
 */
private CupEntity currentCup;
private float cupVolume;
    private RecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Simulates a tap on the drink button, so it does nothing before the header is bound. If an
     * interstitial is still pending, the next onResume() drops it instead of launching AfterDrinkDialog.
     */
    public void performDrinkClick() {
        if (llDrink != null) {
            if (waitingInterstitial) {
                skipDeferredDialog = true;
            }
            llDrink.performClick();
        }
    }

    /**
     * Copies llDrink's drawing cache into a new Bitmap. Returns null when the header is not bound
     * yet, or when the cache is null or already recycled. The cache is switched off again before
     * returning.
     */
    public Bitmap captureDrinkBitmap() {
        Bitmap bitmap = null;
        if (llDrink != null) {
            llDrink.setDrawingCacheEnabled(true);
            Bitmap cache = llDrink.getDrawingCache();
            if (cache != null && !cache.isRecycled()) {
                bitmap = Bitmap.createBitmap(cache);
            }
            llDrink.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

    /**
     * Gives llDrink's bounds in window coordinates. For example, a location of (40, 600) and a
     * size of 300×120 give (40, 600, 340, 720). The rect stays empty while the header is not
     * bound.
     */
    public Rect getDrinkRect() {
        Rect rect = new Rect();
        if (llDrink != null) {
            int[] loc = new int[2];
            llDrink.getLocationInWindow(loc);
            rect.set(loc[0], loc[1], loc[0] + llDrink.getWidth(), loc[1] + llDrink.getHeight());
        }
        return rect;
    }

    /**
     * Returns false when it had to jump to position 0. Returns true when the first visible item is
     * already 0, or when no layout manager exists yet.
     */
    public boolean scrollToTopIfNeeded() {
        // Scroll back to the top unless the list already starts at the first item
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != 0) {
            recyclerView.scrollToPosition(0);
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1.2dp in pixels, used below as the stroke width of the clock icon.
        dpUnit = DensityUtils.dpToPx(HApplication.getInstance(), 1.2f);
        adLoader = AdManager.getInstance().get(AdLoader.class);
        recordManager = ServiceLocator.getInstance().get(HydrationStats.class);
        dataEvents = ServiceLocator.getInstance().get(DataEvents.class);
        cupManager = ServiceLocator.getInstance().get(CupRepository.class);
        goalManager = ServiceLocator.getInstance().get(SettingsStore.class);
        sceneRepository = ComponentRegistry.getInstance().get(SceneRepository.class);
        notificationController = ServiceLocator.getInstance().get(NotificationController.class);
        // Read once here; later unit switches arrive through onUnitChanged.
        useMetric = goalManager.isMetricUnit();
        recyclerView = view.findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecordAdapter();
        // The parent is passed only so the header gets layout params; attachToRoot is false
        // because the adapter places the header as its first item.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_home_list, recyclerView, false);

        waterDropletsView = header.findViewById(R.id.water_droplets_view);
        ivWaterBackground = header.findViewById(R.id.iv_water_background);
        ivWaterBackground.setVisibility(View.VISIBLE);
        adapter.setHeaderView(header);
        adapter.refresh();

        recyclerView.setAdapter(adapter);

        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged and refresh rebind rows in place instead
        // of cross-fading them.
        animator.setSupportsChangeAnimations(false);

        // Every @BindView field lives in the header, so the fields are bound against it here;
        // shouldBindViews returns false. This overwrites the two fields looked up just above with
        // views of the same ids.
        ButterKnife.bind(this, header);

        llDrink.setOnClickListener(this::onDrinkClick);

        valueText = header.findViewById(R.id.tv_value);
        timeText = header.findViewById(R.id.tv_time);
        dashBottomView = header.findViewById(R.id.dash_bottom);

        updateTimeText();

        ImageView cupImage = header.findViewById(R.id.cup);
        ClockIconDrawable drawable = new ClockIconDrawable();
        drawable.setStrokeWidth(dpUnit);
        cupImage.setImageDrawable(drawable);

        // Listeners are added before the initial reads below. onDestroy removes each of them.
        registerListeners();

        currentCup = cupManager.getCurrentCup();
        cupVolume = currentCup.getCapacity();

        // The order matters. updateCupText needs tvCurrentCup and valueText set above,
        // updateProgress sums the records that loadRecords fills, and updateNextTimeCard inside it
        // needs dashBottomView.
        updateCupText();
        loadRecords();
        updateProgress(false);
        updateCupSize();
        updateDrunkDays(recordManager.getTargetDayCount());

        ivSwitchCup.setOnClickListener(this::onSwitchCupClick);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean shouldBindViews() {
        return false;
    }

    /**
     * Records one drink of the current cup through DataEvents and logs a "drink" analytics event.
     * The event carries the unit, the cup amount, today's total and the source activity's origin.
     */
    private void onDrinkClick(View view) {
        adLoader.recordEvent("interstitial_result", "animation_create");
        // In this class, the button is enabled again only inside the DelayedTask callbacks in
        // registerListeners.
        llDrink.setEnabled(false);

        float capacity = currentCup.getCapacity();
        dataEvents.recordDrink(capacity, currentCup.getCupSize());

        JSONObject object = new JSONObject();

        FragmentActivity activity = getActivity();
        try {
            object.put("unit", useMetric ? "ml" : "fl oz");
            object.put("capacity", Math.round(useMetric ? capacity : UnitConverter.mlToFlOz(capacity)));

            // Carry the total amount today
            int total = 0;
            if (records != null) {
                for (RecordBean record : records) {
                    // Each record is rounded before it is added, in the display unit, just as in
                    // updateProgress. For example, two records of 250.4 ml give 500, not 501.
                    total += Math.round(useMetric ? record.getScaledValue() : UnitConverter.mlToFlOz(record.getScaledValue()));
                }
            }
            object.put("total", total);

            if (activity instanceof MainActivity) {
                object.put("from", ((MainActivity) activity).getFromSource());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Analytics.logEvent("main", "drink", object);

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).markFromMain();
        }
    }

    private void onSwitchCupClick(View view) {
        SwitchCupDialog.show(getActivity());
        Analytics.logEvent("main", "change_click", null);
    }

    /**
     * Hooks into day changes from MainActivity's shared ViewModel and into the four services. The
     * anonymous listeners are kept in fields so onDestroy can remove exactly these instances.
     */
    private void registerListeners() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Observed with the fragment itself as lifecycle owner. Each change calls
            // onDayChanged.
            ViewModelProviders.of(activity).get(MainActivity.MainViewModel.class).getDayChanged().observe(this, this::onDayChanged);
        }
        dataEvents.addListener(drinkEventListener = new DataEvents.DrinkEventListener() {
            @Override
            public void onDrinkRecorded(boolean achieveGoal) {
                int delay = 0;
                boolean showGoalAchieved = false;
                // The extra 600 ms is added only when the goal was just reached and the
                // further-reminder dialog has not been shown today. It is added even if that
                // reminder is switched off.
                if (achieveGoal) {
                    long time = goalManager.getFurtherReminderDialogTime();
                    // Compares formatted calendar dates. A stored time of 0 or less counts as
                    // never shown.
                    boolean sameDay = time > 0 && DateTimeUtils.formatDate(time).equals(DateTimeUtils.formatDate(DateTimeUtils.currentMillis()));
                    if (!sameDay) {
                        showGoalAchieved = goalManager.isFurtherReminder();
                        delay = 600;
                    }
                }
                boolean finalShowGoalAchieved = showGoalAchieved;
                DelayedTask delayedTask = ServiceHub.getInstance().get(DelayedTask.class);
                // Fires after 1000 ms, or after 1600 ms on the goal-reached path above.
                delayedTask.start(1000 + delay, 0, new TaskCallback() {
                    @Override
                    public void onComplete(long elapsed) {
                        // A null llDrink means the view is gone, so the callback does nothing, not
                        // even re-enabling the button.
                        if (llDrink == null) return;

                        llDrink.setEnabled(true);

                        boolean showInterstitial = true;

                        if (finalShowGoalAchieved) {
                            AchieveGoalDialog.show(getActivity(), this::onAchieveAction);
                            // Storing now makes the next goal-reached drink today skip the dialog
                            // and its extra delay.
                            goalManager.setFurtherReminderDialogTime(DateTimeUtils.currentMillis());
                            showInterstitial = false;
                        }
                        // Cleared first so a flag left by an earlier drink does not linger when
                        // the goal dialog replaces the ad path.
                        waitingInterstitial = false;
                        if (showInterstitial) {
                            // When an interstitial is to be shown, the after-drink dialog waits
                            // for onResume().
                            waitingInterstitial = adLoader.shouldShow("interstitial_result", "animation_complete");
                            // With no interstitial, the after-drink dialog opens right away;
                            // otherwise onResume opens it later.
                            if (!waitingInterstitial) {
                                AfterDrinkDialog.launch(getActivity(), true);
                            }
                        }
                        finishDrink();
                    }

                    private void onAchieveAction(int type) {
                        // The negative button turns the further reminder off, so later
                        // goal-reached drinks skip AchieveGoalDialog.
                        if (type == DialogInterface.BUTTON_NEGATIVE) {
                            goalManager.setFurtherReminder(false);
                        }
                    }
                });
            }

            @Override
            public void onRatingRequested() {
                // The rating path also waits 1000 ms and re-enables the button. It then shows the
                // rate dialog instead of any after-drink or goal dialog.
                ServiceHub.getInstance().get(DelayedTask.class).start(1000, 0, new TaskCallback() {
                    @Override
                    public void onComplete(long elapsed) {
                        if (llDrink == null) return;

                        llDrink.setEnabled(true);

                        RateUsDialog.show(getActivity());

                        ServiceLocator.getInstance().get(RatingRequester.class).request();
                        finishDrink();
                    }
                });
            }

            // Shared last step of both delayed paths. It saves the drink moment under
            // "pull_drink", sets the time label to the current time and refreshes the ongoing
            // notification.
            private void finishDrink() {
                // Store the drink time and refresh the time label
                ComponentRegistry.getInstance().get(KeyValueStore.class).putLong("pull_drink", System.currentTimeMillis());
                updateTimeText();
                notificationController.showOngoingNotification();
            }
        });

        cupManager.addListener(cupListener = new CupRepository.CupListener() {
            @Override
            public void onCupSelected(CupEntity cupBean) {
                // Only the labels and the bottle size change; existing records keep the cup size
                // they were stored with.
                cupVolume = cupBean.getCapacity();
                currentCup = cupBean;
                updateCupText();
                updateCupSize();
            }

            @Override
            public void onCupRemoved(CupEntity cupBean) {
            }
        });
        goalManager.addListener(goalListener = new SettingsStore.SettingsListener() {
            @Override
            public void onUnitChanged(boolean useMetric) {
                HomeFragment.this.useMetric = useMetric;
                updateCupText();
                updateProgress(false);
                // Rebinds every row so the record amounts switch unit too.
                adapter.refresh();
            }

            @Override
            public void onIntakeChanged(float intake, boolean auto) {
                // Animates the droplets from their current value toward the sum, against the new
                // goal.
                updateProgress(true);
            }

            @Override
            public void onWeightChanged(float oldRecommended, float newRecommended, boolean auto) {
            }

            @Override
            public void onFurtherReminderChanged(boolean isRemind) {
            }
        });
        recordManager.addListener(recordListener = new HydrationListener() {
            @Override
            protected void onRecordAdded(RecordBean bean) {
                super.onRecordAdded(bean);
                // Inserting at 0 keeps the newest-first order that loadRecords sorts into.
                adapter.insert(0, bean);
                // records is taken from the adapter after each change, so the sums in
                // updateProgress match the rows shown.
                records = adapter.getItems();
                updateProgress(true);
            }

            @Override
            protected void onRecordUpdated(float originalAmount, RecordBean bean) {
                super.onRecordUpdated(originalAmount, bean);
                adapter.update(bean);
                records = adapter.getItems();
                updateProgress(true);
            }

            @Override
            protected void onRecordRemoved(RecordBean bean) {
                super.onRecordRemoved(bean);
                adapter.remove(bean);
                records = adapter.getItems();
                updateProgress(true);
            }

            @Override
            protected void onTargetCountChanged(int targetCount) {
                super.onTargetCountChanged(targetCount);
                updateDrunkDays(targetCount);
            }
        });
    }

    /**
     * A new day reloads today's records and resets the medal, so the completion animation can play
     * again. Progress then animates from the old value down to the new sum.
     */
    private void onDayChanged(Boolean changed) {
        if (changed) {
            loadRecords();
            resetMedals();
            updateProgress(true);
        }
    }

    /**
     * With no records, the next-time card is a full card whose bottom margin equals its top
     * margin, and the dash line is hidden. With records, it takes the top-only background and no
     * bottom margin, so it runs into the rows below.
     */
    private void updateNextTimeCard() {
        boolean empty = adapter.getItems().size() == 0;
        dashBottomView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        flyDrinkNextTime.setBackgroundResource(empty ? R.drawable.bg_card : R.drawable.bg_card_top);

        // This expects the card's first child to be a RelativeLayout with FrameLayout params; any
        // other layout would fail this cast.
        RelativeLayout layout = (RelativeLayout) flyDrinkNextTime.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.bottomMargin = empty ? params.topMargin : 0;
        layout.setLayoutParams(params);
    }

    /**
     * The animating guard lets the medal sequence start only once until resetMedals or onDestroy
     * clears it. This matters because onProgressAnimated calls this on every frame at or past the
     * goal.
     */
    private void playCompleteAnimation(boolean withAnim) {
        if (animating) return;

        animating = true;
        if (withAnim) {
            // First perform the zoom animation, then load the image, and then perform the display animation
            AnimatorSet animatorSet = new AnimatorSet();
            // Step one shrinks and fades the droplets and the background to nothing over 400 ms.
            // The medal grows in only after this ends.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(waterDropletsView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(waterDropletsView, "scaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(waterDropletsView, "scaleY", 1f, 0f),
                    ObjectAnimator.ofFloat(ivWaterBackground, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(ivWaterBackground, "scaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(ivWaterBackground, "scaleY", 1f, 0f));

            animatorSet.setDuration(400);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Activity activity = getActivity();
                    // The animation can end after the activity has finished, so the medal load and
                    // its animation are skipped then.
                    if (activity != null && !activity.isFinishing()) {
                        setViewScale(ivWaterBackground, 0);
                        GlideImageLoader.loadImage(context, ivMedals, R.drawable.ic_home_medals);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(ivMedals, "alpha", 0f, 1f),
                                ObjectAnimator.ofFloat(ivMedals, "scaleX", 0f, 1f),
                                ObjectAnimator.ofFloat(ivMedals, "scaleY", 0f, 1f));

                        animatorSet.setDuration(200);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.start();
                    }
                }
            });
            animatorSet.start();
        } else {
            // The non-animated path hides the droplets and background at once and shows the medal
            // at full opacity. It is used when progress is drawn without animation and the goal is
            // already met.
            setViewScale(waterDropletsView, 0);
            setViewScale(ivWaterBackground, 0);
            GlideImageLoader.loadImage(context, ivMedals, R.drawable.ic_home_medals);
            ivMedals.setAlpha(1f);
        }
    }

    /**
     * Undoes playCompleteAnimation. The droplets and background return to full size and opacity,
     * the medal image is cleared, and the medal is hidden with alpha 0.
     */
    private void resetMedals() {
        animating = false;
        setViewScale(waterDropletsView, 1);
        setViewScale(ivWaterBackground, 1);

        Glide.with(context).clear(ivMedals);
        ivMedals.setImageBitmap(null);
        // refreshHeaderImages reloads the medal only when its alpha is 1, so this alpha also marks
        // the medal as not earned.
        ivMedals.setAlpha(0f);
    }

    private void updateCupSize() {
        vCup.setSize(currentCup.getCupSize());
    }

    private void updateTimeText() {
        if (timeText != null) {
            timeText.setText(DateTimeUtils.formatTime(TimeUtils.currentTime()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateCupSize();

        JSONObject object = new JSONObject();
        JsonHelper.put(object, "tab", String.valueOf(0));
        Analytics.logEvent("main", "tab_show", object);

        // The deferred-dialog steps below run only when the lifecycle has not yet reached RESUMED
        // at this point.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        // A deferred after-drink dialog is launched here unless performDrinkClick asked to skip it.
        // skipDeferredDialog is consumed either way, so the skip applies once.
        if (waitingInterstitial && !skipDeferredDialog) {
            waitingInterstitial = false;
            AfterDrinkDialog.launch(getActivity(), false);
        }

        if (skipDeferredDialog) {
            skipDeferredDialog = false;
        }
    }

    /**
     * Rounds cupVolume in the display unit; for example, 249.6 in metric gives "250ml". The same
     * text goes to the cup label and to the header's value label.
     */
    private void updateCupText() {
        String cupText;
        if (useMetric) {
            cupText = Math.round(cupVolume) + "ml";
        } else {
            cupText = Math.round(UnitConverter.mlToFlOz(cupVolume)) + "fl oz";
        }
        tvCurrentCup.setText(cupText);
        valueText.setText(cupText);
    }

    private void loadRecords() {
        records = recordManager.getTodayRecords();
        // Sorts the returned list in place by descending time, so the newest drink comes first.
        Collections.sort(records, (first, second) -> Long.compare(second.getTime(), first.getTime()));
        adapter.setAll(records);
    }

    /**
     * A count of 0 shows the start prompt, 1 uses the singular template and any other count uses
     * the plural one.
     */
    private void updateDrunkDays(int drunkDays) {
        if (drunkDays == 0) {
            tvDrunkDays.setText(R.string.text_start_drink);
        } else {
            String strDays = drunkDays + "";
            String fullText = getString(drunkDays == 1 ? R.string.str_format_drinked_day : R.string.str_format_drinked_days);
            // The index of %s in the template is also where the number starts after formatting, as
            // long as nothing before %s changes length. For example, with %s at index 4 and 12
            // days, the bold 1.4× span covers characters 4 to 6. A template without %s is shown as
            // it is, without the number.
            int idx = fullText.indexOf("%s");
            if (idx >= 0) {
                fullText = String.format(fullText, strDays);
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + strDays.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1.4f), idx, idx + strDays.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvDrunkDays.setText(ssb);
            } else {
                tvDrunkDays.setText(fullText);
            }
        }
    }

    /**
     * Sums the records and rounds the goal, both in the display unit, then sets the droplet
     * maximum and both labels. It draws the progress at once or animates it, refreshes the
     * next-time card and refreshes the notification when the bar is enabled.
     */
    private void updateProgress(boolean withAnim) {
        int sum = 0;
        if (records != null) {
            for (RecordBean record : records) {
                sum += Math.round(useMetric ? record.getScaledValue() : UnitConverter.mlToFlOz(record.getScaledValue()));
            }
        }

        float intake = goalManager.getIntakeGoal();
        int totalValue = Math.round(useMetric ? intake : UnitConverter.mlToFlOz(intake));
        waterDropletsView.setMaxVal(totalValue);

        String unit = useMetric ? "ml" : "fl oz";
        tvDrinkTarget.setText(String.format("%s%s", totalValue, unit));
        if (!withAnim) {
            tvDrinkComplete.setText(String.format("%s%s", sum, unit));
            waterDropletsView.setProgressVal(sum);
            // When the goal rounds to 0, this holds even with no records.
            if (sum >= totalValue) {
                playCompleteAnimation(false);
            }
        } else {
            // The animation runs for 900 ms from the value now drawn to the new sum. For example,
            // with a goal of 2000, a progress of 1800 and a new sum of 2050, the medal sequence
            // starts on the first frame at or above 2000.
            float origin = waterDropletsView.getProgressVal();
            // reached is fixed before the animation starts, so an animation that ends below the
            // goal never triggers the medal.
            boolean reached = sum >= totalValue;
            ValueAnimator animator = ValueAnimator.ofFloat(origin, sum).setDuration(900);
            animator.addUpdateListener(animation -> onProgressAnimated(unit, reached, totalValue, animation));
            animator.start();
        }
        updateNextTimeCard();

        if (goalManager.isNotificationBarShown()) {
            notificationController.showOngoingNotification();
        }
    }

    /**
     * Runs on every animator frame. Frames that arrive after the activity has gone or is finishing
     * are ignored.
     */
    private void onProgressAnimated(String unit, boolean reached, int totalValue, ValueAnimator animation) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            float value = (float) animation.getAnimatedValue();
            // The cast truncates, so 1999.7 shows as 1999; the last frame equals the integer sum
            // exactly.
            tvDrinkComplete.setText(String.format("%s%s", (int) value, unit));
            waterDropletsView.setProgressVal(value);
            if (reached && value >= totalValue) {
                playCompleteAnimation(true);
            }
        }
    }

    /**
     * Every listener added in registerListeners is removed here. The null check covers an exit
     * before onViewCreated assigned adLoader.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        goalManager.removeListener(goalListener);
        recordManager.removeListener(recordListener);
        cupManager.removeListener(cupListener);
        dataEvents.removeListener(drinkEventListener);
        animating = false;
        if (adLoader != null) {
            adLoader.cancel("interstitial_result");
        }
    }

    /**
     * One value drives opacity and both scales: 0 hides and collapses the view, 1 restores it.
     */
    private void setViewScale(View view, float scale) {
        view.setAlpha(scale);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Opens a 100dp-wide edit/delete popup under the record's value label. Focusable and
     * outside-touchable let a tap elsewhere dismiss it; each action also dismisses it after
     * running.
     */
    private void showRecordPopup(final RecordBean bean, View anchor) {
        Context context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_edit, null);
        BasePopupWindow popupWindow = new BasePopupWindow(contentView, DensityUtils.dpToPx(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(v -> deleteRecord(bean, popupWindow, v));
        contentView.findViewById(R.id.tv_modify).setOnClickListener(v -> editRecord(bean, popupWindow, v));
        popupWindow.setElevation(16);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOffset(DensityUtils.dpToPx(context, 91));
        popupWindow.showAsDropDown(anchor);
    }

    private void deleteRecord(RecordBean bean, BasePopupWindow popup, View view) {
        // The observer is added before removeRecord so it is in place when the removal is
        // notified. It unregisters itself on the first removal it sees and rebinds the final
        // position, so the row now at the end takes the bottom styling from bindContent.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                adapter.unregisterAdapterDataObserver(this);
                int last = adapter.getItemCount() - 1;
                if (last > 0) {
                    adapter.notifyItemChanged(last);
                }
            }
        });
        removeRecord(bean);
        Analytics.logEvent("main", "delete", null);
        popup.dismiss();
    }

    private void editRecord(RecordBean bean, BasePopupWindow popup, View view) {
        openModifyDialog(bean);
        Analytics.logEvent("main", "edit", null);
        popup.dismiss();
    }

    private void openModifyDialog(RecordBean record) {
        ModifyRecordDialog.show(getActivity(), record);
    }

    private void removeRecord(RecordBean bean) {
        recordManager.removeRecord(bean);
    }

    /**
     * Runs on every header bind. The null checks cover a bind that happens before ButterKnife.bind
     * in onViewCreated has set the fields.
     */
    private void refreshHeaderImages() {
        if (ivWaterMascot != null) {
            GlideImageLoader.loadImage(context, ivWaterMascot, R.drawable.ic_water_mascot);
        }
        if (waterDropletsView != null) {
            waterDropletsView.setVisibility(View.VISIBLE);
        }
        // The medal is reloaded only when it is already fully visible, meaning the goal was
        // completed.
        if (ivMedals != null && ivMedals.getAlpha() == 1f) {
            GlideImageLoader.loadImage(context, ivMedals, R.drawable.ic_home_medals);
        }
        if (vCup != null) {
            updateCupSize();
        }
        if (ivSwitchCup != null) {
            GlideImageLoader.loadImage(context, ivSwitchCup, R.drawable.ic_switch_cup);
        }
    }

    /**
     * List adapter for the header and the record rows. Row backgrounds make the records read as
     * one card: a middle piece for each row and a bottom piece for the last one.
     */
    private class RecordAdapter extends DrinkRecyclerAdapter<RecordBean> {

        private Drawable bottomBackground;
        private Drawable middleBackground;

        RecordAdapter() {
            // Loaded once through the fragment's resources, which works because the adapter is
            // built in onViewCreated while the fragment is attached.
            this.bottomBackground = getResources().getDrawable(R.drawable.bg_card_bottom);
            this.middleBackground = getResources().getDrawable(R.drawable.bg_card_middle);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        protected DrinkViewHolder createHeaderViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected void bindHeader(DrinkViewHolder holder) {
            refreshHeaderImages();
        }

        @Override
        protected void bindContent(DrinkViewHolder vh, int position) {
            ViewHolder holder = (ViewHolder) vh;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // Only the last record gets a bottom margin, equal to its left margin, plus the
                // bottom background. For example, with getItemCount() of 4, position 2 is styled
                // as the bottom and positions 0 and 1 as middle rows.
                marginParams.bottomMargin = position == getItemCount() - 2 ? marginParams.leftMargin : 0;
                holder.itemView.setLayoutParams(marginParams);
            }
            holder.itemView.setBackground(position == getItemCount() - 2 ? bottomBackground : middleBackground);

            RecordBean record = getItem(position);
            float value = record.getScaledValue();
            int intValue = Math.round(useMetric ? value : UnitConverter.mlToFlOz(value));
            holder.tvValue.setText(String.format("%s%s", String.valueOf(intValue), useMetric ? "ml" : "fl oz"));
            String time = DateTimeUtils.formatTime(record.getTime());
            holder.tvTime.setText(time);

            // A tap on the row opens the edit/delete popup, anchored at this row's value label.
            holder.itemView.setOnClickListener(v -> onRecordClick(record, holder, v));

            GlideImageLoader.loadImage(context, holder.ivCup, CupIconResolver.resolve(record.getCupSize()));

            // Hides the dash separator under the last record.
            holder.dashBottom.setVisibility(position == getItems().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        private void onRecordClick(RecordBean record, ViewHolder holder, View v) {
            showRecordPopup(record, holder.tvValue);
        }

        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.item_drink_record;
        }
    }

    /**
     * Used both for record rows and for the header. The generated binding looks views up
     * optionally, so ids that the header lacks leave those fields null.
     */
    static class ViewHolder extends DrinkViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.iv_cup)
        ImageView ivCup;
        @BindView(R.id.dash_bottom)
        DashLineView dashBottom;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
