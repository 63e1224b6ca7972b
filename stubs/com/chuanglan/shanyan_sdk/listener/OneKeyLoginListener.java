/*
 * Stand-in for the one-key login SDK's listener of the same name (a sign-in service).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
