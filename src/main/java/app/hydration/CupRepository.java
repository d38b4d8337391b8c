package app.hydration;

import com.velmerex.app.core.data.CupEntity;

import java.util.List;

/**
 * The cups a drink can be logged with, and the current one.
 */
public interface CupRepository extends RepositoryBase, ListenerSource<CupRepository.CupListener> {

    /**
     * Creates the default cups on the first start.
     */
    void preload();

    /**
     * Never null.
     */
    CupEntity getCurrentCup();

    List<CupEntity> getCups();

    void setCurrentCup(CupEntity cup);

    void addCup(CupEntity cup);

    /**
     * Every callback is a no-op by default. onCupSelected and onCurrentCupChanged are the same
     * event: the current cup changed.
     */
    class CupListener {
        public void onCurrentCupChanged(CupEntity cup) {
            onCupSelected(cup);
        }

        public void onCupSelected(CupEntity cup) {
        }

        public void onCupAdded(CupEntity cup) {
        }

        public void onCupRemoved(CupEntity cup) {
        }
    }
}
