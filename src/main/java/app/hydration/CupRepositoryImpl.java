package app.hydration;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velmerex.app.core.data.BoxStoreHolder;
import com.velmerex.app.core.data.CupEntity;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Cups stored in ObjectBox. The current cup's id and the "default cups created" flag live in the
 * default SharedPreferences under key_current_id and is_init, which HApplication resets when it
 * clears the store.
 */
public class CupRepositoryImpl extends ListenerRegistry<CupRepository.CupListener> implements CupRepository {

    /** Default capacities in ml, one per standard cup size 1 to 5; size 6 is for custom cups. */
    private static final float[] DEFAULT_CAPACITIES = {100, 200, 300, 400, 500};
    /** The 300 ml cup is current until the user picks another. */
    private static final int DEFAULT_CURRENT = 2;

    private final SharedPreferences prefs;
    private Box<CupEntity> cupBox;

    /**
     * Without a BoxStore only the default cups are offered, unstored, with the 300 ml one current.
     */
    public CupRepositoryImpl() {
        BoxStore store = BoxStoreHolder.getBoxStore();
        if (store != null) {
            cupBox = store.boxFor(CupEntity.class);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getAppContext());
    }

    @Override
    public void preload() {
        if (cupBox == null || prefs.getBoolean("is_init", false)) {
            return;
        }
        List<CupEntity> cups = defaultCups();
        for (CupEntity cup : cups) {
            cupBox.put(cup);
        }
        prefs.edit()
                .putLong("key_current_id", cups.get(DEFAULT_CURRENT).getId())
                .putBoolean("is_init", true)
                .apply();
    }

    private static List<CupEntity> defaultCups() {
        List<CupEntity> cups = new ArrayList<>();
        for (int i = 0; i < DEFAULT_CAPACITIES.length; i++) {
            CupEntity cup = new CupEntity();
            cup.setCupSize(i + 1);
            cup.setCapacity(DEFAULT_CAPACITIES[i]);
            cups.add(cup);
        }
        return cups;
    }

    @Override
    public CupEntity getCurrentCup() {
        long currentId = prefs.getLong("key_current_id", 0);
        for (CupEntity cup : getCups()) {
            // Stored cups never have id 0.
            if (currentId != 0 && cup.getId() == currentId) {
                return cup;
            }
        }
        return defaultCups().get(DEFAULT_CURRENT);
    }

    @Override
    public List<CupEntity> getCups() {
        return cupBox != null ? cupBox.getAll() : defaultCups();
    }

    @Override
    public void setCurrentCup(CupEntity cup) {
        prefs.edit().putLong("key_current_id", cup.getId()).apply();
        notifyListeners(listener -> listener.onCurrentCupChanged(cup));
    }

    @Override
    public void addCup(CupEntity cup) {
        if (cupBox != null) {
            cupBox.put(cup);
        }
        notifyListeners(listener -> listener.onCupAdded(cup));
    }
}
