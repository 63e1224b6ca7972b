/*
 * Turns a plain string into a SpannableString carrying one image span and two foreground-colour
 * spans. The caller picks both colour ranges, and the text's first character is a placeholder that
 * the image covers.
 */
package com.calnedor.fczbx.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpannableStringUtils {
    /**
     * Draws the image over the line's first character, colours start1..end1 with color1 and
     * start2..end2 with color2.
     */
    public static CharSequence setLineImageAndText(Drawable drawable, String text, int color1, int color2,
                                                   int start1, int end1, int start2, int end2) {
        SpannableString span = new SpannableString(text);
        // ImageSpan draws at the drawable's bounds, which start empty, so the intrinsic size is
        // set here. This changes the passed drawable itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The text needs at least one character. Ranges include their start and exclude their end,
        // and a range outside 0..length throws IndexOutOfBoundsException.
        span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color1), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color2), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
