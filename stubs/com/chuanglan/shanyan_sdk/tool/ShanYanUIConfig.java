/*
 * Stand-in for the one-key login SDK's auth page settings (a sign-in service): the logo and the
 * custom view that the stand-in auth page shows, and the context it is opened from.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShanYanUIConfig {
    public final Context context;
    public final Drawable logo;
    public final View customView;

    public ShanYanUIConfig(Context context, Drawable logo, View customView) {
        this.context = context;
        this.logo = logo;
        this.customView = customView;
    }
}
