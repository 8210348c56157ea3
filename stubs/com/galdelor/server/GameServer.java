/*
 * Stand-in for the game's server (the login/pay host behind com.galdelor.common.UrlKey and
 * com.xd.framework.common.XdUrlKey), for local runs and tests; NOT the real server, which cannot be had.
 * Plain in-memory behaviour on 127.0.0.1: accounts, SMS codes (printed, never sent), real-name state,
 * role reports, orders, and minimal HTML pages for the float/web/pay/H5 URLs. No signs are checked.
 * Answers use the envelope com.xd.http.HttpResult reads: {"code":200 = success, "msg":..., "data":...}.
 * Run: java -cp <classpath> com.galdelor.server.GameServer [port]   (default 18080)
 */
package com.galdelor.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class GameServer {

    // ---- settings of the stand-in (activation / login answers) ----
    static final String GAME_NAME = "Galdelor";
    static final String LANGUAGE_VERSION = "zh_CN";
    static final int AD_CALLBACK = 0;
    /** FloatType ordinal: NONE=0, NAVIGATION=1, INDEX=2 */
    static final int FLOAT_TYPE = 1;

    /** HTML pages served on GET: path -> title. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();
    static {
        PAGES.put("/float/1.0/pp/user.html", "Account centre");
        PAGES.put("/float/1.0/customer-center.html", "Customer centre");
        PAGES.put("/float/1.0/forget-password1.html", "Forgot password");
        PAGES.put("/float/1.0/protocol.html", "User agreement");
        PAGES.put("/float/1.0/private.html", "Privacy policy");
        PAGES.put("/float/1.0/index.html", "Float index");
        PAGES.put("/pay/1.0/pay.html", "Pay page");
        PAGES.put("/h5/index.html", "H5 game");
        PAGES.put("/h5/icon.html", "Game icon");
        PAGES.put("/h5/bg.html", "Game background");
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer server;
    private static String base;

    private static final class Account {
        String name, password, uid, token, session;
        int identity; // 0 = not verified (real name), 1 = verified
    }

    private static final Map<String, Account> accountsByName = new HashMap<>();
    private static final Map<String, Account> accountsByUid = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, Integer> orderMoney = new HashMap<>();
    private static final Map<String, Boolean> orderPaid = new HashMap<>();
    private static final List<Map<String, Object>> roleEvents = new ArrayList<>();
    private static int nextUid = 10001;
    private static int newIdentity = 0; // identity of accounts created from now on
    private static int nextOrder = 1;

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("GameServer stand-in on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 with empty state; returns the port (0 picks a free one). */
    public static synchronized int start(int port) throws IOException {
        stop();
        accountsByName.clear();
        accountsByUid.clear();
        smsCodes.clear();
        orderMoney.clear();
        orderPaid.clear();
        roleEvents.clear();
        newIdentity = 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- for tests ----

    public static synchronized void markPaid(String orderId) {
        orderPaid.put(orderId, true);
    }

    /** Real-name state of accounts created from now on: 0 = unverified (default), 1 = verified. */
    public static synchronized void newAccountIdentity(int identity) {
        newIdentity = identity;
    }

    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Role reports received (request body plus "event": chrRegist / chrLogin / session). */
    public static synchronized List<Map<String, Object>> roleEvents() {
        return new ArrayList<>(roleEvents);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.split("/");
        String last = seg.length > 0 ? seg[seg.length - 1] : "";
        String title = PAGES.get(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        if (title != null) {
            type = "text/html; charset=utf-8";
            out = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>GameServer stand-in page: " + path + "</p></body></html>";
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                byte[] in = ex.getRequestBody().readAllBytes();
                @SuppressWarnings("unchecked")
                Map<String, Object> body = in.length == 0 ? new HashMap<>() : JSON.readValue(in, Map.class);
                Object data;
                synchronized (GameServer.class) {
                    data = answer(seg, last, body);
                }
                if (data == null) {
                    status = 404;
                    envelope.put("code", 404);
                    envelope.put("msg", "not found: " + path);
                } else {
                    envelope.put("code", 200);
                    envelope.put("msg", "success");
                }
                envelope.put("data", data);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
                envelope.put("data", null);
            } catch (Exception e) {
                status = 500;
                envelope.put("code", 500);
                envelope.put("msg", String.valueOf(e));
                envelope.put("data", null);
            }
            out = JSON.writeValueAsString(envelope);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Answer data for an API path, or null when the path is unknown. */
    private static Object answer(String[] seg, String last, Map<String, Object> body) {
        String root = seg.length > 1 ? seg[1] : "";
        // /api/$appid/$channelid/<name> and /pay/$appid/$channelid/<name>: 5 segments ("" first)
        // /api/$appid/$channel_id/$sdkid/<name>[/sdkApi] and /pay/$appid/$channel_id/$sdkid/reportOrder
        boolean api = root.equals("api"), pay = root.equals("pay");
        String channel = seg.length > 3 ? seg[3] : "";
        if (api && seg.length == 3 && last.equals("token")) {
            return new HashMap<>();
        }
        if (api && seg.length == 5) {
            switch (last) {
                case "init": return activate();
                case "regist": return register(str(body, "account"), str(body, "password"), channel);
                case "login": return login(str(body, "account"), str(body, "password"), channel);
                case "quickLogin": return quickLogin(str(body, "uid"), str(body, "session"), channel);
                case "smsLogin":
                case "smsRegist": return sendSms(str(body, "phone"));
                case "phoneRegLogin": return phoneLogin(str(body, "phone"), str(body, "code"), channel);
                case "identity": return identity(str(body, "uid"), str(body, "real_name"), str(body, "identity_num"));
                case "chrRegist":
                case "chrLogin": return role(last, body, false);
                case "session": return role(last, body, true);
                case "syncFcmToken": return new HashMap<>();
                case "userCancel": return userCancel(str(body, "uid"));
                default: return null;
            }
        }
        if (pay && seg.length == 5) {
            switch (last) {
                case "checkOrder": return checkOrder(str(body, "orderid"));
                case "getType": return payType(body);
                case "payDelivery": return new HashMap<>();
                default: return null;
            }
        }
        if (api && seg.length == 6 && last.equals("sdkLogin")) {
            return sdkLogin(str(body, "cpExpand"), channel);
        }
        if (pay && seg.length == 6 && last.equals("reportOrder")) {
            return new HashMap<>();
        }
        if (api && seg.length == 7 && last.equals("sdkApi")) {
            if (seg[5].equals("repairPay")) {
                return new HashMap<>();
            }
            if (seg[5].equals("getPaySign")) {
                return Map.of("sign", md5(str(body, "cpExpand")));
            }
        }
        return null;
    }

    private static Map<String, Object> activate() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("h5_url", base + "/h5/index.html");
        d.put("ad_callback", AD_CALLBACK);
        d.put("icon_url", base + "/h5/icon.html");
        d.put("name", GAME_NAME);
        d.put("bg_url", base + "/h5/bg.html");
        d.put("wv_forget", base + "/float/1.0/forget-password1.html");
        d.put("wv_protocol", base + "/float/1.0/protocol.html");
        d.put("language_version", LANGUAGE_VERSION);
        return d;
    }

    private static Map<String, Object> register(String name, String password, String channel) {
        if (name.isEmpty() || password.isEmpty()) {
            throw new Fail(400, "账号和密码不能为空");
        }
        if (accountsByName.containsKey(name)) {
            throw new Fail(400, "账号已存在: " + name);
        }
        Account a = newAccount(name);
        a.password = password;
        return loginResult(a, 1, channel);
    }

    private static Map<String, Object> login(String name, String password, String channel) {
        Account a = accountsByName.get(name);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new Fail(400, "账号或密码错误");
        }
        return loginResult(a, 0, channel);
    }

    private static Map<String, Object> quickLogin(String uid, String session, String channel) {
        Account a = accountsByUid.get(uid);
        if (a == null || !a.session.equals(session)) {
            throw new Fail(206, "登录已失效，请重新登录");
        }
        return loginResult(a, 0, channel);
    }

    private static Map<String, Object> sendSms(String phone) {
        if (phone.isEmpty()) {
            throw new Fail(400, "手机号不能为空");
        }
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000)); // the client takes 4 digits
        smsCodes.put(phone, code);
        System.out.println("[GameServer] SMS code for " + phone + ": " + code);
        return new HashMap<>();
    }

    private static Map<String, Object> phoneLogin(String phone, String code, String channel) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
        Account a = accountsByName.get(phone);
        boolean created = a == null;
        if (created) {
            a = newAccount(phone);
        }
        return loginResult(a, created ? 1 : 0, channel);
    }

    private static Map<String, Object> identity(String uid, String realName, String idNum) {
        Account a = accountsByUid.get(uid);
        if (a == null) {
            throw new Fail(400, "用户不存在");
        }
        if (realName.isEmpty() || idNum.isEmpty()) {
            throw new Fail(400, "姓名和身份证号不能为空");
        }
        a.identity = 1;
        System.out.println("[GameServer] identity uid=" + uid + " verified");
        return new HashMap<>();
    }

    private static Map<String, Object> role(String event, Map<String, Object> body, boolean session) {
        Map<String, Object> e = new LinkedHashMap<>(body);
        e.put("event", event);
        roleEvents.add(e);
        System.out.println("[GameServer] role " + event + ": uid=" + body.get("uid") + " server_id=" + body.get("server_id")
                + " chr_id=" + body.get("chr_id") + " chr_name=" + body.get("chr_name") + " chr_level=" + body.get("chr_level")
                + (session ? " online_time=" + body.get("online_time") : ""));
        Map<String, Object> d = new LinkedHashMap<>();
        if (!session) {
            d.put("ad_callback", AD_CALLBACK);
            return d;
        }
        Account a = accountsByUid.get(str(body, "uid"));
        d.put("identity", a == null ? 0 : a.identity);
        d.put("session", a == null ? str(body, "session") : a.session);
        return d;
    }

    private static Map<String, Object> userCancel(String uid) {
        Account a = accountsByUid.remove(uid);
        if (a == null) {
            throw new Fail(400, "用户不存在");
        }
        accountsByName.remove(a.name);
        return new HashMap<>();
    }

    private static Map<String, Object> payType(Map<String, Object> body) {
        String orderId = "GS" + System.currentTimeMillis() + "_" + nextOrder++;
        orderMoney.put(orderId, body.get("money") instanceof Number ? ((Number) body.get("money")).intValue() : 0);
        orderPaid.put(orderId, false);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", 1);
        d.put("orderid", orderId);
        d.put("url", base + "/pay/1.0/pay.html");
        return d;
    }

    private static Map<String, Object> checkOrder(String orderId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", Boolean.TRUE.equals(orderPaid.get(orderId)) ? 1 : 0);
        d.put("money", orderMoney.getOrDefault(orderId, 0));
        return d;
    }

    private static Map<String, Object> sdkLogin(String cpExpand, String channel) {
        Account a = accountsByName.get("sdk:" + cpExpand);
        if (a == null) {
            a = newAccount("sdk:" + cpExpand);
        }
        Map<String, Object> r = loginResult(a, 0, channel);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", r.get("uid"));
        d.put("token", r.get("token"));
        d.put("session", r.get("session"));
        d.put("expand", null);
        d.put("channel", channel);
        return d;
    }

    private static Account newAccount(String name) {
        Account a = new Account();
        a.name = name;
        a.identity = newIdentity;
        a.uid = String.valueOf(nextUid++);
        accountsByName.put(name, a);
        accountsByUid.put(a.uid, a);
        System.out.println("[GameServer] new account " + name + " uid=" + a.uid);
        return a;
    }

    /** LoginResultDTO fields; every login hands out a new token and session. */
    private static Map<String, Object> loginResult(Account a, int registMark, String channel) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.session = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> floatUrl = new LinkedHashMap<>();
        floatUrl.put("account_center", base + "/float/1.0/pp/user.html");
        floatUrl.put("customer_center", base + "/float/1.0/customer-center.html");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", a.token);
        d.put("session", a.session);
        d.put("uid", a.uid);
        d.put("regist_mark", registMark);
        d.put("ad_callback", AD_CALLBACK);
        d.put("float_index", base + "/float/1.0/index.html");
        d.put("float_url", floatUrl);
        d.put("float_type", FLOAT_TYPE);
        d.put("channel", channel);
        d.put("identity", a.identity);
        return d;
    }

    private static String str(Map<String, Object> body, String key) {
        Object v = body.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
