package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The backend's order endpoints: the upload of recognised orders (api/v1/orders/sync), a driver's
 * orders (orders/my, orders/driver/{uuid}), one order's fare breakdown (orders/{id}/detail), the
 * supplement of a missing fee (orders/supplement/{id}), the day's upload batches and their one
 * revoke a day (orders/batches, batches/revoke, batches/revoked-dates), and the mileage check-in
 * and refuel records (mileage-record, refuel-record).
 *
 * Everything is kept per account, as the app sent it. {@link #setReachable(boolean)} lets a tester
 * take these endpoints off the network (the connection drops) and bring them back;
 * {@link #of(Backend)} finds this part of a running backend.
 */
public final class OrderRoutes implements Backend.Routes {
    private static final Map<Backend, OrderRoutes> PARTS = new WeakHashMap<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private final Backend backend;
    /** uid -> orderId -> the order as synced (the app's OrderSyncItem fields plus synced). */
    private final Map<String, Map<String, JsonObject>> orders = new LinkedHashMap<>();
    /** uid -> yyyyMMdd -> that day's upload batches, oldest first. */
    private final Map<String, Map<String, List<Batch>>> batches = new LinkedHashMap<>();
    /** uid -> days (yyyyMMdd) whose one revoke has been used. */
    private final Map<String, Set<String>> revokedDays = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mileageRecords = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> refuelRecords = new LinkedHashMap<>();
    private final Map<String, String> uidByPhone = new LinkedHashMap<>();
    private boolean reachable = true;
    private int syncCalls;
    private long nextId = 1;

    private static final class Batch {
        final String batchId;
        final long uploadTime;
        final List<String> orderIds = new ArrayList<>();

        Batch(String batchId, long uploadTime) {
            this.batchId = batchId;
            this.uploadTime = uploadTime;
        }
    }

    OrderRoutes(Backend backend) {
        this.backend = backend;
        synchronized (PARTS) {
            PARTS.put(backend, this);
        }
    }

    /** This part of the given backend. */
    public static OrderRoutes of(Backend backend) {
        synchronized (PARTS) {
            return PARTS.get(backend);
        }
    }

    /** Tester: false drops every connection to these endpoints, as a server that is down. */
    public void setReachable(boolean reachable) {
        synchronized (backend) {
            this.reachable = reachable;
        }
    }

    /** The order ids the server holds for a phone's account, in upload order. */
    public List<String> orderIds(String phone) {
        synchronized (backend) {
            Map<String, JsonObject> mine = orders.get(uidOf(phone));
            return mine == null ? new ArrayList<>() : new ArrayList<>(mine.keySet());
        }
    }

    /** One order as the server holds it for a phone's account, or null. */
    public JsonObject order(String phone, String orderId) {
        synchronized (backend) {
            JsonObject o = orders.getOrDefault(uidOf(phone), new LinkedHashMap<>()).get(orderId);
            return o == null ? null : o.deepCopy();
        }
    }

    /** The mileage check-in records the server holds for a phone's account. */
    public List<JsonObject> mileageRecords(String phone) {
        synchronized (backend) {
            return new ArrayList<>(mileageRecords.getOrDefault(uidOf(phone), new ArrayList<>()));
        }
    }

    /** How many order uploads reached the server (successful or not). */
    public int syncCalls() {
        synchronized (backend) {
            return syncCalls;
        }
    }

    private String uidOf(String phone) {
        return uidByPhone.getOrDefault(phone, "");
    }

    @Override
    public void forget(String uid) {
        for (Map<String, ?> held : List.of(orders, batches, revokedDays, mileageRecords, refuelRecords)) {
            held.remove(uid);
        }
        uidByPhone.values().remove(uid);
    }

    /** The requests this part serves. */
    private static boolean serves(String method, String path) {
        switch (method + " " + path) {
            case "POST /api/v1/orders/sync":
            case "GET /api/v1/orders/my":
            case "GET /api/v1/orders/batches":
            case "GET /api/v1/orders/batches/revoked-dates":
            case "POST /api/v1/orders/batches/revoke":
            case "POST /api/v1/mileage-record":
            case "POST /api/v1/refuel-record":
                return true;
            default:
                return method.equals("GET") && path.startsWith("/api/v1/orders/driver/")
                        || method.equals("GET") && path.matches("/api/v1/orders/[^/]+/detail")
                        || method.equals("PUT") && path.startsWith("/api/v1/orders/supplement/");
        }
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        if (!serves(method, path)) {
            return null;
        }
        if (!reachable) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        }
        String uid = session.account.uid;
        uidByPhone.put(session.account.phone, uid);
        if (method.equals("POST") && path.equals("/api/v1/orders/sync")) {
            syncCalls++;
            return sync(uid, Backend.body(request));
        }
        if (method.equals("GET") && path.equals("/api/v1/orders/my")) {
            return backend.ok(myOrders(uid, request.getRequestUrl().queryParameter("start"),
                    request.getRequestUrl().queryParameter("end")));
        }
        if (method.equals("GET") && path.startsWith("/api/v1/orders/driver/")) {
            return backend.ok(myOrders(uid, null, null));
        }
        if (method.equals("GET") && path.equals("/api/v1/orders/batches/revoked-dates")) {
            List<String> days = new ArrayList<>();
            for (String day : revokedDays.getOrDefault(uid, new LinkedHashSet<>())) {
                days.add(LocalDate.parse(day, DAY).toString());
            }
            return backend.ok(days);
        }
        if (method.equals("GET") && path.equals("/api/v1/orders/batches")) {
            return dayBatches(uid, request.getRequestUrl().queryParameter("orderDate"));
        }
        if (method.equals("POST") && path.equals("/api/v1/orders/batches/revoke")) {
            return revoke(uid, Backend.body(request));
        }
        if (method.equals("GET") && path.startsWith("/api/v1/orders/") && path.endsWith("/detail")) {
            String id = path.substring("/api/v1/orders/".length(), path.length() - "/detail".length());
            JsonObject order = orders.getOrDefault(uid, new LinkedHashMap<>()).get(id);
            return order == null ? backend.fail(404, "订单不存在") : backend.ok(breakdown(order));
        }
        if (method.equals("PUT") && path.startsWith("/api/v1/orders/supplement/")) {
            return supplement(uid, path.substring("/api/v1/orders/supplement/".length()), Backend.body(request));
        }
        if (method.equals("POST") && path.equals("/api/v1/mileage-record")) {
            return record(mileageRecords, uid, Backend.body(request));
        }
        if (method.equals("POST") && path.equals("/api/v1/refuel-record")) {
            return record(refuelRecords, uid, Backend.body(request));
        }
        return null;
    }

    /**
     * Stores each order not yet held (by orderId); one already held counts as a duplicate. An order
     * without an id or a time is not stored (failedOrders). A paid order gets its actual amount. A
     * paid order whose passenger fare or driver income is missing is stored but reported in
     * incompleteOrders, as the app's own fee check would flag it. The stored orders of one upload
     * and one day make one batch.
     */
    private MockResponse sync(String uid, JsonObject body) {
        JsonArray sent = body.has("orders") && body.get("orders").isJsonArray() ? body.getAsJsonArray("orders") : new JsonArray();
        Map<String, JsonObject> held = orders.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        Map<String, List<Batch>> days = batches.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        Map<String, Batch> thisUpload = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        int synced = 0;
        int duplicated = 0;
        List<String> failed = new ArrayList<>();
        List<String> incomplete = new ArrayList<>();
        for (JsonElement element : sent) {
            JsonObject item = withoutNulls(element.getAsJsonObject());
            String id = Backend.text(item, "orderId");
            long time = number(item, "orderTime") == null ? 0 : number(item, "orderTime").longValue();
            if (id == null || id.isBlank() || time <= 0) {
                failed.add(id == null ? "" : id);
                continue;
            }
            if (held.containsKey(id)) {
                duplicated++;
                continue;
            }
            String day = day(item);
            String sentBatch = Backend.text(item, "batchId");
            String key = day + "|" + (sentBatch == null ? "" : sentBatch);
            Batch batch = thisUpload.get(key);
            if (batch == null) {
                String batchId = sentBatch == null || sentBatch.isBlank() ? "b" + (nextId++) : sentBatch;
                batch = new Batch(batchId, now);
                thisUpload.put(key, batch);
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(batch);
            }
            batch.orderIds.add(id);
            item.addProperty("synced", true);
            item.addProperty("_day", day);
            item.addProperty("_batch", batch.batchId);
            held.put(id, item);
            synced++;
            settle(item);
            if ("PAID".equals(Backend.text(item, "orderStatus"))
                    && (positive(item, "passengerFareAmount") == null || positive(item, "driverTotalIncome") == null)) {
                incomplete.add(id);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("syncedCount", synced);
        data.put("failedCount", failed.size());
        data.put("duplicatedCount", duplicated);
        data.put("failedOrders", failed);
        data.put("incompleteOrders", incomplete);
        return backend.ok(data);
    }

    /** For the other parts of the backend: the user's orders as orders/my answers them (null, null: all). */
    List<JsonObject> ordersOf(String uid, Long start, Long end) {
        return myOrders(uid, start == null ? null : start.toString(), end == null ? null : end.toString());
    }

    /** For the other parts of the backend: the users that have orders on the server. */
    List<String> driversWithOrders() {
        List<String> uids = new ArrayList<>();
        orders.forEach((uid, held) -> { if (!held.isEmpty()) uids.add(uid); });
        return uids;
    }

    /** Orders with orderTime in [start, end) when both are given, else all; the private marks left out. */
    private List<JsonObject> myOrders(String uid, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders.getOrDefault(uid, new LinkedHashMap<>()).values()) {
            long time = number(o, "orderTime").longValue();
            if (start != null && end != null && (time < Long.parseLong(start) || time >= Long.parseLong(end))) {
                continue;
            }
            JsonObject copy = o.deepCopy();
            copy.remove("_day");
            copy.remove("_batch");
            out.add(copy);
        }
        return out;
    }

    private MockResponse dayBatches(String uid, String orderDate) {
        if (orderDate == null || orderDate.isBlank()) {
            return backend.fail(400, "缺少日期");
        }
        String day = orderDate.replace("-", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Batch batch : batches.getOrDefault(uid, new LinkedHashMap<>()).getOrDefault(day, new ArrayList<>())) {
            if (batch.orderIds.isEmpty()) {
                continue;
            }
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("batchId", batch.batchId);
            b.put("orderCount", batch.orderIds.size());
            b.put("flow", flow(uid, batch));
            b.put("uploadTime", batch.uploadTime);
            list.add(b);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderDate", day);
        data.put("revoked", revokedDays.getOrDefault(uid, new LinkedHashSet<>()).contains(day));
        data.put("batches", list);
        return backend.ok(data);
    }

    /** A day has one revoke: a second one is refused with 409. The batch's orders are deleted. */
    private MockResponse revoke(String uid, JsonObject body) {
        String day = String.valueOf(Backend.text(body, "orderDate")).replace("-", "");
        String batchId = Backend.text(body, "batchId");
        Set<String> used = revokedDays.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (used.contains(day)) {
            return backend.fail(409, "这天已撤销过 1 次，不能再撤销");
        }
        List<Batch> dayList = batches.getOrDefault(uid, new LinkedHashMap<>()).getOrDefault(day, new ArrayList<>());
        Batch batch = null;
        for (Batch b : dayList) {
            if (b.batchId.equals(batchId)) {
                batch = b;
            }
        }
        if (batch == null || batch.orderIds.isEmpty()) {
            return backend.fail(404, "这批订单不存在");
        }
        Map<String, JsonObject> held = orders.getOrDefault(uid, new LinkedHashMap<>());
        List<Long> times = new ArrayList<>();
        for (String id : batch.orderIds) {
            JsonObject removed = held.remove(id);
            if (removed != null) {
                times.add(number(removed, "orderTime").longValue());
            }
        }
        dayList.remove(batch);
        used.add(day);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderDate", day);
        data.put("batchId", batch.batchId);
        data.put("revokedCount", batch.orderIds.size());
        data.put("orderIds", batch.orderIds);
        data.put("orderTimes", times);
        return backend.ok(data);
    }

    /**
     * The fare breakdown of one order from what the app sent: take-home is the driver's total
     * income, the platform's fee is what the passenger paid less the driver's labour income (and
     * any subsidy), checked against the stated commission rate.
     */
    private Map<String, Object> breakdown(JsonObject o) {
        Map<String, Object> b = new LinkedHashMap<>();
        String status = Backend.text(o, "orderStatus");
        BigDecimal takeHome = positive(o, "driverTotalIncome");
        BigDecimal pay = positive(o, "passengerFareAmount");
        BigDecimal labour = positive(o, "driverLaborIncome");
        if (labour == null && takeHome != null) {
            BigDecimal uncut = positive(o, "otherUncutFee");
            labour = uncut == null ? takeHome : takeHome.subtract(uncut);
        }
        BigDecimal subsidy = positive(o, "driverSubsidyIncome");
        String rateText = Backend.text(o, "commissionRate");
        boolean noCommission = rateText != null && rateText.contains("不抽成");
        boolean feeKnown = pay != null && labour != null;
        b.put("orderId", Backend.text(o, "orderId"));
        b.put("platform", Backend.text(o, "platform"));
        b.put("orderType", Backend.text(o, "orderType"));
        b.put("status", status == null ? "PAID" : status);
        b.put("statusText", "CANCELLED".equals(status) ? "已取消" : "已完成");
        b.put("orderTime", number(o, "orderTime"));
        b.put("orderDate", Backend.text(o, "_day"));
        b.put("takeHome", takeHome == null ? BigDecimal.ZERO : takeHome);
        b.put("passengerPay", pay);
        b.put("feeKnown", feeKnown);
        b.put("noCommission", noCommission);
        if (feeKnown) {
            BigDecimal fee = pay.subtract(labour.subtract(subsidy == null ? BigDecimal.ZERO : subsidy)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal rate = fee.multiply(BigDecimal.valueOf(100)).divide(pay, 1, RoundingMode.HALF_UP);
            b.put("serviceFee", fee);
            b.put("serviceFeeRate", rate);
            BigDecimal stated = rateText == null ? null : parse(rateText.replace("%", ""));
            if (noCommission) {
                b.put("rateCheck", fee.signum() == 0 ? "MATCH" : "DIFF");
            } else if (stated != null) {
                b.put("platformRateText", rateText);
                b.put("rateCheck", stated.subtract(rate).abs().compareTo(BigDecimal.ONE) <= 0 ? "MATCH" : "DIFF");
            }
        } else if (!"CANCELLED".equals(status)) {
            boolean onlyFeePage = pay != null || !Boolean.TRUE.equals(bool(o, "hasFeePage"));
            b.put("missingFeePage", onlyFeePage && pay == null);
            b.put("missingReason", pay == null ? "截图里没有乘客支付金额，暂不计算抽成。" : "截图里没有司机收入，暂不计算抽成。");
        }
        List<Map<String, Object>> income = new ArrayList<>();
        line(income, "基础收入", positive(o, "driverBasicIncome"));
        line(income, "奖励", positive(o, "driverRewardIncome"));
        line(income, "补贴", subsidy);
        line(income, "其他费用（不抽成）", positive(o, "otherUncutFee"));
        b.put("incomeLines", income);
        List<Map<String, Object>> payLines = new ArrayList<>();
        line(payLines, "起步价", positive(o, "startingFare"));
        line(payLines, "里程费", positive(o, "mileageFee"));
        line(payLines, "时长费", positive(o, "timeCost"));
        b.put("payLines", payLines);
        b.put("startPoint", Backend.text(o, "startPoint"));
        b.put("endPoint", Backend.text(o, "endPoint"));
        b.put("distance", number(o, "distance"));
        b.put("duration", number(o, "duration"));
        return b;
    }

    /**
     * Applies the fee fields read from supplement screenshots to a held order. A driver income that
     * differs from the one held means the screenshots are of another order (409).
     */
    private MockResponse supplement(String uid, String orderId, JsonObject corrections) {
        JsonObject order = orders.getOrDefault(uid, new LinkedHashMap<>()).get(orderId);
        if (order == null) {
            return backend.fail(404, "订单不存在");
        }
        BigDecimal held = positive(order, "driverTotalIncome");
        BigDecimal shown = positive(corrections, "driverTotalIncome");
        if (held != null && shown != null && held.subtract(shown).abs().compareTo(new BigDecimal("0.01")) > 0) {
            return backend.fail(409, "截图不是这一单");
        }
        for (Map.Entry<String, JsonElement> e : withoutNulls(corrections).entrySet()) {
            order.add(e.getKey(), e.getValue());
        }
        order.addProperty("hasFeePage", true);
        settle(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", orderId);
        data.put("updated", corrections.keySet());
        return backend.ok(data);
    }

    /** A paid order is settled at the driver's income: that is its actual amount. */
    private static void settle(JsonObject order) {
        BigDecimal income = positive(order, "driverTotalIncome");
        if ("PAID".equals(Backend.text(order, "orderStatus")) && income != null) {
            order.addProperty("actualAmount", income);
        }
    }

    private MockResponse record(Map<String, List<JsonObject>> store, String uid, JsonObject body) {
        if (number(body, "mileage") == null || number(body, "timestamp") == null) {
            return backend.fail(400, "记录不完整");
        }
        JsonObject kept = withoutNulls(body);
        String id = Backend.text(kept, "id");
        if (id == null || id.isBlank()) {
            id = "r" + (nextId++);
            kept.addProperty("id", id);
        }
        List<JsonObject> list = store.computeIfAbsent(uid, k -> new ArrayList<>());
        String keptId = id;
        list.removeIf(r -> keptId.equals(Backend.text(r, "id")));
        list.add(kept);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("isSynced", true);
        return backend.ok(data);
    }

    private BigDecimal flow(String uid, Batch batch) {
        BigDecimal sum = BigDecimal.ZERO;
        Map<String, JsonObject> held = orders.getOrDefault(uid, new LinkedHashMap<>());
        for (String id : batch.orderIds) {
            JsonObject o = held.get(id);
            BigDecimal income = o == null ? null : positive(o, "driverTotalIncome");
            if (income != null) {
                sum = sum.add(income);
            }
        }
        return sum;
    }

    /** yyyyMMdd of the order: its orderDate when it is one, else the day of its time (UTC+8). */
    private static String day(JsonObject item) {
        String date = Backend.text(item, "orderDate");
        if (date != null && date.matches("\\d{8}")) {
            return date;
        }
        long time = number(item, "orderTime").longValue();
        return java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(DAY);
    }

    private static void line(List<Map<String, Object>> lines, String label, BigDecimal amount) {
        if (amount != null) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("label", label);
            l.put("amount", amount);
            lines.add(l);
        }
    }

    private static JsonObject withoutNulls(JsonObject o) {
        JsonObject copy = o.deepCopy();
        Iterator<Map.Entry<String, JsonElement>> it = copy.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isJsonNull()) {
                it.remove();
            }
        }
        return copy;
    }

    private static Number number(JsonObject o, String name) {
        JsonElement v = o.get(name);
        if (v == null || !v.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) {
            return p.getAsNumber();
        }
        BigDecimal parsed = parse(p.getAsString());
        return parsed;
    }

    private static Boolean bool(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || !v.isJsonPrimitive() ? null : v.getAsBoolean();
    }

    /** A positive amount, or null for a missing, "—" or non-positive one. */
    private static BigDecimal positive(JsonObject o, String name) {
        JsonElement v = o.get(name);
        if (v == null || !v.isJsonPrimitive()) {
            return null;
        }
        BigDecimal d = parse(v.getAsString());
        return d == null || d.signum() <= 0 ? null : d;
    }

    private static BigDecimal parse(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
