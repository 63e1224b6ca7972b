/*
 * Keeps the clear icon in the right compound-drawable slot in step with the text. onTextChanged
 * puts the icon there or removes it, and onTouchEvent treats a finger lifted over that slot as a
 * clear.
 */
package com.calnedor.fczbx.widgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calnedor.fczbx.R;
import com.calnedor.fczbx.utils.SizeUtils;

/**
 * An EditText that shows a clear icon at its end while it holds text; a tap on the icon clears it.
 */
public class DeleteEditText extends AppCompatEditText {
    private Drawable clear;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        // The icon is a fixed 16 dp square, whatever the drawable's own size.
        int size = SizeUtils.dip2px(context, 16);
        clear.setBounds(0, 0, size, size);
        // Runs the check again now that the icon exists, so text set from the layout shows the
        // icon from the start.
        onTextChanged(getText(), 0, 0, 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor already calls onTextChanged before this field is assigned, so the
        // call must return early while the icon is null.
        if (clear == null) return;
        // Slots run left, top, right, bottom, and the other three are kept as they are.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], text.length() > 0 ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears only on ACTION_UP, only while the icon shows, and only when x lies within the
        // icon's width before the right padding. For example, with width 400, no padding and a 16
        // px icon, x from 384 counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // Empty text fires onTextChanged, which hides the icon. Returning true skips the
            // EditText's own touch handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
