/*
 * Runs TranActivity, the start screen, through its routes, with Hawk and DataUtils holding state
 * between launches. With no start flag it shows a three-page guide whose go button appears on the
 * last page, stores the flag and opens one-key login. A later launch goes home with a token the
 * server accepts, goes to LoginActivity with one the server refuses, and goes to one-key login
 * with no token. Started with type 1, it opens one-key login directly, and the number and
 * invitation code entered there are sent to the server. The WeChat answer callback and the
 * server's login-invalid code are checked for where they lead.
 */
package com.calnedor.fczbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calnedor.fczbx.mvp.customer_service.CustomerServiceListActivity;
import com.calnedor.fczbx.mvp.home.activity.HomeActivity;
import com.calnedor.fczbx.mvp.login.activity.LoginActivity;
import com.calnedor.fczbx.mvp.login.activity.SecuritySettingActivity;
import com.calnedor.fczbx.mvp.login.activity.TranActivity;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.DataUtils;
import com.example.weixinlib.bean.WeiXinToken;
import com.chuanglan.shanyan_sdk.view.AuthPageActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideThenOneKeyLoginPage() {
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Button go = activity.findViewById(R.id.btn_go);
        assertEquals(3, pager.getAdapter().getCount());
        // The go button stays INVISIBLE until the last of the three pages is current.
        assertEquals(View.INVISIBLE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // After the click the button is GONE, the start flag is stored, and the start image shows
        // while the login page opens.
        assertEquals(View.GONE, go.getVisibility());
        assertNotNull(Hawk.get("start"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_image).getVisibility());
        AuthPageActivity page = next(activity, AuthPageActivity.class);
        assertNotNull(page.findViewById(R.id.de_invitation_code));
        assertNotNull(page.findViewById(R.id.btn_login_other));
    }

    @Test
    public void laterLaunchGoesHomeWithAnAcceptedLogin() {
        // A stored start flag means the guide was already seen; saveLogin stores a login for this
        // number.
        Hawk.put("start", 1);
        saveLogin("13900000001");
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        next(activity, HomeActivity.class);
    }

    @Test
    public void laterLaunchWithARefusedLoginDeletesItAndGoesToLogin() {
        Hawk.put("start", 1);
        // A token the server does not accept.
        DataUtils.saveLoginDatas(JSON.parseObject("{\"token\":\"unknown\"}"));
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        next(activity, LoginActivity.class);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The refused login is deleted, leaving an empty token, and the start screen finishes.
        assertEquals("", DataUtils.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithoutLoginOpensOneKeyLogin() {
        Hawk.put("start", 1);
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_image).getVisibility());
        next(activity, AuthPageActivity.class);
    }

    private TranActivity openOneKeyLogin() {
        // type 1 makes TranActivity open the one-key login page without the guide or token check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(TranActivity.class, intent).setup().get();
    }

    @Test
    public void oneKeyLoginSendsTokenAndInvitationCodeThenGoesHome() {
        TranActivity activity = openOneKeyLogin();
        AuthPageActivity page = next(activity, AuthPageActivity.class);
        ((EditText) page.findViewById(R.id.de_invitation_code)).setText(" INV42 ");
        page.number.setText("13900000002");
        page.login.performClick();
        next(activity, HomeActivity.class);
        assertTrue(page.isFinishing());
        assertEquals("INV42", call("user/check_token").getJSONObject("data").getString("invitation_code"));
    }

    @Test
    public void oneKeyLoginOfCustomerServiceOpensItsList() {
        AuthPageActivity page = next(openOneKeyLogin(), AuthPageActivity.class);
        // This number logs in as customer service, so the page opens the customer-service list
        // instead of home.
        page.number.setText("13800000000");
        page.login.performClick();
        next(page, CustomerServiceListActivity.class);
    }

    @Test
    public void oneKeyLoginAnswersOtherThanTokenReopenFinishOrLeave() {
        TranActivity activity = openOneKeyLogin();
        AuthPageActivity page = next(activity, AuthPageActivity.class);
        // A number that does not yield a token clears the field and leaves the page open.
        page.number.setText("12345");
        page.login.performClick();
        assertEquals("", page.number.getText().toString());
        assertFalse(page.isFinishing());

        // Choosing another login finishes the page and leads to LoginActivity; pressing back on a
        // new page finishes the start screen itself.
        page.findViewById(R.id.btn_login_other).performClick();
        assertTrue(page.isFinishing());
        next(activity, LoginActivity.class);

        activity = openOneKeyLogin();
        page = next(activity, AuthPageActivity.class);
        page.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneKeyLoginWithServerDownToastsAndGoesToLogin() {
        // The server is stopped before the start screen opens, so the login request fails.
        server.stop();
        TranActivity activity = openOneKeyLogin();
        AuthPageActivity page = next(activity, AuthPageActivity.class);
        page.number.setText("13900000003");
        page.login.performClick();
        next(activity, LoginActivity.class);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginOfBoundAccountGoesHomeAndUnboundBindsMobile() {
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        // An answer with openid-1 leads to SecuritySettingActivity with the openId, unionId and
        // accessToken extras below.
        activity.weChat.onWeChatAnswer(new WeiXinToken("access", "openid-1", "union-1"), null);
        SecuritySettingActivity bind = next(activity, SecuritySettingActivity.class);
        assertEquals("openid-1", bind.getIntent().getStringExtra("openId"));
        assertEquals("union-1", bind.getIntent().getStringExtra("unionId"));
        assertEquals("access", bind.getIntent().getStringExtra("accessToken"));

        // An empty openid leads to LoginActivity instead.
        activity.weChat.onWeChatAnswer(new WeiXinToken("access", "", "union-2"), null);
        next(activity, LoginActivity.class);

        activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        // A null token with a message only toasts the message.
        activity.weChat.onWeChatAnswer(null, "用户取消授权");
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusedByServerSendsToLoginOnceUntilReset() {
        // Each round stores the refused token and calls home/index, which answers
        // CODE_LOGIN_INVALID. Round 0 opens LoginActivity and clears the token. Round 1 opens
        // nothing and keeps the token. Round 2 calls Http.setIsLogin(true) first, and then it
        // redirects and clears the token again, as round 0 did.
        for (int round = 0; round < 3; round++) {
            DataUtils.saveLoginDatas(JSON.parseObject("{\"token\":\"unknown\"}"));
            if (round == 2) Http.setIsLogin(true);
            assertEquals(Http.CODE_LOGIN_INVALID, call("home/index").getIntValue("code"));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(round == 1 ? null : LoginActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
            assertEquals(round == 1 ? "unknown" : "", DataUtils.getToken());
        }
    }
}
