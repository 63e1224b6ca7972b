/*
 * Builds one TextView per title from the given item layout and links it both ways with the pager.
 * Click listeners move the pager, and a page-change listener marks the matching tab through
 * setSelected.
 */
package com.calnedor.fczbx.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of title tabs over a ViewPager: a tap shows that page, and the tab of the shown page is
 * selected.
 */
public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of itemLayout must be a TextView, or the cast throws.
     */
    public void setTitles(String[] titles, final ViewPager viewPager, int itemLayout) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Inflated without attaching, so it takes this LinearLayout's layout params and is
            // then added below.
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            tab.setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the current page at once, because onPageSelected fires only on a later change.
        select(viewPager.getCurrentItem());
    }

    /**
     * Selects only the child at position and clears every other one; a position with no tab leaves
     * none selected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
