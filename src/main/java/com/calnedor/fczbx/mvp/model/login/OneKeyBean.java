package com.calnedor.fczbx.mvp.model.login;

/**
 * The one-key login SDK's answer: {"token": ...}.
 */
public class OneKeyBean {
    private String token;

    public String getToken() {
        return token;
    }
}
