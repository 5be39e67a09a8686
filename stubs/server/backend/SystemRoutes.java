package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The backend's system endpoints: city availability and feature requests (api/v1/features),
 * crash and OCR-fail logs (api/v1/ocr-fail-log), the recognition trace switch
 * (api/v1/config/vl-trace) and the original-screenshot collection tasks (api/v1/ocr-fail-task/...).
 *
 * What an operator of the real backend decides (which cities are open, where a driver works, the
 * trace switch, which original screenshots to collect) is set through the methods below;
 * {@link #of(Backend)} finds this part of a running backend.
 */
public final class SystemRoutes implements Backend.Routes {
    private static final Map<Backend, SystemRoutes> PARTS = new WeakHashMap<>();
    private static final Pattern TASK_COMPLETE = Pattern.compile("/api/v1/ocr-fail-task/([^/]+)/complete");
    private static final Pattern META_PART =
            Pattern.compile("name=\"meta\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(\\{.*?})\\r\\n--", Pattern.DOTALL);

    private final Backend backend;
    private final Map<String, String> openCities = new LinkedHashMap<>();
    private final Map<String, String[]> driverCity = new LinkedHashMap<>();
    private final Map<String, Set<String>> requestedFeatures = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> failLogs = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    private final Map<String, Integer> originals = new LinkedHashMap<>();
    private final Map<String, JsonObject> completions = new LinkedHashMap<>();
    private boolean vlTrace;
    private long nextTask = 1;

    SystemRoutes(Backend backend) {
        this.backend = backend;
        synchronized (PARTS) {
            PARTS.put(backend, this);
        }
    }

    /** This part of the given backend. */
    public static SystemRoutes of(Backend backend) {
        synchronized (PARTS) {
            return PARTS.get(backend);
        }
    }

    /** Operator: opens (or, with open false, closes) the service in a city. */
    public void setCityOpen(String cityCode, String cityName, boolean open) {
        synchronized (backend) {
            if (open) {
                openCities.put(cityCode, cityName);
            } else {
                openCities.remove(cityCode);
            }
        }
    }

    /** Operator: the city a driver (by phone) works in, as the real backend knows from the profile. */
    public void setDriverCity(String phone, String cityCode, String cityName) {
        synchronized (backend) {
            driverCity.put(phone, new String[]{cityCode, cityName});
        }
    }

    /** Operator: the recognition trace switch that config/vl-trace reports. */
    public void setVlTrace(boolean enabled) {
        synchronized (backend) {
            vlTrace = enabled;
        }
    }

    /** Operator: asks the drivers' apps for up to count original screenshots; returns the task id. */
    public String addOriginalsTask(String targetScope, int count) {
        synchronized (backend) {
            String id = "t" + nextTask++;
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("taskId", id);
            task.put("targetScope", targetScope);
            task.put("createdTime", System.currentTimeMillis());
            task.put("expireTime", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
            task.put("totalCount", count);
            tasks.put(id, task);
            return id;
        }
    }

    /** The crash, exit and OCR-fail logs an account sent, in order. */
    public List<JsonObject> failLogs(String phone) {
        synchronized (backend) {
            return new ArrayList<>(failLogs.getOrDefault(phone, List.of()));
        }
    }

    /** The completion report of a task, or null. */
    public JsonObject completion(String taskId) {
        synchronized (backend) {
            return completions.get(taskId);
        }
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        if (session == null) {
            return null;
        }
        String phone = session.account.phone;
        if (method.equals("GET") && path.equals("/api/v1/features")) {
            return features(phone, request.getRequestUrl().queryParameter("city_code"));
        }
        if (method.equals("POST") && path.equals("/api/v1/features/request")) {
            JsonObject body = Backend.body(request);
            String key = Backend.text(body, "feature_key");
            if (key == null || key.isEmpty()) {
                return backend.fail(400, "feature_key 不能为空");
            }
            requestedFeatures.computeIfAbsent(phone, p -> new LinkedHashSet<>()).add(key);
            return backend.ok(null);
        }
        if (method.equals("POST") && path.equals("/api/v1/ocr-fail-log")) {
            failLogs.computeIfAbsent(phone, p -> new ArrayList<>()).add(Backend.body(request));
            return backend.ok(null);
        }
        if (method.equals("GET") && path.equals("/api/v1/config/vl-trace")) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vlTraceEnabled", vlTrace);
            return backend.ok(data);
        }
        if (method.equals("GET") && path.equals("/api/v1/ocr-fail-task/pending")) {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> task : tasks.values()) {
                String id = (String) task.get("taskId");
                if (completions.containsKey(id)) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>(task);
                info.put("pendingCount", (Integer) task.get("totalCount") - originals.getOrDefault(id, 0));
                pending.add(info);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tasks", pending);
            return backend.ok(data);
        }
        if (method.equals("POST") && path.equals("/api/v1/ocr-fail-screenshot-original")) {
            Matcher meta = META_PART.matcher(request.getBody().readUtf8());
            if (!meta.find()) {
                return backend.fail(400, "缺少 meta");
            }
            JsonElement taskId = JsonParser.parseString(meta.group(1)).getAsJsonObject().get("taskId");
            if (taskId == null || !tasks.containsKey(taskId.getAsString())) {
                return backend.fail(404, "任务不存在");
            }
            originals.merge(taskId.getAsString(), 1, Integer::sum);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("taskId", taskId.getAsString());
            return backend.ok(data);
        }
        Matcher complete = TASK_COMPLETE.matcher(path);
        if (method.equals("POST") && complete.matches()) {
            if (!tasks.containsKey(complete.group(1))) {
                return backend.fail(404, "任务不存在");
            }
            completions.put(complete.group(1), Backend.body(request));
            return backend.ok(null);
        }
        return null;
    }

    /** The city the app asks about (else the driver's own), whether it is open, and the features. */
    private MockResponse features(String phone, String cityCode) {
        String[] own = driverCity.get(phone);
        String code = cityCode != null ? cityCode : own != null ? own[0] : "";
        String name = openCities.containsKey(code) ? openCities.get(code)
                : own != null && own[0].equals(code) ? own[1] : "";
        // A driver whose city the backend does not know yet is not held back; a known city is
        // open only once an operator opened it.
        boolean open = code.isEmpty() || openCities.containsKey(code);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : requestedFeatures.getOrDefault(phone, Set.of())) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", key);
            item.put("name", key);
            item.put("enabled", open);
            item.put("premium", false);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("city_enabled", open);
        data.put("city_name", name);
        data.put("city_code", code);
        data.put("features", list);
        return backend.ok(data);
    }
}
