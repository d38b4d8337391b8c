/*
 * Display operations of a hydration screen: progress percent, text labels, colored messages,
 * hourly bar entries, goal text, loading state and string lookup by resource id.
 */
package app.hydration;

import java.util.ArrayList;

public interface HydrationView extends PrefsBase {
    void showProgress(int percent);

    void showTip(String text);

    void showTitle(String text);

    void showMessage(String text, String color);

    void showRecords(ArrayList<HourlyBarItem> lineEntries, String label, String secondLabel);

    void showSubtitle(String text);

    void showLabelAt(int i, String t);

    void setLoading(boolean loading);

    public void showGoal(String goal);

    String resolveString(int resId);
}
