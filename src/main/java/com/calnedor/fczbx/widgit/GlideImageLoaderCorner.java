/*
 * Plugs Glide into the banner library's ImageLoader. Each page's path goes to Glide as it is and
 * is loaded into the page's ImageView with 6 dp corners.
 */
package com.calnedor.fczbx.widgit;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calnedor.fczbx.utils.SizeUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws banner pages through Glide with rounded corners.
 */
public class GlideImageLoaderCorner extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // bitmapTransform replaces Glide's default scale-type transform, and the radius is
        // converted to pixels on each call.
        Glide.with(context).load(path)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dip2px(context, 6))))
                .into(imageView);
    }
}
