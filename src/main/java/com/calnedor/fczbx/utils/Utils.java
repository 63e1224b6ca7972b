/*
 * Formats numbers as text with exactly two decimals.
 */
package com.calnedor.fczbx.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
    /** Two decimals, cut rather than rounded up: 1.2345 gives "1.23". */
    public static String doubleSave2(double value) {
        // US symbols keep a point as the separator whatever the device's locale, and "0.00" pads,
        // so 5 gives "5.00".
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // DOWN cuts toward zero: -1.239 gives "-1.23".
        format.setRoundingMode(java.math.RoundingMode.DOWN);
        return format.format(value);
    }
}
