/*
 * Sends the two phone-binding requests and reports each outcome to the attached view. Every
 * callback checks mView first, because the screen may have detached in onDestroy before the answer
 * arrives. A successful bind stores the returned login data through DataUtils before the view is
 * told, so the home feed that opens next already sees the new login.
 */
package com.calnedor.fczbx.mvp.login.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.base.BasePresenter;
import com.calnedor.fczbx.mvp.login.contract.SecuritySettingContract;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.DataUtils;

import javax.inject.Inject;

public class SecuritySettingPresenter extends BasePresenter<SecuritySettingContract.View> implements SecuritySettingContract.Presenter {

    @Inject
    public SecuritySettingPresenter() {
    }

    @Override
    public void sendCode(String mobile) {
        Http.post("sms/send", Http.params("mobile", mobile), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                if (mView != null) mView.onCodeSent();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) mView.onSendCodeError(msg);
            }
        });
    }

    @Override
    public void bindMobile(String mobile, String code, String invitationCode, String openId, String unionId, String accessToken) {
        Http.post("user/bind_mobile", Http.params("mobile", mobile, "code", code, "invitation_code", invitationCode,
                "openid", openId, "unionid", unionId, "access_token", accessToken), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                // Saved before the view check, so the login is kept even if the screen has already
                // closed.
                DataUtils.saveLoginDatas(answer.getJSONObject("data"));
                if (mView != null) mView.onBindSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) mView.onBindError(msg);
            }
        });
    }
}
