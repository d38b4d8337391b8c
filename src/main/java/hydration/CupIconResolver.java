package hydration;

import com.velmerex.reminder.perfect.R;

/**
 * Icon of a drink record, the same art as the home screen's cup of that size.
 */
public class CupIconResolver {

    private static final int[] ICONS = {
            R.drawable.sq_bottle_water_01e, R.drawable.sq_bottle_water_02e, R.drawable.sq_bottle_water_03e,
            R.drawable.sq_bottle_water_04e, R.drawable.sq_bottle_water_05e, R.drawable.sq_bottle_water_06e
    };

    /**
     * Sizes 1 to 5 have their own icon; any other size, such as 6 for a custom cup, gets the last.
     */
    public static int resolve(int cupSize) {
        return cupSize >= 1 && cupSize < ICONS.length ? ICONS[cupSize - 1] : ICONS[ICONS.length - 1];
    }
}
