/*
 * Converts model or OCR text into order records, mileage readings and refuel amounts. parseOrders
 * accepts a JSON array, an object holding an "orders" array, or one bare object, and sends each
 * object through parseOrder, most of whose field reads go through findKeyIgnoreCase so camelCase,
 * snake_case and case variants of a key all match. parseMileage and parseFuel first strip a
 * Markdown code fence, try a JSON object with keys checked in a fixed priority order, and
 * otherwise take the first number in the text, passing a different fixed second value for each
 * path. JSON errors are caught and end as empty lists, null orders or results with the false flag.
 */
package com.elralio.aide.service.ocr;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elralio.aide.data.model.OrderStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import dedup.DedupHelpers;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderParser {
    public static final OrderParser INSTANCE = new OrderParser();

    // Finds the key as given, or a key that equals it once case and underscores are ignored
    public static String findKeyIgnoreCase(JSONObject object, String key) {
        // An exact match wins over normalized ones, so with both "orderTime" and "order_time"
        // present, "orderTime" is used.
        if (object.has(key)) {
            return key;
        }
        // For "orderTime" this gives "order_time"; once underscores are dropped it differs from
        // key.toLowerCase() only when the key itself contains underscores.
        String snakeKey = new Regex("([a-z])([A-Z])").replace(key, "$1_$2").toLowerCase(Locale.ROOT);
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String candidate = iterator.next();
            // Candidates are lowercased with underscores removed, so "order_time", "ORDERTIME" and
            // "OrderTime" all match the key "orderTime".
            String normalizedCandidate = candidate.replace("_", "").toLowerCase(Locale.ROOT);
            String lowerKey = key.toLowerCase(Locale.ROOT);
            if (Intrinsics.areEqual(normalizedCandidate, lowerKey) || Intrinsics.areEqual(normalizedCandidate, snakeKey.replace("_", ""))) {
                return candidate;
            }
        }
        // No matching key gives null; if several keys normalize alike, the first one the key
        // iterator yields wins.
        return null;
    }

    public static String stripThousandsSeparators(String str) {
        // Drops a comma only between a digit and exactly three digits followed by a non-digit or
        // the end: "1,234,567" becomes "1234567" and "12,345.6" becomes "12345.6", while "1,2345"
        // is left as is.
        return DedupHelpers.regexReplace("(?<=\\d),(?=\\d{3}(?:\\D|$))", str, "");
    }

    /**
     * Returns null when the key is absent, holds JSON null, or holds a value getDouble cannot
     * convert such as "abc"; numeric strings like "12.5" are coerced to numbers.
     */
    public static Double readDouble(JSONObject object, String key) {
        String foundKey = findKeyIgnoreCase(object, key);
        Double value = null;
        if (foundKey == null) {
            return null;
        }
        if (!object.isNull(foundKey)) {
            try {
                value = object.getDouble(foundKey);
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static String takeIfNotBlank(JSONObject object, String key) {
        String foundKey = findKeyIgnoreCase(object, key);
        if (foundKey == null) {
            return null;
        }
        String value = object.optString(foundKey, "");
        // The text "null" is treated as missing; any other non-blank value, including a number
        // turned into text by optString, comes back trimmed, e.g. "  A1 " gives "A1".
        return !StringsKt.isBlank(value) && !Intrinsics.areEqual(value, "null") ? StringsKt.trim((CharSequence) value).toString() : null;
    }

    /**
     * Gives one entry per object parseOrder accepts, in array order; blank input, "[]", malformed
     * JSON or no parsable order give an empty list.
     */
    public static List<ExtractedOrder> parseOrders(String jsonStr) {
        String json = StringsKt.trim((CharSequence) jsonStr).toString();
        if (json.length() == 0 || Intrinsics.areEqual(json, "[]")) {
            return java.util.Collections.<ExtractedOrder>emptyList();
        }
        // Overlong output that is not a single object is cut down to the outermost JSON array
        if (json.length() > 4096 && !StringsKt.startsWith(json, "{", false)) {
            Log.w("ConstrainedLlmPrompt", "【Token截断兜底】JSON长度=" + json.length() + "超过4096，执行安全截取");
            int lastBracket = json.lastIndexOf(']');
            int firstBracket = json.indexOf('[');
            // No '[' at all, or a last ']' not after the first '[', leaves no array to cut, so an
            // empty list is returned.
            if (firstBracket < 0 || lastBracket <= firstBracket) {
                Log.w("ConstrainedLlmPrompt", "【Token截断兜底】无法定位有效JSON边界，降级到路线B");
                return java.util.Collections.<ExtractedOrder>emptyList();
            }
            // Keeps the first '[' through the last ']' inclusive, dropping text around the array;
            // input of 4096 characters or fewer skips this cut, so leading prose there makes
            // parsing fail.
            json = json.substring(firstBracket, lastBracket + 1);
            int length = json.length();
            Log.d("ConstrainedLlmPrompt", "【Token截断兜底】截取有效JSON段: [" + firstBracket + ".." + lastBracket + "], 长度=" + length);
        }
        List<ExtractedOrder> list;
        try {
            ArrayList<ExtractedOrder> orders;
            // Each element has its own try, so a non-object element or one parseOrder rejects is
            // skipped without losing the others.
            if (StringsKt.startsWith(json, "[", false)) {
                JSONArray array = new JSONArray(json);
                IntRange range = RangesKt.until(0, array.length());
                orders = new ArrayList<>();
                list = orders;
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    int index = iterator.nextInt();
                    ExtractedOrder order = null;
                    try {
                        JSONObject jsonObject = array.getJSONObject(index);
                        order = parseOrder(jsonObject);
                    } catch (Exception e) {
                    }
                    if (order != null) {
                        orders.add(order);
                    }
                }
            } else {
                JSONObject root = new JSONObject(json);
                // The "orders" key is matched exactly, unlike fields inside an order; without it
                // the root object is read as a single order.
                if (root.has("orders")) {
                    JSONArray orderArray = root.getJSONArray("orders");
                    IntRange range = RangesKt.until(0, orderArray.length());
                    orders = new ArrayList<>();
                    list = orders;
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int index = iterator.nextInt();
                        ExtractedOrder order = null;
                        try {
                            JSONObject jsonObject = orderArray.getJSONObject(index);
                            order = parseOrder(jsonObject);
                        } catch (Exception e) {
                        }
                        if (order != null) {
                            orders.add(order);
                        }
                    }
                } else {
                    ExtractedOrder order = parseOrder(root);
                    list = order != null ? CollectionsKt.listOf(order) : java.util.Collections.<ExtractedOrder>emptyList();
                }
            }
        } catch (Exception e) {
            // JSON syntax errors, or an "orders" value that is not an array, end here as an empty
            // list.
            list = java.util.Collections.<ExtractedOrder>emptyList();
        }
        return list;
    }

    /**
     * Every failing path returns 0 with second value 0 and the false flag, and every result
     * carries the fence-stripped text.
     */
    public static MileageResult parseMileage(String text) {
        String stripped = stripCodeFence(text);
        if (StringsKt.isBlank(stripped)) {
            return new MileageResult(0.0d, 0.0d, false, stripped);
        }
        // JSON is tried only when the text starts with '{' and ends with '}'; a parse error is
        // caught and the whole text is then scanned for a number.
        if (StringsKt.startsWith(stripped, "{", false) && stripped.endsWith("}")) {
            try {
                JsonObject asJsonObject = JsonParser.parseString(stripped).getAsJsonObject();
                // Keys are tried in this order and the first present, non-null one is used even if
                // its value holds no number.
                Iterator iterator = CollectionsKt.listOf(new String[]{"mileage", "totalMileage", "odometer", "odo", "value"}).iterator();
                String foundKey = null;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (asJsonObject.has(key) && !asJsonObject.get(key).isJsonNull()) {
                        foundKey = key;
                        break;
                    }
                }
                if (foundKey != null) {
                    // A JSON number also yields its text here; an object value, or an array not
                    // holding exactly one element, throws and sends control to the text scan
                    // below.
                    String asString = asJsonObject.get(foundKey).getAsString();
                    String cleaned = stripThousandsSeparators(StringsKt.trim((CharSequence) asString).toString());
                    // "12,345.6 km" is cleaned to "12345.6 km" and yields 12345.6.
                    MatchResult match = new Regex("(\\d+(?:\\.\\d+)?)").find(cleaned, 0);
                    Double value = null;
                    if (match != null) {
                        String group = (String) match.getGroupValues().get(1);
                        if (group != null) {
                            value = kotlin.text.StringsKt.toDoubleOrNull(group);
                        }
                    }
                    if (value != null && value > 0.0d) {
                        return new MileageResult(value, 0.92d, true, stripped);
                    }
                    // A key found without a positive number ends here, with no text scan; only
                    // when no listed key exists does control reach the scan, which then takes the
                    // first number anywhere in the JSON text.
                    return new MileageResult(0.0d, 0.0d, false, stripped);
                }
            } catch (Exception e) {
            }
        }
        String cleaned = stripThousandsSeparators(stripped);
        MatchResult match = new Regex("(\\d+(?:\\.\\d+)?)").find(cleaned, 0);
        MileageResult mileageResult;
        if (match != null) {
            Double parsed = kotlin.text.StringsKt.toDoubleOrNull((String) match.getGroupValues().get(1));
            double value = parsed != null ? parsed : 0.0d;
            // Zero, e.g. from "0 km", counts as not found.
            if (value > 0.0d) {
                // The second value is 0.9 when the cleaned text is only the number, e.g. "123.4",
                // and 0.65 when the number sits inside other text, e.g. "ODO 123.4 km".
                mileageResult = new MileageResult(value, new Regex("\\d+(\\.\\d+)?").matches(cleaned) ? 0.9d : 0.65d, true, stripped);
            } else {
                mileageResult = new MileageResult(0.0d, 0.0d, false, stripped);
            }
        } else {
            mileageResult = new MileageResult(0.0d, 0.0d, false, stripped);
        }
        return mileageResult;
    }

    /**
     * Hash codes are compared first and equals confirms the exact word after uppercasing and
     * trimming, so " paid" gives PAID while "PAYED" or "" give UNKNOWN_STATUS.
     */
    public static OrderStatus parseOrderStatus(String statusText) {
        String upperCase = statusText.toUpperCase(Locale.ROOT);
        String trimmed = StringsKt.trim((CharSequence) upperCase).toString();
        int hashCode = trimmed.hashCode();
        if (hashCode != -1031784143) {
            if (hashCode != 2448076) {
                if (hashCode == 35394935 && trimmed.equals("PENDING")) {
                    return OrderStatus.PENDING;
                }
            } else if (trimmed.equals("PAID")) {
                return OrderStatus.PAID;
            }
        } else if (trimmed.equals("CANCELLED")) {
            return OrderStatus.CANCELLED;
        }
        return OrderStatus.UNKNOWN_STATUS;
    }

    /**
     * Follows parseMileage's flow with amount keys, and adds an energy type that defaults to "燃油".
     */
    public static RefuelResult parseFuel(String text) {
        String stripped = stripCodeFence(text);
        if (StringsKt.isBlank(stripped)) {
            return new RefuelResult(0.0d, "燃油", 0.0d, false, stripped);
        }
        if (StringsKt.startsWith(stripped, "{", false) && stripped.endsWith("}")) {
            try {
                JsonObject asJsonObject = JsonParser.parseString(stripped).getAsJsonObject();
                Iterator iterator = CollectionsKt.listOf(new String[]{"amount", "totalAmount", "cost", "payAmount"}).iterator();
                String amountKey = null;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (asJsonObject.has(key) && !asJsonObject.get(key).isJsonNull()) {
                        amountKey = key;
                        break;
                    }
                }
                Double amount;
                if (amountKey != null) {
                    String asString = asJsonObject.get(amountKey).getAsString();
                    String trimmed = StringsKt.trim((CharSequence) asString).toString();
                    String cleaned = stripThousandsSeparators(trimmed);
                    MatchResult match = new Regex("(\\d+(?:\\.\\d+)?)").find(cleaned, 0);
                    if (match != null) {
                        String group = (String) match.getGroupValues().get(1);
                        amount = group != null ? kotlin.text.StringsKt.toDoubleOrNull(group) : null;
                    } else {
                        amount = null;
                    }
                } else {
                    amount = null;
                }
                // "energyType" wins over "type"; a blank value falls back to the default.
                Iterator typeIterator = CollectionsKt.listOf(new String[]{"energyType", "type"}).iterator();
                String typeKey = null;
                while (typeIterator.hasNext()) {
                    String key = (String) typeIterator.next();
                    if (asJsonObject.has(key) && !asJsonObject.get(key).isJsonNull()) {
                        typeKey = key;
                        break;
                    }
                }
                String energyType;
                if (typeKey != null) {
                    String asString = asJsonObject.get(typeKey).getAsString();
                    String trimmed = StringsKt.trim((CharSequence) asString).toString();
                    energyType = trimmed.length() > 0 ? trimmed : "燃油";
                } else {
                    energyType = "燃油";
                }
                // Unlike parseMileage, a JSON object with no amount key also stops here, so its
                // other numbers are never scanned; the energy type read from JSON is kept in the
                // failed result.
                if (amount != null && amount > 0.0d) {
                    return new RefuelResult(amount, energyType, 0.9d, true, stripped);
                }
                return new RefuelResult(0.0d, energyType, 0.0d, false, stripped);
            } catch (Exception e) {
            }
        }
        // Reached for non-JSON text or JSON that failed to parse: "paid 1,200.50" yields 1200.5.
        MatchResult match = new Regex("(\\d+(?:\\.\\d+)?)").find(stripThousandsSeparators(stripped), 0);
        String group;
        Double parsed;
        double value;
        if (match != null && (group = (String) match.getGroupValues().get(1)) != null && (parsed = kotlin.text.StringsKt.toDoubleOrNull(group)) != null) {
            value = parsed;
        } else {
            value = 0.0d;
        }
        // Text results always carry the default energy type and second value 0.6; zero or no
        // number gives the false flag.
        return value > 0.0d ? new RefuelResult(value, "燃油", 0.6d, true, stripped) : new RefuelResult(0.0d, "燃油", 0.0d, false, stripped);
    }

    /**
     * Reads one ExtractedOrder from an object; absent fields mostly become null, and a few get
     * defaults.
     */
    public static ExtractedOrder parseOrder(JSONObject object) {
        // Stays null unless the final constructor call completes, so every caught failure returns
        // null.
        ExtractedOrder order = null;
        try {
            String pageTypeValue = takeIfNotBlank(object, "pageType");
            String pageType = pageTypeValue == null ? "" : pageTypeValue;
            String orderTime = takeIfNotBlank(object, "orderTime");
            String orderDate = takeIfNotBlank(object, "orderDate");
            String startValue = takeIfNotBlank(object, "startPoint");
            // Absent or blank start and end points become "未知", the placeholder
            // BrandNames.normalizeBrandName maps to an empty string.
            String startPoint = startValue != null ? StringsKt.isBlank(startValue) ? "未知" : startValue : "未知";
            String endValue = takeIfNotBlank(object, "endPoint");
            String endPoint = endValue != null && !StringsKt.isBlank(endValue) ? endValue : "未知";
            Double income = readDouble(object, "driverIncome");
            // driverIncome falls back to driverTotalIncome, and passengerFareAmount to
            // passengerPayAmount below, only when the first key is absent or unreadable.
            Double driverIncome = income == null ? readDouble(object, "driverTotalIncome") : income;
            Double fare = readDouble(object, "passengerFareAmount");
            Double passengerFare = fare == null ? readDouble(object, "passengerPayAmount") : fare;
            String rateKey = findKeyIgnoreCase(object, "commissionRate");
            Object rateRaw = rateKey != null ? object.opt(rateKey) : null;
            // A JSON number strictly between 0 and 1 skips the text read so it is formatted below;
            // any other value keeps its trimmed text, so 20 stays "20" and the string "0.2" stays
            // "0.2".
            String commissionRate = rateRaw instanceof Number && ((Number) rateRaw).doubleValue() > 0.0d && ((Number) rateRaw).doubleValue() < 1.0d ? null : takeIfNotBlank(object, "commissionRate");
            // Reached for a numeric fraction, or when the key is absent or holds blank text or
            // "null", where readDouble also gives null.
            if (commissionRate == null) {
                Number rate = readDouble(object, "commissionRate");
                if (rate != null) {
                    double rateValue = rate.doubleValue();
                    // Fractions are turned into percentages
                    if (rateValue > 0.0d && rateValue < 1.0d) {
                        // 0.15 becomes 15.0 and is formatted as "15.0".
                        commissionRate = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rateValue * 100.0d)}, 1));
                    } else {
                        commissionRate = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rateValue)}, 1));
                    }
                } else {
                    commissionRate = null;
                }
            }
            String statusText = takeIfNotBlank(object, "orderStatus");
            // A missing status counts as PAID.
            OrderStatus status = parseOrderStatus(statusText == null ? "PAID" : statusText);
            String platform = takeIfNotBlank(object, "platform");
            String orderType = takeIfNotBlank(object, "orderType");
            Double distance = readDouble(object, "distance");
            String duration = takeIfNotBlank(object, "duration");
            // False when absent, JSON null or not convertible by getBoolean, which also accepts
            // the strings "true" and "false".
            String recalculatedKey = findKeyIgnoreCase(object, "isMileageRecalculated");
            boolean mileageRecalculated;
            if (recalculatedKey == null) {
                mileageRecalculated = false;
            } else if (!object.isNull(recalculatedKey)) {
                try {
                    mileageRecalculated = object.getBoolean(recalculatedKey);
                } catch (Exception e) {
                    mileageRecalculated = false;
                }
            } else {
                mileageRecalculated = false;
            }
            String tagValue = takeIfNotBlank(object, "orderTag");
            String orderTag = tagValue != null && !StringsKt.isBlank(tagValue) ? tagValue : null;
            Double startingFare = readDouble(object, "startingFare");
            Double mileageFee = readDouble(object, "mileageFee");
            Double reward = readDouble(object, "reward");
            String remark = takeIfNotBlank(object, "remark");
            // startDuration and the component fields below use exact key names; optInt gives 0 for
            // absent or non-numeric values, and 0 or a negative number becomes null.
            Integer startDurationValue = object.optInt("startDuration", 0);
            Integer startDuration = startDurationValue.intValue() > 0 ? startDurationValue : null;
            Double startMileage = readDouble(object, "startMileage");
            String longDistanceFee = takeIfNotBlank(object, "longDistanceFee");
            String rewardType = takeIfNotBlank(object, "rewardType");
            // These keep optString's result as is, so an absent key yields "" rather than null.
            String mileageComponent1 = object.optString("mileageComponent1");
            String mileageComponent2 = object.optString("mileageComponent2");
            String mileageComponent3 = object.optString("mileageComponent3");
            String durationComponent1 = object.optString("durationComponent1");
            String durationComponent2 = object.optString("durationComponent2");
            String durationComponent3 = object.optString("durationComponent3");
            String longDistanceComponent1 = object.optString("longDistanceComponent1");
            String longDistanceComponent2 = object.optString("longDistanceComponent2");
            String longDistanceKmText = object.optString("longDistanceKm");
            // Null unless the text is a plain number: "12.5" gives 12.5, while "12.5km" or "" give
            // null.
            Double longDistanceKm = kotlin.text.StringsKt.toDoubleOrNull(longDistanceKmText);
            String startingFareCondition = object.optString("startingFareCondition");
            Double otherUncutFee = readDouble(object, "otherUncutFee");
            Double passengerTotalAmount = readDouble(object, "passengerTotalAmount");
            Double overtimeWaitingFee = readDouble(object, "overtimeWaitingFee");
            Double basicInformationServiceFee = readDouble(object, "basicInformationServiceFee");
            Double systemPriceAdjustment = readDouble(object, "systemPriceAdjustment");
            String orderBusinessType = takeIfNotBlank(object, "orderBusinessType");
            String reservationBookTime = takeIfNotBlank(object, "reservationBookTime");
            JSONArray cardLinesArray = object.optJSONArray("extractedCardLines");
            ArrayList cardLines;
            // Blank entries are dropped; an absent array leaves null, while an array holding only
            // blanks gives an empty list.
            if (cardLinesArray != null) {
                IntRange range = RangesKt.until(0, cardLinesArray.length());
                cardLines = new ArrayList<>();
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    String line = cardLinesArray.optString(iterator.nextInt(), "");
                    if (StringsKt.isBlank(line)) {
                        line = null;
                    }
                    if (line != null) {
                        cardLines.add(line);
                    }
                }
            } else {
                cardLines = null;
            }
            JSONArray unclassifiedArray = object.optJSONArray("unclassifiedLines");
            ArrayList unclassifiedLines;
            if (unclassifiedArray != null) {
                IntRange range = RangesKt.until(0, unclassifiedArray.length());
                unclassifiedLines = new ArrayList<>();
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    int index = iterator.nextInt();
                    String line;
                    try {
                        line = unclassifiedArray.optString(index, null);
                    } catch (Exception e) {
                        // Order is still null here, so a failure reading any entry discards the
                        // whole order.
                        return order;
                    }
                    if (line == null || StringsKt.isBlank(line)) {
                        line = null;
                    }
                    if (line != null) {
                        unclassifiedLines.add(line);
                    }
                }
            } else {
                unclassifiedLines = null;
            }
            order = new ExtractedOrder(pageType, orderTime, orderDate, startPoint, endPoint, driverIncome, null, passengerFare, commissionRate, status, platform, orderType, distance, duration, mileageRecalculated, orderTag, startingFare, mileageFee, reward, remark, false, startDuration, startMileage, longDistanceFee, rewardType, mileageComponent1, mileageComponent2, mileageComponent3, durationComponent1, durationComponent2, durationComponent3, longDistanceComponent1, longDistanceComponent2, longDistanceKm, startingFareCondition, otherUncutFee, passengerTotalAmount, overtimeWaitingFee, basicInformationServiceFee, systemPriceAdjustment, orderBusinessType, reservationBookTime, cardLines, unclassifiedLines, 1048640, 0);
        } catch (Exception e) {
        }
        return order;
    }

    // Removes a surrounding Markdown code fence, if any
    public static String stripCodeFence(String text) {
        String trimmed = StringsKt.trim((CharSequence) text).toString();
        if (!StringsKt.startsWith(trimmed, "```", false)) {
            return trimmed;
        }
        // The first line is the opening fence, e.g. "```json", and the last "```" closes it, so
        // "```json\n{"a":1}\n```" becomes {"a":1}; with no newline or no closing fence after it,
        // the trimmed text keeps its fence.
        int newline = trimmed.indexOf('\n');
        int closingFence = trimmed.lastIndexOf("```");
        if (newline > 0 && closingFence > newline) {
            String inner = trimmed.substring(newline + 1, closingFence);
            trimmed = StringsKt.trim((CharSequence) inner).toString();
        }
        return trimmed;
    }
}
