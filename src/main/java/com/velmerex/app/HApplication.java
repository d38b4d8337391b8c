/*
 * Sets up the app process: server settings, ad placement tracking and service registries, then
 * data work done only in the main process. onCreate fills the static instance, ServiceLocator,
 * JsonHelper and ComponentRegistry before BaseApplication initialises. In the main process it then
 * clears old ObjectBox files for some version codes, opens the store, preloads and syncs, and
 * registers a scene store with SceneRepository. That store turns wake and sleep times into a daily
 * window, and on reset it re-tracks two placements and shows the ongoing notification. Memory
 * callbacks are passed on to Glide.
 */
package com.velmerex.app;

import app.hydration.AbstractSceneStore;
import app.hydration.AdLoader;
import app.hydration.AdManager;
import hydration.AppInfo;
import hydration.BaseApplication;
import app.hydration.ComponentRegistry;
import hydration.ConfigModule;
import app.hydration.CupRepository;
import app.hydration.DateTimeUtils;
import hydration.FileUtils;
import app.hydration.JsonHelper;
import hydration.ModuleManager;
import app.hydration.NotificationParams;
import app.hydration.NotificationSettings;
import hydration.ProcessUtils;
import app.hydration.SceneRepository;
import app.hydration.SceneView;
import hydration.ServerConfig;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import hydration.SyncRepository;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.velmerex.app.core.data.BoxStoreHolder;
import com.velmerex.app.core.notification.NotificationController;

import io.objectbox.exception.DbException;

import org.json.JSONObject;

import java.io.File;

public class HApplication extends BaseApplication {

    private static HApplication instance;
    public static HApplication getInstance() {
        return instance;
    }

    @Override
    protected void initServerConfig() {
        ServerConfig.host = "service.example";
        ServerConfig.apiKey = "YOUR_API_SECRET";
        ServerConfig.configPath = "/api/v7/config/com.velmerex.reminder.perfect";
        ServerConfig.countryPath = "/api/v7/country/com.velmerex.reminder.perfect";
        ServerConfig.logPath = "/api/v7/log/com.velmerex.reminder.perfect";
        ServerConfig.crashPath = "/api/v7/crash/com.velmerex.reminder.perfect";
        ServerConfig.channel = "GP";
        ServerConfig.debugMode = false;
    }

    @Override
    protected void checkConfig() {
        // With no config available, placements are left untouched; otherwise the config is cast to
        // JSONObject without a check, so any other type throws ClassCastException.
        Object config = ModuleManager.getInstance().get(ConfigModule.class).getConfig();
        if (config == null) {
            return;
        }
        AdManager.getInstance().get(AdLoader.class).loadPlacements((JSONObject) config);
    }

    @Override
    protected void initAds() {
        // Runs only when the launch count is exactly 1; on every other launch it returns before
        // any placement is tracked here.
        if (1 != AppInfo.getLaunchCount()) return;
        AdManager adManager = AdManager.getInstance();
        AdLoader adLoader = adManager.get(AdLoader.class);
        adLoader.trackPlacement("interstitial_result", "application");
        adLoader.trackPlacement("interstitial_exit", "application");
        adLoader.trackPlacement("view_result", "application");
    }

    @Override
    public void onCreate() {
        // These steps come before super.onCreate(), so getInstance(), ServiceLocator, JsonHelper and
        // ComponentRegistry are ready while the base class initialises.
        instance = this;
        ServiceLocator.init(this);
        JsonHelper.init(ServiceLocator.getInstance());
        ComponentRegistry.init(this);
        super.onCreate();

        // Secondary processes stop here: they get the registries set above but no database,
        // preload, sync or scene store.
        if (!ProcessUtils.isMainProcess(this)) return;
        // The old store directory has to be removed before BoxStoreHolder.init opens the store, or
        // the stale files would be opened.
        clearObjectBoxOnFirstRun();
        // Open failures are printed and swallowed so startup continues, and the preload and sync
        // below still run. LinkageError is an Error rather than an Exception, so it needs its own
        // catch.
        try {
            BoxStoreHolder.init(this);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (LinkageError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //preload data
        ServiceLocator.getInstance().get(CupRepository.class).preload();
        ServiceLocator.getInstance().get(SyncRepository.class).sync();
        ComponentRegistry.getInstance().get(SceneRepository.class).setStore(new AbstractSceneStore() {

            // Looked up once, when this store object is created during onCreate, so
            // NotificationController must already be registered in ServiceLocator at that point.
            NotificationController notificationController = ServiceLocator.getInstance().get(NotificationController.class);

            @Override
            public boolean canShow(String sceneTag) {
                // sceneTag is ignored: every scene is allowed unless the reminder mode equals 1.
                return ServiceLocator.getInstance().get(SettingsStore.class).getReminderMode() != 1;
            }

            @Override
            public Long getWindowEnd() {
                // Example: wake 07:00 and sleep 12:00 give 18,000,000 ms, below 21,600,000, so
                // 22:00 today is returned. A sleep time earlier than the wake time gives a
                // negative span and takes the same fallback. getWindowStart uses the same test, so
                // both ends fall back together, to 08:00–22:00.
                SettingsStore settingsApi = ServiceLocator.getInstance().get(SettingsStore.class);
                long wakeTime = settingsApi.getWakeupTime();
                long sleepTime = settingsApi.getSleepTime();
                // Fall back to 22:00 when the awake span is shorter than six hours
                if (sleepTime - wakeTime < 21600000L) {
                    sleepTime = DateTimeUtils.todayAtWithSeconds(22, 0, 0);
                }
                return sleepTime;
            }

            @Override
            public Long getWindowStart() {
                SettingsStore settingsApi = ServiceLocator.getInstance().get(SettingsStore.class);
                long wakeTime = settingsApi.getWakeupTime();
                long sleepTime = settingsApi.getSleepTime();
                // Fall back to 08:00 when the awake span is shorter than six hours
                if (sleepTime - wakeTime < 21600000L) {
                    wakeTime = DateTimeUtils.todayAtWithSeconds(8, 0, 0);
                }
                return wakeTime;
            }

            @Override
            public void reset() {
                AdManager adManager = AdManager.getInstance();
                AdLoader adLoader = adManager.get(AdLoader.class);
                adLoader.trackPlacement("view_result", "scene");
                adLoader.trackPlacement("interstitial_result", "scene");
                notificationController.showOngoingNotification();
            }

            @Override
            public void saveParams(NotificationParams params) {
                super.saveParams(params);
            }

            @Override
            public String getSceneName(String sceneMark) {
                // Every scene mark maps to the same name, and the two methods below return null
                // for any scene.
                return "view_alert";
            }

            @Override
            public NotificationSettings getNotificationSettings(String scene) {
                return null;
            }

            @Override
            public SceneView getSceneConfig(String scene) {
                return null;
            }

        });
    }

    private void clearObjectBoxOnFirstRun() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isClearData = prefs.getBoolean("isClearData", false);
        // Only version codes 71, 72 and 74 get here, and only once: isClearData is set on the first
        // pass, so a store this version made is never cleared.
        if ((AppInfo.getVersionCode() == 71 || AppInfo.getVersionCode() == 72 || AppInfo.getVersionCode() == 74) && !isClearData) {
        // The objectbox directory under the files dir is deleted when present. The preferences
        // below are reset either way, and isClearData is written in the same apply, so the reset
        // values and the flag are saved together.
        File file = new File(getFilesDir(), "objectbox");
        if (file.exists()) {
                FileUtils.delete(file.getAbsolutePath(), false);
        }
        // Reset the stored id counter and the init flag
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putLong("key_current_id", 1L)
                    .putBoolean("is_init", false)
                    .putBoolean("isClearData", true)
                    .apply();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Glide failures are ignored, so the low-memory callback cannot fail; onTrimMemory
            // below does the same and passes the level on unchanged.
            Glide.get(this).onLowMemory();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            Glide.get(this).onTrimMemory(level);
        } catch (Exception ignored) {
        }
    }

}
