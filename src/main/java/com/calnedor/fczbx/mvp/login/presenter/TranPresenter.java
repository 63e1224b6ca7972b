/*
 * Runs the start screen's login checks: it verifies a saved token, logs in with WeChat data, or
 * logs in with a one-key token, and tells the view which screen comes next. Successful logins
 * store the server's data through DataUtils before the view hears of them. Callbacks check mView,
 * because answers may arrive after the screen has detached.
 */
package com.calnedor.fczbx.mvp.login.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.base.BasePresenter;
import com.calnedor.fczbx.mvp.login.contract.TranContract;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.DataUtils;
import com.calnedor.fczbx.utils.LogUtils;

import javax.inject.Inject;

public class TranPresenter extends BasePresenter<TranContract.View> implements TranContract.Presenter {
    /** The server's answer for a WeChat account with no phone bound. */
    public static final int CODE_NO_MOBILE = 2;

    @Inject
    public TranPresenter() {
    }

    @Override
    public void secVerify(String key) {
        // With no saved token there is nothing to verify, so the view moves on at once without a
        // request. mView is used here without a null check, so this must be called while the view
        // is attached.
        if (TextUtils.isEmpty(DataUtils.getToken())) {
            LogUtils.e(key, "no saved login");
            mView.toNext();
            return;
        }
        // The server judges the saved token; every error answer goes to toLoginError.
        Http.post("user/check_token", Http.params(), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                if (mView != null) mView.toLoginSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) mView.toLoginError();
            }
        });
    }

    @Override
    public void toLogin(int type, String openId, String unionId, String mobile, String code) {
        Http.post("user/wechat_login", Http.params("type", type, "openid", openId, "unionid", unionId, "mobile", mobile, "code", code), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                DataUtils.saveLoginDatas(answer.getJSONObject("data"));
                if (mView != null) mView.toLoginSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) return;
                // The no-phone answer (code 2) sends the user to bind a phone; every other error
                // counts as a failed login.
                if (code == CODE_NO_MOBILE) {
                    mView.toBindMobile();
                } else {
                    mView.toLoginError();
                }
            }
        });
    }

    @Override
    public void toOneKeyLogin(int type, String token, int platform, String invitationCode) {
        Http.post("user/onekey_login", Http.params("type", type, "onekey_token", token, "platform", platform, "invitation_code", invitationCode), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                JSONObject login = answer.getJSONObject("data");
                // Saved before the view check, so the login is kept even if the screen is gone.
                DataUtils.saveLoginDatas(login);
                if (mView == null) return;
                // Accounts flagged with is_customer_service 1 get their own screen; fastjson's
                // getIntValue reads a missing flag as 0, which counts as a normal login.
                if (login.getIntValue("is_customer_service") == 1) {
                    mView.toCustomerService();
                } else {
                    mView.toOneKeyLoginSuccess(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Every error reports false; the error code and message are not passed on.
                if (mView != null) mView.toOneKeyLoginSuccess(false);
            }
        });
    }
}
