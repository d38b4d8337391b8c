/*
 * Robolectric tests of MediationManager. Each test loads placements from JSON, each with an
 * adCount, optional load and show scenes, and a waterfall of network configs. AdFill.fill sets
 * whether the networks answer with an ad, and idling the main looper lets pending loads finish.
 * Every listener callback is appended to events, so a test checks the whole sequence in order.
 */
package app.hydration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.velmerex.app.TestClock;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {

    @Rule
    public final TestClock clock = new TestClock();

    private MediationManager ads;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The app's own placements, loaded at start, answer no fill before the test listens.
        ShadowLooper.idleMainLooper();
        ads = (MediationManager) AdManager.getInstance().get(AdLoader.class);
        ads.addListener(new ManagerListener() {
            public void onPlacementLoaded(Placement placement) {
                events.add("loaded " + placement.getName());
            }

            public void onPlacementFailed(Placement placement, int error) {
                events.add("failed " + placement.getName() + " " + error);
            }

            public void onPlacementShown(Placement placement) {
                events.add("shown " + placement.getName());
            }

            public void onPlacementClicked(Placement placement) {
                events.add("clicked " + placement.getName());
            }
        });
    }

    /**
     * org.json accepts the unquoted keys and values the tests write.
     */
    private void placements(String json) throws Exception {
        ads.loadPlacements(new JSONObject(json));
    }

    /**
     * With adCount 1, the single ad is shown on the first report and the second report finds
     * nothing left, so only one shown event follows.
     */
    @Test
    public void filledPlacementLoadsAndItsAdShowsOnce() throws Exception {
        AdFill.fill = true;
        placements("{interstitial_result: {adCount: 1, adConfigs: [{network: admob, adUnitId: u1, adType: interstitial}]}}");

        // With no scenes listed, animation_create is accepted and starts the load, which completes
        // once the looper is idled.
        assertTrue(ads.record("interstitial_result", "animation_create"));
        ShadowLooper.idleMainLooper();
        assertTrue(ads.hasAd("interstitial_result"));

        assertTrue(ads.report("interstitial_result", "animation_complete"));
        assertFalse(ads.report("interstitial_result", "animation_complete"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded interstitial_result", "shown interstitial_result"), events);
    }

    /**
     * The one-show rule also holds for a Facebook interstitial: one shown event, not two.
     */
    @Test
    public void facebookInterstitialShownOnceIsReportedOnce() throws Exception {
        AdFill.fill = true;
        placements("{interstitial_result: {adCount: 1, adConfigs: [{network: facebook, adUnitId: u1, adType: interstitial}]}}");
        ads.record("interstitial_result", "animation_create");
        ShadowLooper.idleMainLooper();
        assertTrue(ads.report("interstitial_result", "animation_complete"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded interstitial_result", "shown interstitial_result"), events);
    }

    /**
     * A placement's configs are tried in order until one fills. A placement whose only config
     * fails reports one failure and stops loading.
     */
    @Test
    public void failedNetworkFallsThroughToNextConfigAndExhaustedWaterfallFails() throws Exception {
        placements("{view_result: {adCount: 1, adConfigs: [{network: admob, adUnitId: u1, adType: native},"
                + " {network: mopub, adUnitId: u2, adType: native}, {network: facebook, adUnitId: u3, adType: native}]},"
                + " interstitial_exit: {adCount: 1, adConfigs: [{network: inmobi, adUnitId: '42', adType: interstitial}]}}");

        // AdMob is asked with no fill; by the time it fails, the next networks fill.
        assertTrue(ads.trackPlacement("view_result", "main_create"));
        assertTrue(ads.isLoading("view_result"));
        // A second track while the first load is still pending is refused.
        assertFalse(ads.trackPlacement("view_result", "main_create"));
        // Fill is turned on after the first request, so a later config in the waterfall fills it,
        // and only one loaded event is heard.
        AdFill.fill = true;
        ShadowLooper.idleMainLooper();
        assertTrue(ads.hasAd("view_result"));

        AdFill.fill = false;
        assertTrue(ads.trackPlacement("interstitial_exit", "main_create"));
        ShadowLooper.idleMainLooper();
        assertFalse(ads.hasAd("interstitial_exit"));
        assertFalse(ads.isLoading("interstitial_exit"));
        // The failure's error code is the ordinal of InMobi's NO_FILL status.
        assertEquals(List.of("loaded view_result", "failed interstitial_exit " + InMobiAdRequestStatus.StatusCode.NO_FILL.ordinal()), events);
    }

    /**
     * loadScenes and showScenes limit where record and report act, and an unknown placement is
     * refused. With adCount 2, two shows succeed and then no ad is left.
     */
    @Test
    public void scenesAndAdCountRuleLoadingAndShowing() throws Exception {
        AdFill.fill = true;
        placements("{interstitial_result: {adCount: 2, loadScenes: [splash], showScenes: [animation_complete],"
                + " adConfigs: [{network: facebook, adUnitId: u1, adType: interstitial}]}}");

        assertFalse(ads.record("interstitial_result", "main_create"));
        assertFalse(ads.record("unknown", "splash"));
        assertTrue(ads.record("interstitial_result", "splash"));
        ShadowLooper.idleMainLooper();

        // result_back is not a show scene, so nothing is shown and both ads stay for the next two
        // reports.
        assertFalse(ads.report("interstitial_result", "result_back"));
        assertTrue(ads.report("interstitial_result", "animation_complete"));
        assertTrue(ads.report("interstitial_result", "animation_complete"));
        assertFalse(ads.hasAd("interstitial_result"));
    }

    /**
     * A banner clicked once has its config skipped for the rest of the day. The next load of the
     * placement comes from the following config, here a Facebook AdView instead of the AdMob one.
     */
    @Test
    public void clickedBannerConfigIsSkippedForTheRestOfTheDay() throws Exception {
        clock.at(10, 0);
        AdFill.fill = true;
        placements("{scene_alert: {adCount: 1, adConfigs: [{network: admob, adUnitId: u1, adType: banner, size: small},"
                + " {network: facebook, adUnitId: u2, adType: banner, size: small}]}}");
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        ads.trackPlacement("scene_alert", "scene");
        ShadowLooper.idleMainLooper();
        // load puts the banner view into the container as its first child.
        assertTrue(ads.load("scene_alert", container));
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        container.getChildAt(0).performClick();
        // cancel succeeds for the loaded banner before the placement is tracked again.
        assertTrue(ads.cancel("scene_alert"));

        ads.trackPlacement("scene_alert", "scene");
        ShadowLooper.idleMainLooper();
        assertTrue(ads.load("scene_alert", container));
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(List.of("loaded scene_alert", "clicked scene_alert", "loaded scene_alert"), events);
    }
}
