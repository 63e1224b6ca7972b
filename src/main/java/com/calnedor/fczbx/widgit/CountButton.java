package com.calnedor.fczbx.widgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A send-code button: start() disables it and counts down the seconds on its face, then it comes
 * back with its own text.
 */
public class CountButton extends AppCompatButton {
    private static final int SECONDS = 60;
    private CharSequence normalText;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else {
                setText(normalText);
                setEnabled(true);
            }
        }
    };

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
    }

    public void start() {
        removeCallbacks(tick);
        left = SECONDS;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
