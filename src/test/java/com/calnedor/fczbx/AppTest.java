package com.calnedor.fczbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnedor.fczbx.constants.Constants;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.DataUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/** Starts a fresh API server replacement for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
        server = new ApiServer(0);
        System.setProperty(Http.SERVER_SETTING, "http://127.0.0.1:" + server.getPort() + "/");
        Constants.isOpenApp = false;
        Http.setIsLogin(true);
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(out);
    }

    /** The code that the server printed for its last SMS to the phone. */
    protected String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile("SMS to " + phone + ": \\D+(\\d{6})").matcher(serverLog.toString("UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Calls the server as the app does and returns its answer. */
    protected static JSONObject call(String path, Object... params) {
        JSONObject[] answer = new JSONObject[1];
        Http.post(path, Http.params(params), new Http.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                answer[0] = new JSONObject();
                answer[0].put("code", code);
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs the phone in through the one-key login endpoint and saves the login. */
    protected static void saveLogin(String phone) {
        String token = Base64.getEncoder().encodeToString(("shanyan:" + phone).getBytes());
        DataUtils.saveLoginDatas(call("user/onekey_login", "onekey_token", token).getJSONObject("data"));
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next activity started from the screen or the app, checks its class and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Lays the list out so that its rows exist. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
