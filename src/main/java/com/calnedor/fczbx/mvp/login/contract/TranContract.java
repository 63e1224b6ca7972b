package com.calnedor.fczbx.mvp.login.contract;

public interface TranContract {

    interface View {
        void toLoginSuccess();

        void toLoginError();

        void toBindMobile();

        void toNext();

        void toOneKeyLoginSuccess(boolean isSuccess);

        void toCustomerService();
    }

    interface Presenter {
        /** Checks the saved login with the server; with none saved, the start screen goes on. */
        void secVerify(String key);

        void toLogin(int type, String openId, String unionId, String mobile, String code);

        void toOneKeyLogin(int type, String token, int platform, String invitationCode);
    }
}
