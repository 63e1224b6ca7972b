/*
 * Small working replacement for the app's API server, on this machine only. While it runs it keeps
 * accounts, login tokens, SMS codes (printed on its log in place of an SMS gateway), WeChat
 * bindings, likes and each room's users; live lists, banners and the home feed are computed from
 * data.json. Answers are {"code": 1 on success, "msg", "data"}.
 * Run: java -cp <classes and fastjson> apiserver.ApiServer [port, default 8765]
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final String PHONE = "1\\d{10}";
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> weChatPhones = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API server on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                params.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath().substring(1), params);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        String mobile = p.getOrDefault("mobile", "");
        switch (path) {
            case "user/check_token":
                return tokens.containsKey(token) ? ok(tokens.get(token)) : fail(0, "登录已失效");
            case "user/onekey_login":
                String number;
                try {
                    number = new String(Base64.getDecoder().decode(p.getOrDefault("onekey_token", "")), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    number = "";
                }
                if (!number.matches("shanyan:" + PHONE)) return fail(0, "一键登录校验失败");
                return ok(login(number.substring(8), p.get("invitation_code")));
            case "user/wechat_login":
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty()) return fail(0, "微信授权信息缺失");
                String bound = weChatPhones.get(openid);
                return bound == null ? fail(2, "请绑定手机号") : ok(login(bound, null));
            case "sms/send":
                if (!mobile.matches(PHONE)) return fail(0, "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": 验证码 " + code);
                return ok(null);
            case "user/bind_mobile":
                if (!mobile.matches(PHONE)) return fail(0, "手机号格式不正确");
                if (!p.getOrDefault("code", "").equals(smsCodes.get(mobile))) return fail(0, "验证码错误");
                if (p.getOrDefault("openid", "").isEmpty()) return fail(0, "微信授权信息缺失");
                smsCodes.remove(mobile);
                weChatPhones.put(p.get("openid"), mobile);
                return ok(login(mobile, p.get("invitation_code")));
            default:
                break;
        }
        if (!token.isEmpty() && !tokens.containsKey(token)) return fail(-1, "登录已失效，请重新登录");
        switch (path) {
            case "live/list":
                int category = Integer.parseInt(p.getOrDefault("category", "0"));
                JSONObject list = new JSONObject();
                list.put("banner", inCategory("banners", category));
                list.put("live_program_list", inCategory("lives", category));
                list.put("play_list", inCategory("playbacks", category));
                return ok(list);
            case "live/like":
                JSONObject live = find(data.getJSONArray("lives"), "live_program_id", p.get("live_program_id"));
                if (live == null) return fail(0, "直播不存在");
                live.put("like_num", String.valueOf(live.getIntValue("like_num") + 1));
                return ok(live);
            case "home/index":
                return ok(home());
            case "room/users":
                JSONArray users = room(p);
                return users == null ? fail(0, "直播间不存在") : ok(users);
            case "room/black":
            case "room/silent":
                JSONArray room = room(p);
                JSONObject user = room == null ? null : find(room, "user_id", p.get("user_id"));
                if (user == null) return fail(0, "用户不存在");
                boolean on = "1".equals(p.get("checked"));
                if (path.equals("room/black")) {
                    user.put("ip_limit_id", on ? user.getIntValue("user_id") : 0);
                } else {
                    user.put("is_silent", on ? 1 : 0);
                }
                return ok(user);
            default:
                return fail(404, "接口不存在");
        }
    }

    /** Makes the account on its first login, keeps its invitation code, and issues a new token. */
    private JSONObject login(String phone, String invitationCode) {
        JSONObject account = accounts.get(phone);
        if (account == null) {
            account = new JSONObject();
            account.put("user_id", accounts.size() + 1);
            account.put("mobile", phone);
            account.put("invitation_code", invitationCode == null ? "" : invitationCode);
            account.put("is_customer_service", data.getJSONArray("customer_service").contains(phone) ? 1 : 0);
            accounts.put(phone, account);
        }
        JSONObject login = (JSONObject) account.clone();
        login.put("token", UUID.randomUUID().toString());
        tokens.put(login.getString("token"), login);
        return login;
    }

    private JSONObject home() {
        JSONObject home = data.getJSONObject("home");
        JSONArray lives = data.getJSONArray("lives");
        JSONObject banner = new JSONObject();
        banner.put("bannerList", data.getJSONArray("banners"));
        banner.put("tipsImageUrl", home.getString("tips_image"));
        banner.put("classifyBeanList", home.getJSONArray("classify"));
        JSONObject identify = new JSONObject();
        identify.put("leftCount", home.getIntValue("identified") + lives.size());
        identify.put("rightCount", home.getIntValue("clients") + accounts.size());
        identify.put("imageUrl", home.getString("expert_image"));
        identify.put("authentication", home.getJSONArray("authentication"));
        JSONArray onAir = new JSONArray();
        JSONArray liveBanner = new JSONArray();
        for (Object item : lives) {
            if (((JSONObject) item).getIntValue("live_status") <= 2) onAir.add(item);
        }
        for (Object item : data.getJSONArray("banners")) {
            if (((JSONObject) item).getIntValue("live_program_id") > 0) liveBanner.add(item);
        }
        JSONObject answer = new JSONObject();
        answer.put("banner", banner);
        answer.put("identify", identify);
        answer.put("live_program_list", onAir);
        answer.put("live_banner", liveBanner);
        return answer;
    }

    private JSONArray inCategory(String name, int category) {
        JSONArray result = new JSONArray();
        for (Object item : data.getJSONArray(name)) {
            if (category == 0 || ((JSONObject) item).getIntValue("category") == category) result.add(item);
        }
        return result;
    }

    /** The users of the room named by the call's room_id, or null for no such room. */
    private JSONArray room(Map<String, String> p) {
        return data.getJSONObject("rooms").getJSONArray(p.getOrDefault("room_id", ""));
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        for (Object item : items) {
            if (String.valueOf(((JSONObject) item).get(key)).equals(value)) return (JSONObject) item;
        }
        return null;
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = fail(1, "成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
