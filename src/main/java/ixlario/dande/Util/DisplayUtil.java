/*
 * Converts density-independent pixels to physical pixels using the device's display density.
 */
package ixlario.dande.Util;

import android.content.Context;

public class DisplayUtil {
    /**
     * Truncates, e.g. 30 dp at density 3.0 gives 90 px and at 1.5 gives 45 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
