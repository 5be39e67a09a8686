package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Replacement for the app's own backend, which can't be had here. It serves the app's API
 * (data/remote/ApiService.kt) on a free localhost port, keeps its state in memory while it runs,
 * and answers in the envelope the app reads: {code, message, data}, code 0 for success.
 *
 * SMS delivery is a sign-in service and is not rebuilt: send-code makes a code and prints it
 * ("SMS to PHONE: CODE"), and {@link #lastCode} lets a tester read it.
 *
 * It grows with the jobs: each endpoint here is one that a job of the app calls.
 */
public final class Backend extends Dispatcher {
    /** Devices one account may have logged in at once; one more is refused with 409. */
    static final int MAX_DEVICES = 3;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1);
    private final MockWebServer server = new MockWebServer();

    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new LinkedHashMap<>();
    private final Map<String, Session> refreshTokens = new LinkedHashMap<>();
    /** Each device's open socket, by its account's uid and its fingerprint. */
    private final Map<String, WebSocket> sockets = new LinkedHashMap<>();
    private long accessTokenLifeMs = 2 * 60 * 60 * 1000L;

    /**
     * The endpoints of the other jobs, one class a part of the app, each keeping its own state.
     * Each answers the requests it serves and returns null for the rest.
     */
    interface Routes {
        MockResponse handle(String method, String path, RecordedRequest request, Session session);

        /** Drops what this part keeps for a deleted account. */
        default void forget(String uid) {
        }
    }

    private final List<Routes> routes = new ArrayList<>();

    {
        // One line a part: routes.add(new XxxRoutes(this));
        routes.add(new OrderRoutes(this));
        routes.add(new SystemRoutes(this));
        routes.add(new FeedbackRoutes(this));
        routes.add(new ProfileRoutes(this));
        routes.add(new AccountRoutes(this));
        routes.add(new OcrRoutes(this));
        routes.add(new MoneyRoutes(this));
        routes.add(new MapRoutes(this));
    }

    public static final class Account {
        final String uid;
        String phone;
        final List<Device> devices = new ArrayList<>();

        Account(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    static final class Device {
        long id;
        String userId;
        String phone;
        String deviceFingerprint;
        String deviceName;
        String deviceModel;
        String osVersion;
        String lastLoginTime;
        String createTime;
    }

    public static final class Session {
        final Account account;
        final String fingerprint;
        long expiresAt;
        /** For an access token: the refresh token issued with it. */
        String refreshToken;

        Session(Account account, String fingerprint, long expiresAt) {
            this.account = account;
            this.fingerprint = fingerprint;
            this.expiresAt = expiresAt;
        }
    }

    /** Starts on a free localhost port; the app's base URL is {@link #url()}. */
    public Backend start() throws IOException {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Base URL, ending in '/'. */
    public String url() {
        return server.url("/").toString();
    }

    /** The last code sent to a phone by SMS. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Whether the device with this fingerprint holds its WebSocket open. */
    public synchronized boolean socketOpen(String fingerprint) {
        return sockets.keySet().stream().anyMatch(key -> key.endsWith(" " + fingerprint));
    }

    /** Lets every access token issued so far expire now, as if hours had passed. */
    public synchronized void expireAccessTokens() {
        accessTokens.values().forEach(s -> s.expiresAt = 0);
    }

    /** Lets a test expire access tokens sooner. */
    public synchronized void setAccessTokenLifeMs(long ms) {
        accessTokenLifeMs = ms;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String method = request.getMethod();
        try {
            if (path.equals("/api/ws/device")) {
                return deviceSocket(request);
            }
            if (method.equals("POST") && path.equals("/api/v1/auth/send-code")) {
                return sendCode(body(request));
            }
            if (method.equals("POST") && path.equals("/api/v1/auth/verify")) {
                return verify(body(request));
            }
            if (method.equals("POST") && path.equals("/api/v1/auth/refresh")) {
                return refresh(body(request));
            }
            if (method.equals("POST") && path.equals("/api/v1/auth/logout")) {
                return logout(body(request));
            }
            Session session = session(request);
            // Served files are fetched by image loaders, which send no token.
            if (session == null && !path.startsWith("/api/v1/file/serve/")) {
                return new MockResponse().setResponseCode(401)
                        .setBody(gson.toJson(envelope(401, "token expired", null)));
            }
            if (method.equals("GET") && path.equals("/api/v1/devices")) {
                return ok(session.account.devices);
            }
            if (method.equals("DELETE") && path.startsWith("/api/v1/devices/")) {
                return removeDevice(session, Long.parseLong(path.substring("/api/v1/devices/".length())));
            }
            for (Routes part : routes) {
                MockResponse response = part.handle(method, path, request, session);
                if (response != null) {
                    return response;
                }
            }
            return new MockResponse().setResponseCode(404).setBody(gson.toJson(envelope(404, "not found", null)));
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody(gson.toJson(envelope(400, "bad request: " + e.getMessage(), null)));
        }
    }

    private MockResponse sendCode(JsonObject body) {
        String phone = text(body, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(400, "手机号格式错误");
        }
        Account account = accountsByPhone.get(phone);
        Device known = account == null ? null : device(account, text(body, "deviceFingerprint"));
        Map<String, Object> data = new LinkedHashMap<>();
        if (known != null) {
            // A device that this account already signed in on is logged in again without a code.
            data.put("needVerify", "false");
            data.putAll(issueTokens(account, known));
            return ok(data);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        data.put("needVerify", "true");
        return ok(data);
    }

    private MockResponse verify(JsonObject body) {
        String phone = text(body, "phone");
        String code = text(body, "code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return fail(400, "验证码错误");
        }
        String fingerprint = text(body, "deviceFingerprint");
        Account account = accountsByPhone.get(phone);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account("u" + ids.getAndIncrement(), phone);
        }
        Device device = device(account, fingerprint);
        if (device == null && account.devices.size() >= MAX_DEVICES) {
            return fail(409, "登录设备数已达上限（" + MAX_DEVICES + "台），请先在已登录设备上移除");
        }
        codes.remove(phone);
        if (isNew) {
            accountsByPhone.put(phone, account);
        }
        if (device == null) {
            device = new Device();
            device.id = ids.getAndIncrement();
            device.userId = account.uid;
            device.phone = phone;
            device.deviceFingerprint = fingerprint;
            device.deviceModel = text(body, "deviceModel");
            device.deviceName = device.deviceModel;
            device.osVersion = text(body, "osVersion");
            device.createTime = LocalDateTime.now().toString();
            account.devices.add(device);
        }
        Map<String, Object> data = issueTokens(account, device);
        data.put("isNewUser", String.valueOf(isNew));
        return ok(data);
    }

    private Map<String, Object> issueTokens(Account account, Device device) {
        device.lastLoginTime = LocalDateTime.now().toString();
        String access = token();
        String refresh = token();
        Session session = new Session(account, device.deviceFingerprint, System.currentTimeMillis() + accessTokenLifeMs);
        session.refreshToken = refresh;
        accessTokens.put(access, session);
        refreshTokens.put(refresh, new Session(account, device.deviceFingerprint, Long.MAX_VALUE));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", access);
        data.put("refreshToken", refresh);
        data.put("uid", account.uid);
        return data;
    }

    private MockResponse refresh(JsonObject body) {
        Session old = refreshTokens.remove(text(body, "refreshToken"));
        if (old == null || device(old.account, old.fingerprint) == null) {
            return new MockResponse().setResponseCode(401).setBody(gson.toJson(envelope(401, "refresh token invalid", null)));
        }
        Map<String, Object> pair = issueTokens(old.account, device(old.account, old.fingerprint));
        pair.remove("uid");
        pair.put("accessTokenExpireIn", accessTokenLifeMs / 1000);
        return ok(pair);
    }

    private MockResponse logout(JsonObject body) {
        // Ends the login that the refresh token belongs to. Like refresh it needs no access token:
        // the app also sends it after the tokens are cleared (a pending revoke, maybe an old one).
        // A token that is gone already counts as revoked.
        String refresh = text(body, "refreshToken");
        refreshTokens.remove(refresh);
        accessTokens.values().removeIf(s -> s.refreshToken != null && s.refreshToken.equals(refresh));
        return ok(null);
    }

    private MockResponse removeDevice(Session session, long id) {
        Device removed = null;
        for (Device d : session.account.devices) {
            if (d.id == id) {
                removed = d;
            }
        }
        if (removed == null) {
            return fail(404, "设备不存在");
        }
        session.account.devices.remove(removed);
        String fingerprint = removed.deviceFingerprint;
        // Access tokens stand until they expire (as signed tokens do), so the removed device can
        // still list the account's devices and see it is no longer among them; it can't refresh.
        refreshTokens.values().removeIf(s -> s.account == session.account && s.fingerprint.equals(fingerprint));
        WebSocket socket = sockets.remove(session.account.uid + " " + fingerprint);
        if (socket != null) {
            Device by = device(session.account, session.fingerprint);
            JsonObject push = new JsonObject();
            push.addProperty("type", "DEVICE_REMOVED");
            push.addProperty("removedByDeviceModel", by == null ? null : by.deviceModel);
            push.addProperty("removedTime", LocalDateTime.now().toString());
            socket.send(push.toString());
        }
        return ok(null);
    }

    private MockResponse deviceSocket(RecordedRequest request) {
        Session session = accessTokens.get(request.getRequestUrl().queryParameter("token"));
        String fingerprint = request.getRequestUrl().queryParameter("fingerprint");
        if (session == null || session.expiresAt < System.currentTimeMillis() || !session.fingerprint.equals(fingerprint)
                || device(session.account, fingerprint) == null) {
            return new MockResponse().setResponseCode(401);
        }
        String key = session.account.uid + " " + fingerprint;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (Backend.this) {
                    sockets.put(key, webSocket);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
                onFailure(webSocket, null, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (Backend.this) {
                    sockets.remove(key, webSocket);
                }
            }
        });
    }

    /**
     * Deletes an account: its phone signs in again only with an SMS code, as a new driver. Its
     * devices, tokens and sockets go, and each part drops what it keeps for it.
     */
    void deleteAccount(Account account) {
        accountsByPhone.remove(account.phone);
        account.devices.clear();
        accessTokens.values().removeIf(s -> s.account == account);
        refreshTokens.values().removeIf(s -> s.account == account);
        sockets.keySet().removeIf(key -> key.startsWith(account.uid + " "));
        routes.forEach(part -> part.forget(account.uid));
    }

    private Session session(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Session session = accessTokens.get(header.substring("Bearer ".length()));
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return session;
    }

    private static Device device(Account account, String fingerprint) {
        for (Device d : account.devices) {
            if (d.deviceFingerprint != null && d.deviceFingerprint.equals(fingerprint)) {
                return d;
            }
        }
        return null;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    MockResponse ok(Object data) {
        return json(envelope(0, "success", data));
    }

    MockResponse fail(int code, String message) {
        return json(envelope(code, message, null));
    }

    MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }
}
