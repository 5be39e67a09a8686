package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Order recognition endpoints of the backend replacement: VL recognition of screenshots and
 * fee-text parsing (the VL trace switch and OCR-fail logs are in SystemRoutes).
 *
 * The vision-language model and the fee-text model can't be had. In their place stand plain rules
 * computed from what the app uploads: the VL stand-in decodes the uploaded image and reads its
 * text lines with Tesseract (tess4j over Debian's tesseract-ocr, chi_sim and eng), then splits a list page into cards at each H:mm:ss time, and answers an odometer
 * photo (MILEAGE) with its reading and a fuel or charging receipt (REFUEL) with the amount paid, in
 * the JSON the app's OrderParser reads for them; the fee-text stand-in reads labelled
 * amounts ("起步价 12.00元") from the page text the app sends.
 */
final class OcrRoutes implements Backend.Routes {
    private static final Pattern TIME = Pattern.compile("^([0-2]?\\d)[:：]([0-5]\\d)[:：]([0-5]\\d)$");
    private static final Pattern AMOUNT = Pattern.compile("^(\\d+(?:\\.\\d{1,2})?)\\s*元$");
    private static final Pattern NUMBER = Pattern.compile("(\\d+(?:\\.\\d{1,2})?)");
    private static final Pattern KM = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(?:km|KM|公里)");

    private final Backend backend;

    OcrRoutes(Backend backend) {
        this.backend = backend;
    }

    @Override
    public MockResponse handle(String method, String path, RecordedRequest request, Backend.Session session) {
        if (method.equals("POST") && path.equals("/api/v1/vl/recognize")) {
            return recognize(Backend.body(request));
        }
        if (method.equals("POST") && path.equals("/api/v1/orders/fee-text/parse")) {
            return parseFeeText(Backend.body(request));
        }
        return null;
    }

    private MockResponse recognize(JsonObject body) {
        List<String> images = new ArrayList<>();
        if (Backend.text(body, "imageBase64") != null) {
            images.add(Backend.text(body, "imageBase64"));
        }
        JsonElement list = body.get("imageBase64List");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                images.add(e.getAsString());
            }
        }
        if (images.isEmpty()) {
            return backend.fail(400, "缺少图片");
        }
        String template = Backend.text(body, "promptTemplate");
        List<List<String>> read = new ArrayList<>();
        for (String image : images) {
            try {
                read.add(readLines(Base64.getDecoder().decode(image)));
            } catch (IOException | IllegalArgumentException e) {
                return backend.fail(400, "图片无法解码");
            }
        }
        List<String> results = new ArrayList<>();
        if ("FEE_FALLBACK".equals(template)) {
            // One order's pages looked at together: its fee fields as the model's JSON.
            List<String> all = new ArrayList<>();
            read.forEach(all::addAll);
            JsonObject order = new JsonObject();
            for (String line : all) {
                Matcher time = TIME.matcher(line);
                if (time.matches() && !order.has("orderTime")) {
                    order.addProperty("orderTime", time.group(1) + ":" + time.group(2) + ":" + time.group(3));
                }
            }
            feeFields(String.join("\n", all)).forEach((key, value) -> {
                if (value instanceof Double) {
                    order.addProperty(key, (Double) value);
                } else {
                    order.addProperty(key, String.valueOf(value));
                }
            });
            results.add(order.toString());
        } else {
            for (List<String> lines : read) {
                // A list page gives its cards, an odometer its reading, a receipt its amount; any other page its text.
                String text = String.join("\n", lines);
                results.add("LIST".equals(template) || template == null ? listOrders(lines)
                        : "MILEAGE".equals(template) ? mileage(text) : "REFUEL".equals(template) ? refuel(text) : text);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (results.size() == 1) {
            data.put("result", results.get(0));
        } else {
            data.put("resultList", results);
        }
        data.put("model", "stand-in");
        return backend.ok(data);
    }

    /** The text lines of an uploaded picture (JPEG, PNG ...); IOException for bytes that are no picture. */
    static List<String> readLines(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not an image");
        }
        return readLines(image);
    }

    /** The picture's text lines as Tesseract reads them (also the reservation screenshot's reader). */
    static List<String> readLines(BufferedImage image) {
        String data = System.getenv("TESSDATA_PREFIX");
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(data != null ? data : new File("/usr/share/tesseract-ocr/5/tessdata").isDirectory()
                ? "/usr/share/tesseract-ocr/5/tessdata" : "/usr/share/tesseract-ocr/4.00/tessdata");
        tesseract.setLanguage("chi_sim+eng");
        tesseract.setVariable("preserve_interword_spaces", "1");
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, null);
        List<String> lines = new ArrayList<>();
        for (Word word : tesseract.getWords(rgb, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE)) {
            // Tesseract may put a space between Chinese characters; the VL model's text has none.
            String line = word.getText().trim().replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "");
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * A list page's cards as the model's JSON: each card starts at its time; the first two plain
     * lines after it are the start and end points, "xx.xx元" is the driver's income and a status
     * word sets the order status.
     */
    private static String listOrders(List<String> lines) {
        JsonArray orders = new JsonArray();
        JsonObject card = null;
        for (String line : lines) {
            Matcher time = TIME.matcher(line);
            if (time.matches()) {
                card = new JsonObject();
                card.addProperty("pageType", "LIST");
                card.addProperty("orderTime", time.group(1) + ":" + time.group(2) + ":" + time.group(3));
                card.addProperty("orderStatus", "PAID");
                orders.add(card);
                continue;
            }
            if (card == null) {
                continue;
            }
            Matcher amount = AMOUNT.matcher(line);
            if (amount.matches()) {
                card.addProperty("driverIncome", Double.parseDouble(amount.group(1)));
            } else if (line.contains("取消")) {
                card.addProperty("orderStatus", "CANCELLED");
            } else if (line.contains("待支付")) {
                card.addProperty("orderStatus", "PENDING");
            } else if (line.contains("已支付")) {
                card.addProperty("orderStatus", "PAID");
            } else if (!card.has("startPoint")) {
                card.addProperty("startPoint", line);
            } else if (!card.has("endPoint")) {
                card.addProperty("endPoint", line);
            }
        }
        JsonObject result = new JsonObject();
        result.add("orders", orders);
        return result.toString();
    }

    /** An odometer photo as the model's JSON: the figure labelled 总里程, else the largest "… km" (trip and range are smaller). */
    private static String mileage(String text) {
        String plain = text.replaceAll("(?<=\\d),(?=\\d{3})", "");
        Double odometer = amountAfter(plain, "总里程");
        Matcher km = KM.matcher(plain);
        double largest = 0;
        while (km.find()) {
            largest = Math.max(largest, Double.parseDouble(km.group(1)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mileage", odometer != null ? odometer : largest > 0 ? (Double) largest : null);
        return answer.toString();
    }

    /**
     * A fuel or charging receipt as the model's JSON: the amount paid (by its label, so that "92#",
     * a unit price or a date is not taken) and the energy it bought.
     */
    private static String refuel(String text) {
        Double amount = null;
        for (String label : new String[]{"实付", "应付", "金额", "合计", "¥"}) {
            amount = amount != null ? amount : amountAfter(text, label);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("energyType", text.contains("kWh") || text.contains("充电") ? "纯电"
                : text.contains("天然气") || text.contains("CNG") ? "燃气" : "燃油");
        return answer.toString();
    }

    private MockResponse parseFeeText(JsonObject body) {
        List<Map<String, Object>> parsed = new ArrayList<>();
        JsonElement pages = body.get("pages");
        if (pages != null && pages.isJsonArray()) {
            for (JsonElement e : pages.getAsJsonArray()) {
                JsonObject page = e.getAsJsonObject();
                String text = Backend.text(page, "ocrText");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pageIndex", page.get("pageIndex").getAsInt());
                String platform = Backend.text(page, "platformHint");
                if (platform != null && !platform.isEmpty()) {
                    item.put("platform", platform);
                }
                item.putAll(feeFields(text));
                parsed.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pages", parsed);
        data.put("durationMs", 0);
        return backend.ok(data);
    }

    /** The labelled amounts of a fee page's text, under the app's field names. */
    private static Map<String, Object> feeFields(String text) {
        Map<String, Object> item = new LinkedHashMap<>();
        put(item, "driverTotalIncome", amountAfter(text, "司机总收入"));
        put(item, "driverLaborIncome", amountAfter(text, "司机劳动报酬"));
        put(item, "passengerFareAmount", amountAfter(text, "乘客支付"));
        put(item, "passengerTotalAmount", amountAfter(text, "乘客支付"));
        put(item, "startingFare", amountAfter(text, "起步价"));
        put(item, "mileageFee", amountAfter(text, "里程费"));
        put(item, "timeCost", amountAfter(text, "时长费"));
        put(item, "reward", amountAfter(text, "奖励"));
        Double rate = amountAfter(text, "抽成比例");
        if (rate != null) {
            item.put("commissionRate", rate + "%");
        }
        return item;
    }

    private static void put(Map<String, Object> item, String key, Double value) {
        if (value != null) {
            item.put(key, value);
        }
    }

    /** The first number on the label's line, or on the line after it. */
    private static Double amountAfter(String text, String label) {
        if (text == null) {
            return null;
        }
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            int at = lines[i].indexOf(label);
            if (at < 0) {
                continue;
            }
            String rest = lines[i].substring(at + label.length());
            Matcher m = NUMBER.matcher(rest);
            if (m.find()) {
                return Double.parseDouble(m.group(1));
            }
            if (i + 1 < lines.length) {
                m = NUMBER.matcher(lines[i + 1]);
                if (m.find()) {
                    return Double.parseDouble(m.group(1));
                }
            }
        }
        return null;
    }
}
