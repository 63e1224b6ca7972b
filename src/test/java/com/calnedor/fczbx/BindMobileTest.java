/*
 * Drives the bind-phone screen against the test server. A WeChat login opens
 * SecuritySettingActivity, where the phone and the SMS code are checked first by the screen and
 * then by the server before HomeActivity opens. The second test stops the server and checks that a
 * failed send shows the network-failure message and leaves the button enabled.
 */
package com.calnedor.fczbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.calnedor.fczbx.mvp.home.activity.HomeActivity;
import com.calnedor.fczbx.mvp.login.activity.SecuritySettingActivity;
import com.calnedor.fczbx.mvp.login.activity.TranActivity;
import com.calnedor.fczbx.utils.DataUtils;
import com.calnedor.fczbx.widgit.CountButton;
import com.calnedor.fczbx.widgit.DeleteEditText;
import com.example.weixinlib.bean.WeiXinToken;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindMobileTest extends AppTest {

    private static String text(SecuritySettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatAccountBindsPhoneWithSmsCodeThenLogsInDirectly() throws Exception {
        TranActivity start = Robolectric.buildActivity(TranActivity.class).setup().get();
        // Feeds the WeChat answer straight to the screen's handler, and next() fails unless the
        // bind screen is what opens.
        start.weChat.onWeChatAnswer(new WeiXinToken("access", "openid-7", "union-7"), null);
        SecuritySettingActivity bind = next(start, SecuritySettingActivity.class);
        CountButton send = bind.findViewById(R.id.btn_sendCode);

        // With no phone typed, the click only shows the empty-phone hint.
        send.performClick();
        assertEquals("请输入手机号", text(bind, R.id.tv_error_hint_phone));
        ((TextView) bind.findViewById(R.id.de_phone)).setText("1390000");
        // Runs a second of main-looper time so that work queued by the text change finishes first.
        idle(1000);
        send.performClick();
        // A seven-digit number fails the format check before any request, so the server log holds
        // no SMS for it.
        assertEquals("手机号格式不正确", text(bind, R.id.tv_error_hint_phone));
        assertEquals(null, smsCode("1390000"));

        ((TextView) bind.findViewById(R.id.de_phone)).setText("13900000007");
        idle(1000);
        send.performClick();
        // Polls until the button face reads as a countdown such as "60s".
        waitFor(() -> text(bind, R.id.btn_sendCode).matches("\\d+s"));
        assertFalse(send.isEnabled());
        String code = smsCode("13900000007");

        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", text(bind, R.id.tv_error_hint_code));
        ((TextView) bind.findViewById(R.id.de_code)).setText(code.equals("000000") ? "111111" : "000000");
        idle(1000);
        bind.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(bind, R.id.tv_error_hint_code).equals("验证码错误"));

        ((TextView) bind.findViewById(R.id.de_code)).setText(code);
        idle(1000);
        bind.findViewById(R.id.btn_submit).performClick();
        // The right code leads to the home screen with a token saved.
        next(bind, HomeActivity.class);
        assertNotEquals("", DataUtils.getToken());
        // Sixty seconds of looper time runs the whole CountButton countdown, so the button is
        // enabled again and shows its own text.
        idle(60000);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", text(bind, R.id.btn_sendCode));
        DeleteEditText phone = bind.findViewById(R.id.de_phone);
        // A width of 400 puts x 395 inside the clear icon's zone at the right edge.
        phone.layout(0, 0, 400, 60);
        phone.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 30, 0));
        assertEquals("", phone.getText().toString());

        // With the login deleted, the same WeChat account must now go straight to home and skip
        // the bind screen.
        DataUtils.deleteLoginDatas();
        TranActivity again = Robolectric.buildActivity(TranActivity.class).setup().get();
        again.weChat.onWeChatAnswer(new WeiXinToken("access", "openid-7", "union-7"), null);
        next(again, HomeActivity.class);
    }

    @Test
    public void sendCodeRefusedByServerReenablesButton() {
        SecuritySettingActivity bind = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        // With the server stopped, Http.post reports CODE_NETWORK_ERROR along with its
        // network-failure message.
        server.stop();
        ((TextView) bind.findViewById(R.id.de_phone)).setText("13900000008");
        bind.findViewById(R.id.btn_sendCode).performClick();
        waitFor(() -> text(bind, R.id.tv_error_hint_phone).equals("网络连接失败"));
        // A failed send must not leave the button disabled.
        assertTrue(bind.findViewById(R.id.btn_sendCode).isEnabled());
    }
}
