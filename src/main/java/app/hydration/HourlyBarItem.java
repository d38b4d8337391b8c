/*
 * Holds one hourly chart bar: an axis label, which may be empty, and the amount for that hour.
 */
package app.hydration;

public class HourlyBarItem {
    private String label;
    private float amount;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
