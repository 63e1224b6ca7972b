/*
 * Small working replacement for com.youth.banner 1.4's ImageLoader: draws one banner page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
