package com.calnedor.fczbx.utils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;

/**
 * The saved login: the token that the server issued at the last login.
 */
public class DataUtils {
    private static final String TOKEN = "token";

    public static void saveLoginDatas(JSONObject login) {
        Hawk.put(TOKEN, login.getString("token"));
    }

    public static String getToken() {
        return Hawk.get(TOKEN, "");
    }

    public static void deleteLoginDatas() {
        Hawk.delete(TOKEN);
    }
}
