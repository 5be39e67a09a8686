/*
 * Serves the money endpoints from in-memory maps keyed by user id: handle matches method and path
 * and returns null for any request it does not take, and forget drops the user's entries from
 * every one of those maps. Each instance registers itself under its Backend in a weak map, so the
 * static tester hooks can find it, and they lock on that Backend while changing state. Orders and
 * the profile come from the order and profile parts of the same Backend. A user's welcome coupon
 * is made on the first coupon lookup, and a PENDING order becomes CLOSED when it is next read
 * after its 15-minute deadline.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend replacement, part for the money jobs: the profit page's inputs (calc-progress, the
 * driver's cost periods and cost update, company contract templates), the subscription (status,
 * coupons, orders and their payment), the AI consultation behind it, and the strategy
 * recommendation.
 *
 * <p>Orders are the ones the order part holds ({@link OrderRoutes#ordersOf}); the driver profile is
 * the one the profile part holds ({@link ProfileRoutes#profile}), which a cost update changes in
 * place. The subscription state of each user is kept here, and only a paid order changes it.
 *
 * <p>Payment goes through Alipay, a billing service that is not rebuilt: an order is paid only when
 * Alipay tells the server so ({@link #paidByAlipay}, which only a tester calls, as Alipay would).
 * The AI analysis takes a language model, which is not rebuilt either: the stand-in writes its text
 * from the figures the app sent with the request.
 */
public final class MoneyRoutes implements Backend.Routes {
    private static final Map<Backend, MoneyRoutes> PARTS = new java.util.WeakHashMap<>();
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.BASIC_ISO_DATE;

    /** The one product: the AI analysis month card; charging is on. */
    static final String PRODUCT = "AI 分析月卡";
    static final BigDecimal ORIGINAL_PRICE = new BigDecimal("39.90");
    static final BigDecimal SALE_PRICE = new BigDecimal("29.90");
    static final int DAYS = 30;
    static final boolean CHARGE_ENABLED = true;
    /** Each new user gets one coupon of this amount, usable for 30 days. */
    static final BigDecimal WELCOME_COUPON = new BigDecimal("10.00");
    /** Consecutive upload days the strategy needs. */
    static final int STRATEGY_DAYS = 7;
    /** Start of the costs a driver had before any change (the app's CostPeriods.FIRST_PERIOD). */
    static final String FIRST_PERIOD = "2000-01-01";

    /** Company contracts the profile may name (contractTemplateId): server configuration. */
    private static final Object[][] TEMPLATES = {
            // id, name, base task per day, then threshold/bonus pairs of the month
            {1L, "标准租赁合同", 300.0, 6000.0, 300.0, 9000.0, 600.0, 12000.0, 1000.0},
            {2L, "轻量合作合同", 200.0, 4000.0, 200.0, 6000.0, 400.0, null, null},
    };

    private final Backend backend;
    private final Map<String, List<JsonObject>> costPeriods = new LinkedHashMap<>();
    private final Map<String, LocalDateTime> expiry = new LinkedHashMap<>();
    private final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> startPoints = new LinkedHashMap<>();
    private long nextId = 1;
    private boolean statusReachable = true;

    private static final class Coupon {
        long id;
        String name;
        BigDecimal amount;
        LocalDate validTo;
        boolean used;
    }

    private static final class Order {
        String orderNo;
        String uid;
        String status;
        BigDecimal couponAmount;
        BigDecimal payAmount;
        Long couponId;
        LocalDateTime payDeadline;
        String payChannel;
        String grantedUntil;
    }

    MoneyRoutes(Backend backend) {
        this.backend = backend;
        synchronized (PARTS) {
            PARTS.put(backend, this);
        }
    }

    static MoneyRoutes of(Backend backend) {
        synchronized (PARTS) {
            return PARTS.get(backend);
        }
    }

    /**
     * What Alipay's server tells the backend after a payment (its notify), which can't come here:
     * a tester that pays in place of Alipay calls it with the order string the app handed over.
     * The order is paid when the amount matches and it is still open.
     */
    public static boolean paidByAlipay(Backend backend, String orderString) {
        synchronized (backend) {
            MoneyRoutes part = of(backend);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : orderString.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(kv[0], kv.length == 2 ? kv[1] : "");
            }
            Order order = part.orders.get(fields.get("out_trade_no"));
            if (order == null || !"PENDING".equals(part.refreshed(order).status)
                    || order.payAmount.compareTo(new BigDecimal(fields.get("total_amount"))) != 0) {
                return false;
            }
            part.markPaid(order, "ALIPAY");
            return true;
        }
    }

    /** Tester: false drops every subscription/status request, as a status service that is down. */
    public static void setStatusReachable(Backend backend, boolean reachable) {
        synchronized (backend) {
            of(backend).statusReachable = reachable;
        }
    }

    @Override
    public void forget(String uid) {
        expiry.remove(uid);
        coupons.remove(uid);
        orders.values().removeIf(order -> order.uid.equals(uid));
        costPeriods.remove(uid);
        startPoints.remove(uid);
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        String uid = session.account.uid;
        if (method.equals("GET") && path.equals("/api/v1/mileage/calc-progress")) {
            return calcProgress(uid, request.getRequestUrl().queryParameter("orderDate"));
        }
        if (method.equals("POST") && path.equals("/api/v1/orders/day-check")) {
            return dayCheck(uid, Backend.body(request));
        }
        if (method.equals("GET") && path.equals("/api/v1/driver-profile/cost-periods")) {
            return backend.ok(costPeriods.getOrDefault(uid, new ArrayList<>()));
        }
        if (method.equals("PATCH") && path.equals("/api/v1/driver-profile/cost")) {
            return updateCost(uid, Backend.body(request));
        }
        if (method.equals("GET") && path.equals("/api/v1/company-contract-templates")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] t : TEMPLATES) {
                list.add(template(t));
            }
            return backend.ok(list);
        }
        if (method.equals("GET") && path.startsWith("/api/v1/contract-template/")) {
            long id = Long.parseLong(path.substring("/api/v1/contract-template/".length()));
            for (Object[] t : TEMPLATES) {
                if ((Long) t[0] == id) {
                    return backend.ok(template(t));
                }
            }
            return backend.fail(404, "合同模板不存在");
        }
        if (method.equals("GET") && path.equals("/api/v1/subscription/status")) {
            if (!statusReachable) {
                return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START);
            }
            return backend.ok(status(uid));
        }
        if (method.equals("GET") && path.equals("/api/v1/subscription/coupons")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : usableCoupons(uid)) {
                list.add(coupon(c));
            }
            return backend.ok(list);
        }
        if (method.equals("POST") && path.equals("/api/v1/subscription/orders")) {
            return createOrder(uid, Backend.body(request));
        }
        if (path.startsWith("/api/v1/subscription/orders/")) {
            String rest = path.substring("/api/v1/subscription/orders/".length());
            boolean pay = method.equals("POST") && rest.endsWith("/pay");
            String orderNo = pay ? rest.substring(0, rest.length() - "/pay".length()) : rest;
            Order order = orders.get(orderNo);
            if (order == null || !order.uid.equals(uid)) {
                return backend.fail(404, "订单不存在");
            }
            if (pay) {
                // Paying again is possible while the order is open; a closed one must be made anew.
                if (!"PENDING".equals(refreshed(order).status)) {
                    return backend.fail(409, "订单已过期，请重新下单");
                }
                return backend.ok(orderView(order));
            }
            if (method.equals("GET")) {
                return backend.ok(orderView(refreshed(order)));
            }
        }
        if (method.equals("POST") && path.equals("/api/v1/ai-consultation/generate")) {
            return aiConsultation(uid, Backend.body(request));
        }
        if (method.equals("GET") && path.equals("/api/v1/strategy/recommend")) {
            return backend.ok(strategy(uid));
        }
        if (method.equals("POST") && path.equals("/api/v1/strategy/startpoint")) {
            String name = Backend.text(Backend.body(request), "pointName");
            if (name == null || name.trim().isEmpty()) {
                return backend.fail(400, "出发点为空");
            }
            startPoints.put(uid, name.trim());
            return backend.ok(null);
        }
        return null;
    }

    // ---- profit inputs ----

    private List<JsonObject> orders(String uid, Long start, Long end) {
        OrderRoutes part = OrderRoutes.of(backend);
        return part == null ? new ArrayList<>() : part.ordersOf(uid, start, end);
    }

    /**
     * The day's money check of the given orders: cancelled and unpaid ones are noted; a paid one
     * lacking its fare or income misses fee details; one without the platform's rate can't be
     * checked; otherwise the income must be the fare less the platform's share (to the cent).
     */
    private MockResponse dayCheck(String uid, JsonObject body) {
        Map<String, JsonObject> held = new LinkedHashMap<>();
        for (JsonObject o : orders(uid, null, null)) {
            held.put(Backend.text(o, "orderId"), o);
        }
        int total = 0, consistent = 0, noRate = 0, missingFee = 0, toCheck = 0, cancelled = 0, other = 0;
        JsonElement ids = body.get("orderIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject o = held.get(id.isJsonNull() ? null : id.getAsString());
                if (o == null) {
                    continue;
                }
                total++;
                String status = Backend.text(o, "orderStatus");
                double fare = num(o, "passengerFareAmount");
                double income = income(o);
                String rate = Backend.text(o, "commissionRate");
                if ("CANCELLED".equals(status)) {
                    cancelled++;
                } else if ("PENDING".equals(status)) {
                    other++;
                } else if (fare <= 0 || income <= 0) {
                    missingFee++;
                } else if (rate == null || !rate.trim().matches("\\d+(\\.\\d+)?%?")) {
                    noRate++;
                } else if (Math.abs(fare * (1 - Double.parseDouble(rate.replace("%", "").trim()) / 100) - income) < 0.01) {
                    consistent++;
                } else {
                    toCheck++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("consistent", consistent);
        data.put("noPlatformRate", noRate);
        data.put("missingFee", missingFee);
        data.put("toCheck", toCheck);
        data.put("cancelled", cancelled);
        data.put("other", other);
        return backend.ok(data);
    }

    /** The server works out each order's mileage at once: nothing stays "calculating". */
    private MockResponse calcProgress(String uid, String orderDate) {
        if (orderDate == null || orderDate.isEmpty()) {
            return backend.fail(400, "缺少日期");
        }
        LocalDate day = LocalDate.parse(orderDate.replace("-", ""), COMPACT);
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int total = 0;
        int unavailable = 0;
        for (JsonObject o : orders(uid, start, end)) {
            total++;
            // Without a start and an end point no route can be worked out.
            if (isBlank(Backend.text(o, "startPoint")) || isBlank(Backend.text(o, "endPoint"))) {
                unavailable++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("calculating", 0);
        data.put("unavailable", unavailable);
        data.put("total", total);
        return backend.ok(data);
    }

    /**
     * Saves the vehicle and energy costs: the profile takes the new values, and a cost period
     * starting on effectiveFrom (today when none) keeps them, replacing one of the same day, so
     * the days before it keep their old costs.
     */
    private MockResponse updateCost(String uid, JsonObject body) {
        ProfileRoutes profiles = ProfileRoutes.of(backend);
        JsonObject profile = profiles == null ? null : profiles.profile(uid);
        if (profile == null) {
            return backend.fail(404, "请先完善个人信息");
        }
        String acquire = Backend.text(body, "vehicleAcquireType");
        String energy = Backend.text(body, "energyType");
        if (isBlank(acquire) || isBlank(energy)) {
            return backend.fail(400, "请选择车辆来源和能源类型");
        }
        String missing = null;
        switch (acquire) {
            case "租赁":
                missing = positive(body, "monthlyRent") ? null : "月租金";
                break;
            case "自有贷款":
                missing = positive(body, "monthlyInstallment") ? null : "月供";
                break;
            case "自有全款":
                missing = !positive(body, "vehiclePrice") ? "买车花了多少" : !positive(body, "serviceLifeMonths") ? "打算再开几年" : null;
                break;
            default:
                break;
        }
        if (missing != null) {
            return backend.fail(400, "请填写" + missing);
        }
        LocalDate from = isBlank(Backend.text(body, "effectiveFrom")) ? LocalDate.now() : LocalDate.parse(Backend.text(body, "effectiveFrom"));

        JsonObject snapshot = new JsonObject();
        snapshot.addProperty("vehicleAcquireType", acquire);
        snapshot.addProperty("energyType", energy);
        copy(body, "monthlyRent", snapshot, "monthlyRent");
        copy(body, "monthlyInstallment", snapshot, "monthlyInstallment");
        copy(body, "annualInsurance", snapshot, "annualInsurance");
        copy(body, "annualMaintenance", snapshot, "annualMaintenance");
        copy(body, "vehiclePrice", snapshot, "vehiclePrice");
        copy(body, "serviceLifeMonths", snapshot, "serviceLifeMonths");
        copy(body, "electricityPrice", snapshot, "commercialElectricityPrice");
        copy(body, "fuelUnitPrice", snapshot, "fuelUnitPrice");
        if (energy.equals("燃油") || energy.equals("燃气")) {
            // Fuel and gas cars keep litres (or m³) per 100 km where electric ones keep kWh.
            copy(body, "fuelConsumption", snapshot, "dailyEnergyConsumption");
        } else {
            copy(body, "electricConsumption", snapshot, "dailyEnergyConsumption");
            copy(body, "fuelConsumption", snapshot, "fuelConsumption");
        }
        if (positive(body, "vehiclePrice") && positive(body, "serviceLifeMonths")) {
            snapshot.addProperty("monthlyDepreciation",
                    body.get("vehiclePrice").getAsDouble() / body.get("serviceLifeMonths").getAsDouble());
        }

        List<JsonObject> periods = costPeriods.computeIfAbsent(uid, k -> new ArrayList<>());
        if (periods.isEmpty()) {
            // The costs the profile held so far stay those of every day before the first change.
            JsonObject old = new JsonObject();
            for (String key : new String[]{"vehicleAcquireType", "energyType", "monthlyRent", "monthlyInstallment",
                    "monthlyDepreciation", "annualInsurance", "annualMaintenance", "vehiclePrice", "serviceLifeMonths",
                    "commercialElectricityPrice", "dailyEnergyConsumption", "fuelUnitPrice", "fuelConsumption"}) {
                copy(profile, key, old, key);
            }
            JsonObject first = new JsonObject();
            first.addProperty("effectiveFrom", FIRST_PERIOD);
            first.add("snapshot", old);
            periods.add(first);
        }
        periods.removeIf(p -> Backend.text(p, "effectiveFrom").equals(from.toString()));
        JsonObject period = new JsonObject();
        period.addProperty("effectiveFrom", from.toString());
        period.add("snapshot", snapshot);
        periods.add(period);
        periods.sort((a, b) -> Backend.text(a, "effectiveFrom").compareTo(Backend.text(b, "effectiveFrom")));

        // The profile shows the costs now in force: those of the latest period not after today.
        JsonObject current = null;
        for (JsonObject p : periods) {
            if (!LocalDate.parse(Backend.text(p, "effectiveFrom")).isAfter(LocalDate.now())) {
                current = p.getAsJsonObject("snapshot");
            }
        }
        if (current != null) {
            for (Map.Entry<String, JsonElement> e : current.entrySet()) {
                profile.add(e.getKey(), e.getValue());
            }
        }
        profile.addProperty("updatedAt", System.currentTimeMillis());
        return backend.ok(profile);
    }

    private static Map<String, Object> template(Object[] t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t[0]);
        m.put("templateName", t[1]);
        m.put("baseTaskAmount", t[2]);
        String[] keys = {"bonusThreshold1", "bonusAmount1", "bonusThreshold2", "bonusAmount2", "bonusThreshold3", "bonusAmount3"};
        for (int i = 0; i < keys.length; i++) {
            m.put(keys[i], t[3 + i]);
        }
        return m;
    }

    // ---- subscription ----

    private boolean active(String uid) {
        LocalDateTime until = expiry.get(uid);
        return until != null && until.isAfter(LocalDateTime.now());
    }

    private Map<String, Object> status(String uid) {
        boolean active = active(uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chargeEnabled", CHARGE_ENABLED);
        // With charging off every driver may use the AI analysis; with it on, only subscribers.
        m.put("canUseAi", !CHARGE_ENABLED || active);
        m.put("active", active);
        m.put("expireAt", active ? expiry.get(uid).toString() : null);
        m.put("daysLeft", active ? (int) java.time.Duration.between(LocalDateTime.now(), expiry.get(uid)).toDays() : 0);
        m.put("productName", PRODUCT);
        m.put("originalPrice", ORIGINAL_PRICE);
        m.put("salePrice", SALE_PRICE);
        m.put("days", DAYS);
        m.put("usableCouponCount", usableCoupons(uid).size());
        m.put("alipayAvailable", true);
        return m;
    }

    private List<Coupon> usableCoupons(String uid) {
        List<Coupon> mine = coupons.computeIfAbsent(uid, k -> {
            List<Coupon> list = new ArrayList<>();
            Coupon welcome = new Coupon();
            welcome.id = nextId++;
            welcome.name = "新人立减券";
            welcome.amount = WELCOME_COUPON;
            welcome.validTo = LocalDate.now().plusDays(30);
            list.add(welcome);
            return list;
        });
        List<Coupon> usable = new ArrayList<>();
        for (Coupon c : mine) {
            if (!c.used && !c.validTo.isBefore(LocalDate.now())) {
                usable.add(c);
            }
        }
        return usable;
    }

    private static Map<String, Object> coupon(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("amount", c.amount);
        m.put("validTo", c.validTo.toString());
        return m;
    }

    private MockResponse createOrder(String uid, JsonObject body) {
        JsonElement couponId = body.get("couponId");
        Coupon coupon = null;
        if (couponId != null && !couponId.isJsonNull()) {
            for (Coupon c : usableCoupons(uid)) {
                if (c.id == couponId.getAsLong()) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                return backend.fail(400, "优惠券不可用");
            }
        }
        Order order = new Order();
        order.orderNo = "S" + LocalDate.now().format(COMPACT) + String.format("%06d", nextId++);
        order.uid = uid;
        order.status = "PENDING";
        order.couponId = coupon == null ? null : coupon.id;
        order.couponAmount = coupon == null ? BigDecimal.ZERO.setScale(2) : coupon.amount.min(SALE_PRICE).setScale(2, RoundingMode.HALF_UP);
        order.payAmount = SALE_PRICE.subtract(order.couponAmount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        order.payDeadline = LocalDateTime.now().plusMinutes(15);
        order.payChannel = "ALIPAY";
        orders.put(order.orderNo, order);
        // Nothing to pay: the coupon pays the whole order.
        if (order.payAmount.signum() == 0) {
            markPaid(order, "COUPON");
        }
        return backend.ok(orderView(order));
    }

    /** An open order past its deadline is closed. */
    private Order refreshed(Order order) {
        if ("PENDING".equals(order.status) && LocalDateTime.now().isAfter(order.payDeadline)) {
            order.status = "CLOSED";
        }
        return order;
    }

    private void markPaid(Order order, String channel) {
        LocalDateTime from = active(order.uid) ? expiry.get(order.uid) : LocalDateTime.now();
        LocalDateTime until = from.plusDays(DAYS);
        expiry.put(order.uid, until);
        order.status = "PAID";
        order.payChannel = channel;
        order.grantedUntil = until.toString();
        if (order.couponId != null) {
            for (Coupon c : coupons.getOrDefault(order.uid, new ArrayList<>())) {
                if (c.id == order.couponId) {
                    c.used = true;
                }
            }
        }
    }

    private Map<String, Object> orderView(Order order) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", order.orderNo);
        m.put("status", order.status);
        m.put("productName", PRODUCT);
        m.put("originalPrice", ORIGINAL_PRICE);
        m.put("salePrice", SALE_PRICE);
        m.put("couponAmount", order.couponAmount);
        m.put("payAmount", order.payAmount);
        m.put("days", DAYS);
        m.put("payChannel", order.payChannel);
        m.put("payDeadline", order.payDeadline.toString());
        m.put("grantedUntil", order.grantedUntil);
        // The signed string the app hands to Alipay; its sandbox here.
        m.put("alipayOrderString", "PENDING".equals(order.status)
                ? "out_trade_no=" + order.orderNo + "&total_amount=" + order.payAmount.toPlainString() + "&subject=" + PRODUCT
                : null);
        m.put("sandbox", true);
        return m;
    }

    // ---- AI consultation ----

    /**
     * Locked for users without a subscription while charging is on: code 402 in the envelope,
     * which the app reads. Otherwise the analysis of the figures sent (stand-in for the model).
     */
    private MockResponse aiConsultation(String uid, JsonObject body) {
        if (CHARGE_ENABLED && !active(uid)) {
            return backend.fail(402, "AI 分析是会员功能，开通" + PRODUCT + "后可用");
        }
        String type = Backend.text(body, "periodType");
        JsonObject data = body.has("clientData") && body.get("clientData").isJsonObject()
                ? body.getAsJsonObject("clientData") : new JsonObject();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("modelName", "stand-in");
        out.put("periodType", type == null ? "" : type);
        out.put("createTime", System.currentTimeMillis());
        int valid = data.has("validOrderCount") ? data.get("validOrderCount").getAsInt() : 0;
        if (valid <= 0) {
            Map<String, Object> missing = new LinkedHashMap<>();
            missing.put("missingFields", List.of("orders"));
            missing.put("tips", "这段时间还没有有效订单，上传订单后再来看分析。");
            out.put("aiDataMissing", missing);
            out.put("aiContent", "");
            return backend.ok(out);
        }
        out.put("aiContent", advice(data, valid));
        return backend.ok(out);
    }

    private static String advice(JsonObject d, int valid) {
        double flow = num(d, "totalFlow");
        double energy = num(d, "energyCost");
        double fixed = num(d, "fixedCostByNaturalDay");
        double profit = num(d, "realProfit");
        StringBuilder text = new StringBuilder();
        text.append(String.format("流水 ¥%.2f，有效 %d 单，单均 ¥%.2f；能耗 ¥%.2f，固定成本 ¥%.2f，净利 ¥%.2f。",
                flow, valid, flow / valid, energy, fixed, profit));
        if (profit < 0) {
            text.append("\n这段时间在亏钱：流水还没盖住成本，先把单量或单价提上来。");
        } else if (flow > 0 && profit / flow < 0.3) {
            text.append(String.format("\n利润率 %.0f%%，偏低：成本吃掉了大半流水。", profit / flow * 100));
        } else {
            text.append("\n利润率还不错，保持现在的节奏。");
        }
        if (d.has("emptyRate") && !d.get("emptyRate").isJsonNull() && num(d, "emptyRate") > 0.4) {
            text.append(String.format("\n空驶率 %.0f%%，偏高：收单后就近等单，少跑空车。", num(d, "emptyRate") * 100));
        }
        if (d.has("peakEfficiencyHour") && !d.get("peakEfficiencyHour").isJsonNull()) {
            text.append("\n").append(d.get("peakEfficiencyHour").getAsString()).append(" 出单最密，可以在这个时段多在线。");
        }
        if (d.has("costGaps") && !d.get("costGaps").isJsonNull()) {
            text.append("\n成本还没填全（").append(d.get("costGaps").getAsString()).append("），补全后分析更准。");
        }
        return text.toString();
    }

    // ---- strategy ----

    /**
     * Needs {@link #STRATEGY_DAYS} consecutive days with uploaded orders; then suggests the hours
     * and weekday that earned most per order, and the start point the driver set.
     */
    private Map<String, Object> strategy(String uid) {
        TreeSet<LocalDate> days = new TreeSet<>();
        Map<Integer, double[]> byHour = new TreeMap<>();
        Map<DayOfWeek, double[]> byWeekday = new TreeMap<>();
        for (JsonObject o : orders(uid, null, null)) {
            LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(o.get("orderTime").getAsLong()), ZoneId.systemDefault());
            days.add(time.toLocalDate());
            double income = income(o);
            add(byHour.computeIfAbsent(time.getHour(), k -> new double[2]), income);
            add(byWeekday.computeIfAbsent(time.getDayOfWeek(), k -> new double[2]), income);
        }
        int longest = 0;
        int run = 0;
        LocalDate previous = null;
        for (LocalDate day : days) {
            run = previous != null && previous.plusDays(1).equals(day) ? run + 1 : 1;
            longest = Math.max(longest, run);
            previous = day;
        }
        boolean sufficient = longest >= STRATEGY_DAYS;
        List<String> suggestions = new ArrayList<>();
        if (sufficient) {
            Integer bestHour = null;
            for (Map.Entry<Integer, double[]> e : byHour.entrySet()) {
                if (bestHour == null || e.getValue()[0] > byHour.get(bestHour)[0]) {
                    bestHour = e.getKey();
                }
            }
            suggestions.add(String.format("%02d:00-%02d:00 流水最高（共 ¥%.2f），这个时段尽量在线。",
                    bestHour, bestHour + 1, byHour.get(bestHour)[0]));
            DayOfWeek bestDay = null;
            for (Map.Entry<DayOfWeek, double[]> e : byWeekday.entrySet()) {
                if (bestDay == null || e.getValue()[0] / e.getValue()[1] > byWeekday.get(bestDay)[0] / byWeekday.get(bestDay)[1]) {
                    bestDay = e.getKey();
                }
            }
            String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            suggestions.add(String.format("%s单均最高（¥%.2f），排班可向这天倾斜。",
                    names[bestDay.getValue() - 1], byWeekday.get(bestDay)[0] / byWeekday.get(bestDay)[1]));
            String start = startPoints.get(uid);
            if (start != null) {
                suggestions.add("从「" + start + "」出发，先去高峰时段的热门上车点。");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dataSufficient", sufficient);
        m.put("maxConsecutiveDays", longest);
        m.put("suggestions", suggestions);
        return m;
    }

    private static void add(double[] sumAndCount, double income) {
        sumAndCount[0] += income;
        sumAndCount[1]++;
    }

    private static double income(JsonObject o) {
        double actual = num(o, "actualAmount");
        if (actual > 0) {
            return actual;
        }
        try {
            return Double.parseDouble(Backend.text(o, "driverTotalIncome"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- helpers ----

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double num(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    private static boolean positive(JsonObject o, String name) {
        return num(o, name) > 0;
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        JsonElement v = from.get(name);
        if (v != null && !v.isJsonNull()) {
            to.add(as, v);
        }
    }
}
