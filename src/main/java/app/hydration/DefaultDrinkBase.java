/*
 * Empty implementation of DrinkBaseContract that adds no members of its own.
 */
package app.hydration;

public class DefaultDrinkBase implements DrinkBaseContract {
}
