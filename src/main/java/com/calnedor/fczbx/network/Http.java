/*
 * Sends form-encoded POSTs to the API server and hands the parsed JSON answer back on the main
 * thread. post() adds the saved token to the caller's map, runs request() on the shared pool, and
 * turns any exception into a CODE_NETWORK_ERROR answer. deliver() then splits on the code: 1 goes
 * to onSuccess and anything else goes to onError. A refused login also clears the token and opens
 * LoginActivity, but only while the shared isLogin flag is true; setIsLogin(true) re-arms it.
 */
package com.calnedor.fczbx.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.app.App;
import com.calnedor.fczbx.mvp.login.activity.LoginActivity;
import com.calnedor.fczbx.utils.DataUtils;
import com.calnedor.fczbx.utils.IntentUtil;
import com.calnedor.fczbx.utils.ToastUitl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the API server. Calls run off the main thread and answer on it; the saved login token
 * goes with every call.
 */
public class Http {
    /** The server's base address: the setting fczbx.server, by default this machine's server. */
    public static final String SERVER_SETTING = "fczbx.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
    /** The server's answer for a login it no longer accepts. */
    public static final int CODE_LOGIN_INVALID = -1;
    /**
     * Made up on the client and never sent by the server: post() puts it in the answer when the
     * request or the parse throws.
     */
    public static final int CODE_NETWORK_ERROR = -2;
    /**
     * A cached pool: each call in flight gets a thread, and idle threads are reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /** Whether a refused login may still send the user to log in; it does so once until set again. */
    private static boolean isLogin = true;

    /**
     * Both methods run on the main thread, because deliver() is posted there.
     */
    public interface Callback {
        void onSuccess(JSONObject answer);

        void onError(int code, String msg);
    }

    /** A call whose failure is shown as the server's message; its success needs nothing by default. */
    public static class ToastCallback implements Callback {
        @Override
        public void onSuccess(JSONObject answer) {
        }

        @Override
        public void onError(int code, String msg) {
            ToastUitl.showLong(msg);
        }
    }

    /**
     * Re-arms the one-time jump to login; until it is called, later refused logins only reach
     * onError.
     */
    public static void setIsLogin(boolean isLogin) {
        Http.isLogin = isLogin;
    }

    /**
     * Takes arguments in key, value pairs, and each key must be a String. For example,
     * params("id", 7, "page", 1) gives {id=7, page=1} in that order. A repeated key keeps its last
     * value, and an odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    public static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    public static void post(final String path, final Map<String, Object> params, final Callback callback) {
        // Changes the caller's map, so it must be mutable. The token is read now, on the calling
        // thread.
        params.put("token", DataUtils.getToken());
        // Bound to the main looper before the worker runs, so every callback lands on the main
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            JSONObject answer;
            try {
                // A failed connection, an error status from getInputStream, a timeout or a body
                // that JSON.parseObject cannot read all end in the catch below.
                answer = JSON.parseObject(request(path, params));
            } catch (Exception e) {
                answer = new JSONObject();
                answer.put("code", CODE_NETWORK_ERROR);
                answer.put("msg", "网络连接失败");
            }
            // A final copy, so that the lambda can capture it.
            final JSONObject result = answer;
            main.post(() -> deliver(result, callback));
        });
    }

    private static void deliver(JSONObject answer, Callback callback) {
        // getIntValue reads a missing code as 0, which goes to onError like any code other than 1.
        int code = answer.getIntValue("code");
        if (code == 1) {
            callback.onSuccess(answer);
            return;
        }
        // The first refusal clears the token and opens login, and then isLogin stays false so that
        // other refusals still in flight don't open it again. onError runs in both cases.
        if (code == CODE_LOGIN_INVALID && isLogin) {
            isLogin = false;
            DataUtils.deleteLoginDatas();
            IntentUtil.startActivity(App.getInstance(), LoginActivity.class);
        }
        callback.onError(code, answer.getString("msg"));
    }

    private static String request(String path, Map<String, Object> params) throws Exception {
        // Builds an x-www-form-urlencoded body, with keys and values encoded as UTF-8 and each
        // value passed through String.valueOf. For example, {a=1, token=x y} gives a=1&token=x+y.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        // The base is read from the system property on each call, so it can change at runtime, as
        // the tests do. The path is appended as it is, so the base needs its trailing slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER_SETTING, DEFAULT_SERVER) + path).openConnection();
        // Waits at most 5 s to connect and 10 s between reads; a timeout throws and becomes the
        // network error in post().
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be written and its stream closed before the answer can be read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) body.write(buffer, 0, read);
            return body.toString("UTF-8");
        } finally {
            // Runs whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
