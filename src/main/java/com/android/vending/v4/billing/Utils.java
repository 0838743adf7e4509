/*
 * Converts dp to pixels from the screen density, falling back to the unscaled dp value if the
 * resources cannot be read.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {
    public static int dpToPx(final Context context, final int dp) {
        return convertDpToPixel(context, dp);
    }

    public static int convertDpToPixel(Context context, int dp) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Integer math truncates. With densityDpi 420 and dp 334: 420*334 = 140280, and
            // 140280/160 = 876 (876.75 cut down). Multiplying before dividing by DENSITY_DEFAULT
            // (160) keeps precision.
            int px = metrics.densityDpi * dp / DisplayMetrics.DENSITY_DEFAULT;
            return px;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }
}
