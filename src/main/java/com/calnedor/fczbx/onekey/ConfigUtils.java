package com.calnedor.fczbx.onekey;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Settings of the one-key login page: the app's logo and the page's custom view.
 */
public class ConfigUtils {
    public static ShanYanUIConfig getSYUiConfig(Context context, int logo, View customView) {
        return new ShanYanUIConfig(context, ContextCompat.getDrawable(context, logo), customView);
    }
}
