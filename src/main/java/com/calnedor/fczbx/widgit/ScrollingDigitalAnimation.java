package com.calnedor.fczbx.widgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A counter that rolls up from 0 to its number over the set duration; text that is not a number
 * is shown as it is.
 */
public class ScrollingDigitalAnimation extends AppCompatTextView {
    private long duration = 1000;
    private String numberString = "";
    private ValueAnimator animator;
    private final Runnable roll = () -> {
        final long target;
        try {
            target = Long.parseLong(numberString);
        } catch (NumberFormatException e) {
            setText(numberString);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(animation -> setText(String.valueOf((long) (target * (double) animation.getAnimatedFraction()))));
        animator.start();
    };

    public ScrollingDigitalAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rolls to the number once the current settings are made. */
    public void setNumberString(String numberString) {
        this.numberString = numberString;
        if (animator != null) animator.cancel();
        removeCallbacks(roll);
        post(roll);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
