package core;

/**
 * Receives a value once some work has finished, e.g. the animation view when its animation ends.
 */
public interface Callback<T> {

    void accept(T value);
}
