package app.hydration;

/**
 * A named place in the app where ads show.
 */
public interface Placement {

    String getName();

    /**
     * How many ads to keep ready.
     */
    int getAdCount();

    /**
     * The ad configs in the order they are tried; null past the last.
     */
    AdConfig getAdConfig(int index);

    boolean canLoad(String scene);

    boolean canShow(String scene);
}
