/*
 * Interface that only extends PrefsBase and declares nothing itself.
 */
package app.hydration;

public interface DrinkBaseContract extends PrefsBase {
}
