package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend replacement, part for the driver's profile and records: driver-profile GET/PUT and its
 * avatar, account deletion, the contract and vehicle-licence recognition of info collection, and
 * the floating clock-in sessions the app syncs (mileage and refuel records are OrderRoutes').
 *
 * <p>State is kept per user id (the session's account): one profile (the JSON the app PUT, as it
 * sent it), and the clock-in sessions by their clock-in time. Other parts read it through {@link #of(Backend)} and the
 * package-private accessors.
 *
 * <p>Reading a contract photo or a vehicle licence takes OCR and a language model: in their place
 * the stand-in reads the photo's text lines with the VL stand-in's Tesseract ({@link OcrRoutes#readLines})
 * and takes the figures (contract) or the value after each field's label (licence) it finds there;
 * with nothing found it answers the app's "nothing recognised" path (confidence 0, or no result).
 * An avatar set before the driver's first profile is kept for that profile.
 */
public final class ProfileRoutes implements Backend.Routes {
    private static final Map<Backend, ProfileRoutes> BY_BACKEND = new java.util.WeakHashMap<>();

    private final Backend backend;
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, Map<Long, JsonObject>> clockRecords = new LinkedHashMap<>();
    /** Avatars set before the driver's first profile save, which takes them. */
    private final Map<String, String> avatars = new LinkedHashMap<>();

    ProfileRoutes(Backend backend) {
        this.backend = backend;
        synchronized (BY_BACKEND) {
            BY_BACKEND.put(backend, this);
        }
    }

    /** The profile part of a running backend. */
    static ProfileRoutes of(Backend backend) {
        synchronized (BY_BACKEND) {
            return BY_BACKEND.get(backend);
        }
    }

    /** The driver's profile as last saved (live object, changes stay), or null before the first save. */
    JsonObject profile(String uid) {
        return profiles.get(uid);
    }

    /** The driver's synced floating clock-in sessions. */
    List<JsonObject> clockRecords(String uid) {
        return new ArrayList<>(clockRecords.getOrDefault(uid, Map.of()).values());
    }

    /** Lets a tester read what the backend holds: the driver's profile as JSON text, or null. */
    public static String profileJson(Backend backend, String uid) {
        synchronized (backend) {
            JsonObject profile = of(backend).profile(uid);
            return profile == null ? null : profile.toString();
        }
    }

    /** Lets a tester read how many clock-in sessions (by clock-in time) the driver has synced. */
    public static int clockRecordCount(Backend backend, String uid) {
        synchronized (backend) {
            return of(backend).clockRecords(uid).size();
        }
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        if (session == null) {
            return null;
        }
        String uid = session.account.uid;
        if (path.equals("/api/v1/driver-profile")) {
            if (method.equals("GET")) {
                return backend.ok(profiles.get(uid));
            }
            if (method.equals("PUT")) {
                return saveProfile(uid, Backend.body(request));
            }
        }
        if (method.equals("PATCH") && path.equals("/api/v1/driver-profile/avatar")) {
            JsonObject profile = profiles.get(uid);
            String url = Backend.text(Backend.body(request), "avatarUrl");
            if (url == null || url.isEmpty()) {
                return backend.fail(400, "头像地址为空");
            }
            if (profile == null) {
                avatars.put(uid, url);
                JsonObject kept = new JsonObject();
                kept.addProperty("avatarUrl", url);
                return backend.ok(kept);
            }
            profile.addProperty("avatarUrl", url);
            return backend.ok(profile);
        }
        if (method.equals("POST") && path.equals("/api/v1/contract/ocr")) {
            return contractOcr(request);
        }
        if (method.equals("POST") && path.equals("/api/v1/vl/recognize")) {
            // Read from a copy: a request that is not this part's goes on to the next part whole.
            JsonObject body = com.google.gson.JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
            // Only the vehicle licence is this part's; order pages go to the order recognition part.
            if (!"VEHICLE_LICENSE".equals(Backend.text(body, "promptTemplate"))) {
                return null;
            }
            return vehicleLicense(Backend.text(body, "imageBase64"));
        }
        if (method.equals("POST") && path.equals("/api/v1/account/delete")) {
            backend.deleteAccount(session.account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deleted", true);
            data.put("deleteReason", Backend.text(Backend.body(request), "deleteReason"));
            return backend.ok(data);
        }
        if (method.equals("POST") && path.equals("/api/v1/floating-clock/records")) {
            JsonObject body = Backend.body(request);
            JsonElement in = body.get("clockInTime");
            if (in == null || in.isJsonNull()) {
                return backend.fail(400, "缺少打卡时间");
            }
            // One session per clock-in time: the clock-out of a session replaces its open record.
            clockRecords.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(in.getAsLong(), body);
            return backend.ok(in.getAsLong());
        }
        return null;
    }

    @Override
    public void forget(String uid) {
        profiles.remove(uid);
        clockRecords.remove(uid);
        avatars.remove(uid);
    }

    private MockResponse saveProfile(String uid, JsonObject body) {
        // The app's own form checks these; the server refuses a profile without them too.
        for (String required : new String[]{"nickname", "city", "platforms", "vehicleBrandModel", "energyType"}) {
            String value = Backend.text(body, required);
            if (value == null || value.trim().isEmpty()) {
                return backend.fail(400, "请补全信息：" + required);
            }
        }
        JsonObject old = profiles.get(uid);
        if (Backend.text(body, "avatarUrl") == null && avatars.containsKey(uid)) {
            body.addProperty("avatarUrl", avatars.remove(uid));
        }
        // The form sends avatarUrl null; the avatar set through driver-profile/avatar stays.
        if (old != null && old.has("avatarUrl") && Backend.text(body, "avatarUrl") == null) {
            body.add("avatarUrl", old.get("avatarUrl"));
        }
        // Keys the form does not send (such as costs saved elsewhere) stay as they were.
        if (old != null) {
            for (Map.Entry<String, JsonElement> e : old.entrySet()) {
                if (!body.has(e.getKey())) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        body.addProperty("driverUuid", uid);
        body.addProperty("updatedAt", System.currentTimeMillis());
        profiles.put(uid, body);
        return backend.ok(body);
    }

    // ---- recognition stand-ins ----

    private static final String[] CONTRACT_FIELDS = {"baseTaskAmount", "bonusThreshold1", "bonusAmount1",
            "bonusThreshold2", "bonusAmount2", "bonusThreshold3", "bonusAmount3"};

    private MockResponse contractOcr(RecordedRequest request) {
        List<byte[]> images = fileParts(request);
        if (images.isEmpty()) {
            return backend.fail(400, "请上传合同图片");
        }
        StringBuilder text = new StringBuilder();
        List<Map<String, Object>> meta = new ArrayList<>();
        for (byte[] image : images) {
            text.append(readText(image)).append('\n');
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageUrl", "");
            m.put("uploadTimestamp", System.currentTimeMillis());
            meta.add(m);
        }
        // The figures in reading order fill the task amount, then each threshold and its bonus.
        Matcher numbers = Pattern.compile("\\d+(?:\\.\\d+)?").matcher(text);
        Map<String, Object> data = new LinkedHashMap<>();
        int found = 0;
        while (found < CONTRACT_FIELDS.length && numbers.find()) {
            data.put(CONTRACT_FIELDS[found++], Double.parseDouble(numbers.group()));
        }
        data.put("ocrRawText", text.toString().trim());
        data.put("confidence", (double) found / CONTRACT_FIELDS.length);
        data.put("images", meta);
        return backend.ok(data);
    }

    private static final Map<String, String> LICENCE_KEYS = new LinkedHashMap<>();

    static {
        LICENCE_KEYS.put("品牌型号", "brandModel");
        LICENCE_KEYS.put("车辆识别代号", "vin");
        LICENCE_KEYS.put("注册日期", "registerDate");
        LICENCE_KEYS.put("号牌号码", "plateNumber");
        LICENCE_KEYS.put("车辆类型", "vehicleType");
        LICENCE_KEYS.put("使用性质", "usageNature");
        LICENCE_KEYS.put("发证日期", "issueDate");
        LICENCE_KEYS.put("发动机号码", "engineNumber");
        LICENCE_KEYS.put("所有人", "ownerName");
        LICENCE_KEYS.put("住址", "ownerAddress");
    }

    private MockResponse vehicleLicense(String imageBase64) {
        if (imageBase64 == null || imageBase64.isEmpty()) {
            return backend.fail(400, "图片为空");
        }
        JsonObject fields = new JsonObject();
        for (String line : readText(Base64.getMimeDecoder().decode(imageBase64)).split("\n")) {
            // Each field is printed after its label ("号牌号码 川A12345", or with a colon).
            for (Map.Entry<String, String> key : LICENCE_KEYS.entrySet()) {
                String value = line.startsWith(key.getKey()) ? line.substring(key.getKey().length()).replaceFirst("^[\\s:：]+", "") : "";
                if (!value.isEmpty()) {
                    fields.addProperty(key.getValue(), value);
                }
            }
        }
        if (fields.size() == 0) {
            return backend.fail(422, "未识别到行驶证信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", fields.toString());
        data.put("model", "stand-in");
        return backend.ok(data);
    }

    /** The picture's text lines as the VL stand-in's Tesseract reads them, or "" for what is no picture. */
    private static String readText(byte[] bytes) {
        try {
            return String.join("\n", OcrRoutes.readLines(bytes));
        } catch (IOException e) {
            return "";
        }
    }

    private static List<byte[]> fileParts(RecordedRequest request) {
        List<byte[]> files = new ArrayList<>();
        for (FeedbackRoutes.Part part : FeedbackRoutes.parts(request)) {
            files.add(part.bytes);
        }
        return files;
    }
}
