package app.hydration;

import java.util.List;

/**
 * A placement as the config gives it, filled by JsonHelper from the fields of the same names.
 * loadScenes and showScenes list the scenes that may load and show its ads; a placement without
 * such a list allows every scene.
 */
public class PlacementData implements Placement {

    private String name;
    private int adCount;
    private List<AdConfig> adConfigs;
    private List<String> loadScenes;
    private List<String> showScenes;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    public AdConfig getAdConfig(int index) {
        return adConfigs != null && index < adConfigs.size() ? adConfigs.get(index) : null;
    }

    @Override
    public boolean canLoad(String scene) {
        return loadScenes == null || loadScenes.contains(scene);
    }

    @Override
    public boolean canShow(String scene) {
        return showScenes == null || showScenes.contains(scene);
    }
}
