/*
 * Stand-in auth page of the one-key login SDK (a sign-in service): the typed number stands for
 * the phone's own number, and its token is that number encoded.
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public class AuthPageActivity extends Activity {
    private final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
    public EditText number;
    public Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.page = this;
        show();
    }

    /** Lays out the page with the latest settings and reports it opened. */
    public void show() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(this);
        logo.setImageDrawable(manager.config.logo);
        root.addView(logo);
        number = new EditText(this);
        number.setHint("本机号码");
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(number);
        login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            String phone = number.getText().toString().trim();
            if (phone.matches("1\\d{10}")) {
                // The real SDK returns an opaque carrier token that can only be exchanged for the
                // number on the server side. Here the token is Base64 of "shanyan:" followed by
                // the typed number, so the number can be read back by decoding it.
                String token = Base64.encodeToString(("shanyan:" + phone).getBytes(), Base64.NO_WRAP);
                manager.loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
            } else {
                manager.loginListener.getOneKeyLoginStatus(1023, "{\"message\":\"号码无效\"}");
            }
        });
        root.addView(login);
        if (manager.config.customView.getParent() != null) {
            ((ViewGroup) manager.config.customView.getParent()).removeView(manager.config.customView);
        }
        root.addView(manager.config.customView);
        setContentView(root);
        manager.openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"拉起授权页成功\"}");
    }

    @Override
    public void onBackPressed() {
        finish();
        manager.page = null;
        manager.loginListener.getOneKeyLoginStatus(1011, "{\"message\":\"用户取消\"}");
    }

    @Override
    protected void onDestroy() {
        if (manager.page == this) manager.page = null;
        super.onDestroy();
    }
}
