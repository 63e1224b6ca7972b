/*
 * Pairs the phone-binding screen with its presenter; each of the two requests answers through one
 * success and one error method.
 */
package com.calnedor.fczbx.mvp.login.contract;

public interface SecuritySettingContract {

    interface View {
        void onCodeSent();

        void onSendCodeError(String msg);

        void onBindSuccess();

        void onBindError(String msg);
    }

    interface Presenter {
        void sendCode(String mobile);

        void bindMobile(String mobile, String code, String invitationCode, String openId, String unionId, String accessToken);
    }
}
