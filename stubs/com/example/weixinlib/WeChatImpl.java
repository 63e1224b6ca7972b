/*
 * Plain stand-in for the WeChat sign-in library (a sign-in service, not rebuilt): it keeps the
 * listener through which the WeChat app's answer arrives; onWeChatAnswer delivers that answer.
 */
package com.example.weixinlib;

import android.app.Activity;

import com.example.weixinlib.bean.WeiXinToken;

public class WeChatImpl {
    /** The behavior reported for a finished WeChat authorisation. */
    public static final int BEHAVIOR_AUTH = 100;
    private final Activity activity;
    private final OnResultListener listener;

    public WeChatImpl(Activity activity, OnResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The WeChat app's answer: a token when the user agreed, or null with the reason. */
    public void onWeChatAnswer(WeiXinToken token, String tips) {
        if (activity.isFinishing()) return;
        if (token != null) {
            listener.onSuccess(BEHAVIOR_AUTH, token);
        } else {
            listener.onFailure(BEHAVIOR_AUTH, tips);
        }
    }

    public interface OnResultListener {
        void onSuccess(int behavior, Object data);

        void onFailure(int behavior, String tips);
    }
}
