package backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend replacement, part for the profile and account screens: the invite programme
 * (invite/overview, invite/bind), share events of the poster (share/events), the app's version
 * check (app/version/check) and changing the bound phone (auth/update-phone).
 *
 * <p>State: each driver's invite code (made on first ask), who bound whose code and when, the share
 * events each driver sent, and the release the backend offers (the app's own version until a tester
 * publishes a newer one).
 */
public final class AccountRoutes implements Backend.Routes {
    /** Days the inviter and the invitee each get, orders the invitee must keep, days to bind after sign-up. */
    static final int INVITER_DAYS = 7;
    static final int INVITEE_DAYS = 7;
    static final int MIN_ORDERS = 3;
    static final int BIND_DAYS = 7;

    private static final Map<Backend, AccountRoutes> BY_BACKEND = new java.util.WeakHashMap<>();
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Backend backend;
    private final Map<String, String> codeByUid = new LinkedHashMap<>();
    private final Map<String, Backend.Account> ownerByCode = new LinkedHashMap<>();
    /** Invitee uid to the inviter's account. */
    private final Map<String, Backend.Account> inviterOf = new LinkedHashMap<>();
    private final Map<String, Backend.Account> accountsByUid = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> shareEvents = new LinkedHashMap<>();
    private String latestVersion = "1.0";
    private String downloadUrl = "";
    private String updateDesc = "";
    private boolean mustUpdate;

    AccountRoutes(Backend backend) {
        this.backend = backend;
        synchronized (BY_BACKEND) {
            BY_BACKEND.put(backend, this);
        }
    }

    static AccountRoutes of(Backend backend) {
        synchronized (BY_BACKEND) {
            return BY_BACKEND.get(backend);
        }
    }

    /** Lets a tester publish a release that the version check then offers. */
    public static void publishRelease(Backend backend, String version, String url, String desc, boolean must) {
        synchronized (backend) {
            AccountRoutes part = of(backend);
            part.latestVersion = version;
            part.downloadUrl = url;
            part.updateDesc = desc;
            part.mustUpdate = must;
        }
    }

    /** Lets a tester read the share events a driver sent, as "EVENT/TEMPLATE/MODE". */
    public static List<String> shareEvents(Backend backend, String uid) {
        synchronized (backend) {
            List<String> out = new ArrayList<>();
            for (JsonObject e : of(backend).shareEvents.getOrDefault(uid, List.of())) {
                out.add(Backend.text(e, "event") + "/" + Backend.text(e, "template") + "/" + Backend.text(e, "mode"));
            }
            return out;
        }
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        if (session == null) {
            return null;
        }
        Backend.Account me = session.account;
        accountsByUid.put(me.uid, me);
        if (method.equals("GET") && path.equals("/api/v1/invite/overview")) {
            return backend.ok(overview(me));
        }
        if (method.equals("POST") && path.equals("/api/v1/invite/bind")) {
            return bind(me, Backend.text(Backend.body(request), "inviteCode"));
        }
        if (method.equals("POST") && path.equals("/api/v1/share/events")) {
            JsonObject event = Backend.body(request);
            if (Backend.text(event, "event") == null) {
                return backend.fail(400, "缺少事件");
            }
            event.addProperty("time", LocalDateTime.now().toString());
            shareEvents.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(event);
            return backend.ok(null);
        }
        if (method.equals("GET") && path.equals("/api/v1/app/version/check")) {
            return versionCheck(request.getRequestUrl());
        }
        if (method.equals("POST") && path.equals("/api/v1/auth/update-phone")) {
            JsonObject body = Backend.body(request);
            return updatePhone(me, Backend.text(body, "newPhone"), Backend.text(body, "verifyCode"));
        }
        return null;
    }

    @Override
    public void forget(String uid) {
        ownerByCode.remove(codeByUid.remove(uid));
        inviterOf.remove(uid);
        accountsByUid.remove(uid);
        shareEvents.remove(uid);
    }

    private String codeOf(Backend.Account account) {
        String code = codeByUid.get(account.uid);
        while (code == null || (ownerByCode.containsKey(code) && ownerByCode.get(code) != account)) {
            StringBuilder sb = new StringBuilder();
            java.util.Random random = new java.security.SecureRandom();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            }
            code = sb.toString();
        }
        codeByUid.put(account.uid, code);
        ownerByCode.put(code, account);
        return code;
    }

    private Map<String, Object> overview(Backend.Account me) {
        String code = codeOf(me);
        int invited = 0;
        int completed = 0;
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<String, Backend.Account> bind : inviterOf.entrySet()) {
            if (bind.getValue() != me) {
                continue;
            }
            Backend.Account invitee = accountsByUid.get(bind.getKey());
            int orders = orderCount(invitee);
            boolean done = orders >= MIN_ORDERS;
            invited++;
            if (done) {
                completed++;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("name", masked(invitee.phone));
            record.put("status", done ? "COMPLETED" : "BOUND");
            record.put("orders", orders);
            record.put("reward", done ? INVITER_DAYS : 0);
            records.add(record);
        }
        Backend.Account myInviter = inviterOf.get(me.uid);
        int myOrders = orderCount(me);
        String myStatus = myInviter == null ? null : myOrders >= MIN_ORDERS ? "COMPLETED" : "BOUND";
        int earned = completed * INVITER_DAYS + ("COMPLETED".equals(myStatus) ? INVITEE_DAYS : 0);
        boolean chargeEnabled = MoneyRoutes.CHARGE_ENABLED;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", true);
        data.put("code", code);
        data.put("link", backend.url() + "d/" + code);
        data.put("inviterDays", INVITER_DAYS);
        data.put("inviteeDays", INVITEE_DAYS);
        data.put("minOrders", MIN_ORDERS);
        data.put("bindDays", BIND_DAYS);
        // Earned days are stored, and start counting only once charging has started.
        data.put("chargeEnabled", chargeEnabled);
        data.put("invitedCount", invited);
        data.put("completedCount", completed);
        data.put("earnedDays", earned);
        data.put("pendingDays", chargeEnabled ? 0 : earned);
        data.put("canBind", myInviter == null && withinBindDays(me));
        data.put("myBindStatus", myStatus);
        data.put("myOrders", myOrders);
        data.put("records", records);
        return data;
    }

    private MockResponse bind(Backend.Account me, String inviteCode) {
        String code = inviteCode == null ? "" : inviteCode.trim().toUpperCase();
        if (code.isEmpty()) {
            return backend.fail(400, "请先填写邀请码");
        }
        Backend.Account inviter = ownerByCode.get(code);
        if (inviter == null) {
            return backend.fail(404, "邀请码不存在，请核对后再填");
        }
        if (inviter == me) {
            return backend.fail(400, "不能填写自己的邀请码");
        }
        if (inviterOf.containsKey(me.uid)) {
            return backend.fail(409, "你已经填过邀请码了，只能填 1 次");
        }
        if (!withinBindDays(me)) {
            return backend.fail(400, "注册已超过 " + BIND_DAYS + " 天，不能再填邀请码");
        }
        if (inviterOf.get(inviter.uid) == me) {
            return backend.fail(400, "你们已互相邀请过，不能再绑定");
        }
        inviterOf.put(me.uid, inviter);
        return backend.ok(overview(me));
    }

    /** Sign-up is the first device's first login; with no device left it counts as now. */
    private static boolean withinBindDays(Backend.Account account) {
        LocalDateTime first = LocalDateTime.now();
        for (Backend.Device d : account.devices) {
            if (d.createTime != null && LocalDateTime.parse(d.createTime).isBefore(first)) {
                first = LocalDateTime.parse(d.createTime);
            }
        }
        return Duration.between(first, LocalDateTime.now()).toDays() < BIND_DAYS;
    }

    /** The orders the driver keeps on the server (the order part's orders/my). */
    private int orderCount(Backend.Account account) {
        return OrderRoutes.of(backend).ordersOf(account.uid, null, null).size();
    }

    private MockResponse versionCheck(HttpUrl url) {
        String current = url.queryParameter("currentVersion");
        if (current == null || current.isEmpty()) {
            return backend.fail(400, "缺少当前版本");
        }
        boolean newer = compareVersions(latestVersion, current) > 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasUpdate", newer);
        data.put("mustUpdate", newer && mustUpdate);
        data.put("latestVersion", latestVersion);
        data.put("downloadUrl", newer ? downloadUrl : "");
        data.put("updateDesc", newer ? updateDesc : "");
        return backend.ok(data);
    }

    /** Compares dotted versions part by part as numbers ("1.10" is after "1.9"; a missing part is 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private MockResponse updatePhone(Backend.Account me, String newPhone, String verifyCode) {
        if (newPhone == null || !newPhone.matches("1\\d{10}")) {
            return backend.fail(400, "手机号格式错误");
        }
        if (newPhone.equals(me.phone)) {
            return backend.fail(400, "新手机号与当前手机号相同");
        }
        if (verifyCode == null || !verifyCode.equals(backend.codes.get(newPhone))) {
            return backend.fail(400, "验证码错误");
        }
        if (backend.accountsByPhone.containsKey(newPhone)) {
            return backend.fail(409, "该手机号已绑定其他账号");
        }
        backend.codes.remove(newPhone);
        backend.accountsByPhone.remove(me.phone);
        me.phone = newPhone;
        backend.accountsByPhone.put(newPhone, me);
        for (Backend.Device d : me.devices) {
            d.phone = newPhone;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", masked(newPhone));
        return backend.ok(data);
    }

    private static String masked(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
