/*
 * Plain stand-in for the one-key login SDK (a sign-in service, not rebuilt). Its auth page shows
 * the custom view given to setAuthThemeConfig under a number field and a login button; login
 * answers 1000 with {"token": ...} standing for the typed number, back answers 1011.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Intent;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.AuthPageActivity;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    public ShanYanUIConfig config;
    public OpenLoginAuthListener openListener;
    public OneKeyLoginListener loginListener;
    public AuthPageActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(1022, "{\"message\":\"预取号成功\"}");
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.openListener = openListener;
        this.loginListener = loginListener;
        if (page != null) {
            page.show();
            return;
        }
        try {
            Intent intent = new Intent(config.context, AuthPageActivity.class);
            config.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            openListener.getOpenLoginAuthStatus(1014, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    public void finishAuthActivity() {
        if (page != null) page.finish();
        page = null;
    }
}
