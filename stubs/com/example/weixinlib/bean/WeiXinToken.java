/*
 * Stand-in for the WeChat sign-in library's token answer (a sign-in service).
 */
package com.example.weixinlib.bean;

public class WeiXinToken {
    private final String access_token;
    private final String openid;
    private final String unionid;

    public WeiXinToken(String access_token, String openid, String unionid) {
        this.access_token = access_token;
        this.openid = openid;
        this.unionid = unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
