/*
 * Binds TranActivity's pager, Go button and start image by id, and routes Go taps through a
 * debounced listener to onViewClicked. unbind nulls those fields, removes the listener, and throws
 * if called a second time.
 */
package com.calnedor.fczbx.mvp.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnedor.fczbx.R;

public class TranActivity_ViewBinding implements Unbinder {
    private TranActivity target;

    /**
     * Kept only so unbind can take the Go button's listener off again.
     */
    private View view2131296398;

    public TranActivity_ViewBinding(TranActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TranActivity_ViewBinding(final TranActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if its id is absent or the view is of
        // another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onViewClicked'");
        target.mBtnGo = Utils.castView(view, R.id.btn_go, "field 'mBtnGo'", Button.class);
        view2131296398 = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap runs toNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_start_image = Utils.findRequiredViewAsType(source, R.id.iv_start_image, "field 'iv_start_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        TranActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.mBtnGo = null;
        target.iv_start_image = null;

        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
