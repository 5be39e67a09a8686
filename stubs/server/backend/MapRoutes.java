package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend replacement, maps and reservations: the pick-up heat map (heat/access, heat/overview),
 * computed from the orders the order part holds ({@link OrderRoutes#ordersOf}), and the driver's
 * reservations (reservation/create, list, {id}/status, delete {id}) with their reminder times, and
 * the start and end points read from a reservation screenshot (order/upload).
 *
 * <p>Heat: an area is a pick-up point name (startPoint) of the orders of the last 90 days in the
 * period (hour of orderTime) and day type asked for; masked points (with '*') and blank ones are
 * left out. Hourly = take-home income / hours driven; an order without a duration counts 2 min a
 * km (at least 10 min) and is marked estimated. "mine" is the driver's own orders; "sample" sums
 * every driver's orders and marks an area with fewer than 3 drivers insufficient. Sample access
 * needs orders of 3 drivers; otherwise a sample overview is refused with 403.
 */
public final class MapRoutes implements Backend.Routes {
    private static final int RANGE_DAYS = 90;
    private static final int MIN_ORDERS = 10;
    private static final int MIN_DRIVERS = 3;

    private final Backend backend;
    private final Map<String, List<Map<String, Object>>> reservations = new LinkedHashMap<>();
    private long nextReservationId = 1;

    private static final Map<Backend, MapRoutes> PARTS = new WeakHashMap<>();

    MapRoutes(Backend backend) {
        this.backend = backend;
        synchronized (PARTS) {
            PARTS.put(backend, this);
        }
    }

    /** Tester: how many reservations the server holds, for every driver. */
    public static int reservationCount(Backend backend) {
        MapRoutes part;
        synchronized (PARTS) {
            part = PARTS.get(backend);
        }
        synchronized (backend) {
            return part.reservations.values().stream().mapToInt(List::size).sum();
        }
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        String uid = session.account.uid;
        if (method.equals("GET") && path.equals("/api/v1/heat/access")) {
            return backend.ok(access());
        }
        if (method.equals("GET") && path.equals("/api/v1/heat/overview")) {
            String scope = request.getRequestUrl().queryParameter("scope");
            String period = request.getRequestUrl().queryParameter("period");
            String day = request.getRequestUrl().queryParameter("day");
            if (!"mine".equals(scope) && !("sample".equals(scope) && Boolean.TRUE.equals(access().get("sample")))) {
                return backend.fail(403, "热力图暂未对你开放");
            }
            return backend.ok(overview(uid, scope, period == null ? "all" : period, day == null ? "all" : day));
        }
        if (method.equals("POST") && path.equals("/api/v1/reservation/create")) {
            return create(uid, Backend.body(request));
        }
        if (method.equals("POST") && path.equals("/api/v1/order/upload")) {
            return readTrip(request);
        }
        if (method.equals("GET") && path.equals("/api/v1/reservation/list")) {
            List<Map<String, Object>> mine = new ArrayList<>(reservations.getOrDefault(uid, new ArrayList<>()));
            mine.sort(Comparator.comparing(r -> (String) r.get("reservationTime")));
            return backend.ok(mine);
        }
        if (path.matches("/api/v1/reservation/\\d+(/status)?")) {
            String[] parts = path.split("/");
            Map<String, Object> r = find(uid, Long.parseLong(parts[4]));
            if (r == null) {
                return backend.fail(404, "预约单不存在");
            }
            if (method.equals("PUT") && path.endsWith("/status")) {
                String status = Backend.text(Backend.body(request), "status");
                if (status == null || status.isBlank()) {
                    return backend.fail(400, "缺少状态");
                }
                r.put("status", status);
                return backend.ok(null);
            }
            if (method.equals("DELETE") && !path.endsWith("/status")) {
                reservations.get(uid).remove(r);
                return backend.ok(null);
            }
        }
        return null;
    }

    // ---- heat ----

    private Map<String, Object> access() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("mine", true);
        a.put("sample", OrderRoutes.of(backend) != null && OrderRoutes.of(backend).driversWithOrders().size() >= MIN_DRIVERS);
        a.put("rec", true);
        a.put("internalPreview", false);
        return a;
    }

    /** Orders of one area of the overview. */
    private static final class Area {
        final String name;
        final Set<String> drivers = new HashSet<>();
        int orders;
        int estimated;
        double income;
        double hours;

        Area(String name) {
            this.name = name;
        }

        Double hourly() {
            return hours <= 0 ? null : income / hours;
        }
    }

    private Map<String, Object> overview(String uid, String scope, String period, String day) {
        boolean mine = scope.equals("mine");
        OrderRoutes part = OrderRoutes.of(backend);
        List<String> drivers = part == null ? new ArrayList<>() : mine ? List.of(uid) : part.driversWithOrders();
        long since = System.currentTimeMillis() - RANGE_DAYS * 24L * 3600_000L;
        Map<String, Area> areas = new LinkedHashMap<>();
        List<Map<String, Object>> points = new ArrayList<>();
        double income = 0;
        double hours = 0;
        for (String driver : drivers) {
            for (JsonObject o : part.ordersOf(driver, null, null)) {
                long time = number(o, "orderTime");
                String where = Backend.text(o, "startPoint");
                String status = String.valueOf(Backend.text(o, "orderStatus"));
                if (time < since || where == null || where.isBlank() || where.equals("—") || where.contains("*")
                        || status.contains("CANCEL") || !inPeriod(time, period) || !onDay(time, mine ? day : "all")) {
                    continue;
                }
                double take = money(o, "driverTotalIncome");
                double minutes = number(o, "duration");
                boolean estimated = minutes <= 0;
                if (estimated) {
                    minutes = Math.max(10, 2 * Math.max(0, numberD(o, "distance")));
                }
                Area a = areas.computeIfAbsent(where.trim(), Area::new);
                a.drivers.add(driver);
                a.orders++;
                a.estimated += estimated ? 1 : 0;
                a.income += take;
                a.hours += minutes / 60.0;
                income += take;
                hours += minutes / 60.0;
                double[] at = place(where.trim());
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("lat", at[0]);
                p.put("lng", at[1]);
                p.put("hourly", take / (minutes / 60.0));
                p.put("orders", 1);
                points.add(p);
            }
        }
        List<Area> sorted = new ArrayList<>(areas.values());
        // Areas with enough orders (mine) or drivers (sample) first, each group by hourly, best first.
        sorted.sort(Comparator.comparing((Area a) -> mine ? a.orders < MIN_ORDERS : a.drivers.size() < MIN_DRIVERS)
                .thenComparing(a -> -(a.hourly() == null ? 0 : a.hourly())));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Area a : sorted) {
            double[] at = place(a.name);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", "a:" + a.name);
            m.put("name", a.name);
            m.put("type", "POI");
            m.put("insufficient", !mine && a.drivers.size() < MIN_DRIVERS);
            m.put("lat", at[0]);
            m.put("lng", at[1]);
            m.put("orders", a.orders);
            m.put("hourly", a.hourly());
            m.put("perOrder", a.income / a.orders);
            m.put("estPct", Math.round(100f * a.estimated / a.orders));
            if (!mine) {
                // Rounded to a band so that no single driver can be told.
                int n = a.drivers.size();
                m.put("driversBand", n < 5 ? "3-5" : n < 10 ? "5-10" : "10+");
            }
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("scope", scope);
        d.put("period", period);
        d.put("dayType", mine ? day : "all");
        d.put("rangeDays", RANGE_DAYS);
        d.put("minOrders", MIN_ORDERS);
        d.put("minDrivers", MIN_DRIVERS);
        d.put("areas", list);
        d.put("points", points);
        Double avg = hours <= 0 ? null : income / hours;
        d.put("avgHourly", mine ? avg : null);
        if (mine) {
            d.put("rec", rec(sorted, avg, period));
        }
        return d;
    }

    /** The suggestion: the best area with enough orders, when it beats the driver's own average. */
    private static Map<String, Object> rec(List<Area> areas, Double avg, String period) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("period", period);
        if (areas.isEmpty() || avg == null) {
            r.put("status", "NO_DATA");
            return r;
        }
        Area best = areas.get(0);
        if (best.orders < MIN_ORDERS) {
            r.put("status", "FEW_ORDERS");
            r.put("minOrders", MIN_ORDERS);
            r.put("maxOrders", areas.stream().mapToInt(a -> a.orders).max().orElse(0));
            return r;
        }
        int above = (int) Math.round((best.hourly() / avg - 1) * 100);
        if (above <= 0) {
            r.put("status", "NO_BETTER");
            return r;
        }
        r.put("status", "OK");
        r.put("areaKey", "a:" + best.name);
        r.put("areaName", best.name);
        r.put("hourly", best.hourly());
        r.put("orders", best.orders);
        r.put("abovePct", above);
        return r;
    }

    /** Hours: am 7-9, day 9-17, pm 17-20, night 20-24, late 0-7; "all" any hour. */
    private static boolean inPeriod(long time, String period) {
        int h = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).getHour();
        switch (period) {
            case "am": return h >= 7 && h < 9;
            case "day": return h >= 9 && h < 17;
            case "pm": return h >= 17 && h < 20;
            case "night": return h >= 20;
            case "late": return h < 7;
            default: return true;
        }
    }

    private static boolean onDay(long time, String day) {
        DayOfWeek d = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).getDayOfWeek();
        boolean weekend = d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY;
        return day.equals("wd") ? !weekend : day.equals("we") ? weekend : true;
    }

    /**
     * Stand-in for geocoding a pick-up name (a map service's work): a fixed spot within about
     * 10 km of Chengdu's centre, taken from the name.
     */
    private static double[] place(String name) {
        int h = name.hashCode();
        double lat = 30.66 + ((h & 0xFFFF) / 65535.0 - 0.5) * 0.2;
        double lng = 104.06 + (((h >>> 16) & 0xFFFF) / 65535.0 - 0.5) * 0.2;
        return new double[]{Math.round(lat * 1e5) / 1e5, Math.round(lng * 1e5) / 1e5};
    }

    private static long number(JsonObject o, String name) {
        return (long) numberD(o, name);
    }

    private static double numberD(JsonObject o, String name) {
        try {
            JsonElement v = o.get(name);
            return v == null || v.isJsonNull() ? 0 : Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double money(JsonObject o, String name) {
        String s = Backend.text(o, name);
        try {
            return s == null ? 0 : Math.max(0, Double.parseDouble(s.replace("¥", "").replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- reservations ----

    /**
     * The reservation time is ISO local date-time text (yyyy-MM-ddTHH:mm); reminders fall 2 h and
     * 30 min before it, written the same way.
     */
    private MockResponse create(String uid, JsonObject body) {
        String time = Backend.text(body, "reservationTime");
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(String.valueOf(time).trim());
        } catch (DateTimeParseException e) {
            return backend.fail(400, "预约时间格式不对，应为 2026-01-01T08:30");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextReservationId++);
        for (String field : new String[]{"sourceType", "startPoint", "endPoint", "rawText", "audioUrl"}) {
            String v = Backend.text(body, field);
            if (v != null) {
                r.put(field, v);
            }
        }
        r.put("reservationTime", at.toString());
        r.put("status", "pending");
        r.put("remindAt2h", at.minusHours(2).toString());
        r.put("remindAt30m", at.minusMinutes(30).toString());
        reservations.computeIfAbsent(uid, k -> new ArrayList<>()).add(r);
        return backend.ok(r);
    }

    /**
     * A reservation screenshot (api/v1/order/upload, part "file"): its start and end points, read
     * from its text lines with Tesseract (the same reading as the recognition stand-in,
     * OcrRoutes). A line "起点 X" / "上车 X" gives the start, "终点 X" / "下车 X" the end.
     */
    private MockResponse readTrip(RecordedRequest request) {
        BufferedImage picture = null;
        try {
            for (FeedbackRoutes.Part part : FeedbackRoutes.parts(request)) {
                if ("file".equals(part.name)) {
                    picture = ImageIO.read(new ByteArrayInputStream(part.bytes));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            picture = null;
        }
        if (picture == null) {
            return backend.fail(400, "截图无法识别");
        }
        Map<String, Object> trip = new LinkedHashMap<>();
        for (String text : OcrRoutes.readLines(picture)) {
            for (String label : new String[]{"起点", "上车", "终点", "下车"}) {
                if (text.startsWith(label) && text.length() > label.length()) {
                    trip.putIfAbsent(label.equals("起点") || label.equals("上车") ? "startPoint" : "endPoint",
                            text.substring(label.length()).replaceFirst("^[\\s:：]+", ""));
                }
            }
        }
        return backend.ok(Map.of("ocrResult", trip));
    }

    private Map<String, Object> find(String uid, long id) {
        for (Map<String, Object> r : reservations.getOrDefault(uid, new ArrayList<>())) {
            if (((Number) r.get("id")).longValue() == id) {
                return r;
            }
        }
        return null;
    }
}
