/*
 * Converts dp to pixels by the screen density and rounds: 6 dp at density 2.75 gives 17.
 */
package com.calnedor.fczbx.utils;

import android.content.Context;

public class SizeUtils {
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
