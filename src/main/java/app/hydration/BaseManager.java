package app.hydration;

/**
 * A manager that reports its events to the listeners registered with it.
 */
public abstract class BaseManager<L> extends ListenerRegistry<L> {
}
