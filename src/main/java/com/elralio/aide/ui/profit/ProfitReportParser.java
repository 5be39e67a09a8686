/*
 * Turns a raw report string, possibly JSON inside a markdown code fence, into an AdviceBlock.
 * parseReport strips the fence, checks for an object shape and parses the text with Gson. It then
 * passes the metrics, diagnostics and actions arrays to the list parsers, which all read fields
 * through getString. Input that is blank, not an object, unparsable or without usable content
 * falls back to a PlainTextBlock of the trimmed raw text.
 */
package com.elralio.aide.ui.profit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ProfitReportParser {

    public static final ProfitReportParser INSTANCE = new ProfitReportParser();

    public static AdviceBlock parseReport(String raw) {
        // Null or whitespace-only input gives an empty plain block, with no trimming or parsing.
        if (raw == null || StringsKt.isBlank(raw)) {
            return new PlainTextBlock("");
        }
        String trimmed = StringsKt.trim(raw).toString();
        // 去除 ```json ... ``` 包裹
        if (StringsKt.startsWith(trimmed, "```", false)) {
            // For "```json\n{...}\n```", the text between the end of the first line and the last
            // fence is kept, which drops the language tag. If there is no newline, or no closing
            // fence after it, the text stays as it is and then fails the brace check below.
            int firstNl = trimmed.indexOf('\n');
            int lastFence = trimmed.lastIndexOf("```");
            if (firstNl > 0 && lastFence > firstNl) {
                String s = trimmed.substring(firstNl + 1, lastFence);
                Intrinsics.checkNotNullExpressionValue(s, "substring(...)");
                trimmed = StringsKt.trim(s).toString();
            }
        }
        // Fallbacks use the trimmed raw input, so a fenced reply that fails keeps its fence
        // markers in the plain text.
        if (!StringsKt.startsWith(trimmed, "{", false) || !trimmed.endsWith("}")) {
            return new PlainTextBlock(StringsKt.trim(raw).toString());
        }
        try {
            JsonElement rootEl = JsonParser.parseString(trimmed);
            Intrinsics.checkNotNullExpressionValue(rootEl, "parseString(...)");
            if (!rootEl.isJsonObject()) {
                return new PlainTextBlock(StringsKt.trim(raw).toString());
            }
            JsonObject obj = rootEl.getAsJsonObject();
            Intrinsics.checkNotNull(obj);

            String statusTag = ProfitReportParser.getString(obj, "statusTag");
            String verdict = ProfitReportParser.getString(obj, "verdict");

            List<Metric> metrics = parseMetrics(optJsonArray(obj, "metrics"));
            List<Diagnostic> diagnostics = parseDiagnostics(optJsonArray(obj, "diagnostics"));
            List<ActionItem> actions = parseActions(optJsonArray(obj, "actions"));

            // Metrics alone do not make a structured report: without a verdict, a diagnostic or an
            // action, the reply is shown as plain text.
            if (verdict.length() == 0 && diagnostics.isEmpty() && actions.isEmpty()) {
                return new PlainTextBlock(StringsKt.trim(raw).toString());
            }
            return new StructuredBlock(new StructuredReport(statusTag, verdict, metrics, diagnostics, actions));
        } catch (Exception e) {
            return new PlainTextBlock(StringsKt.trim(raw).toString());
        }
    }

    /**
     * A missing key or a non-array value gives null, which each list parser turns into an empty
     * list.
     */
    public static JsonArray optJsonArray(JsonObject obj, String key) {
        JsonElement el = obj.get(key);
        if (el == null) return null;
        return el.isJsonArray() ? el.getAsJsonArray() : null;
    }

    /**
     * Non-object entries are skipped. Priority becomes "high" for that word in any letter case and
     * "mid" for anything else, so {"priority":"HIGH","title":"x"} is kept as high. An entry is
     * kept only if its title or detail is non-empty.
     */
    public static List<ActionItem> parseActions(JsonArray arr) {
        if (arr == null) return CollectionsKt.emptyList();
        ArrayList<ActionItem> result = new ArrayList<>();
        for (JsonElement el : arr) {
            if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                Intrinsics.checkNotNull(obj);
                String priority = "mid";
                if (StringsKt.equals(ProfitReportParser.getString(obj, "priority"), "high", true)) {
                    priority = "high";
                }
                String actionTitle = ProfitReportParser.getString(obj, "title");
                String actionDetail = ProfitReportParser.getString(obj, "detail");
                String actionPriorityLabel = ProfitReportParser.getString(obj, "priorityLabel");
                String actionGain = ProfitReportParser.getString(obj, "gain");
                if (actionTitle.length() > 0 || actionDetail.length() > 0)
                    result.add(new ActionItem(actionTitle, actionDetail, priority, actionPriorityLabel, actionGain));

            }
        }
        return result;
    }

    public static List<Diagnostic> parseDiagnostics(JsonArray arr) {
        if (arr == null) return CollectionsKt.emptyList();
        ArrayList<Diagnostic> result = new ArrayList<>();
        for (JsonElement el : arr) {
            if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                Intrinsics.checkNotNull(obj);
                // The type is lower-cased so "Leak" or "HIGHLIGHT" still match; every other value,
                // including an empty one, becomes "issue".
                String type = ProfitReportParser.getString(obj, "type").toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(type, "toLowerCase(...)");
                String diagnosticType = "issue";
                if (Intrinsics.areEqual(type, "highlight")) {
                    diagnosticType = "highlight";

                } else if (Intrinsics.areEqual(type, "leak")) {
                    diagnosticType = "leak";
                }
                String diagnosticTitle = ProfitReportParser.getString(obj, "title");
                String diagnosticDetail = ProfitReportParser.getString(obj, "detail");
                String diagnosticTag = ProfitReportParser.getString(obj, "tag");
                if (diagnosticTitle.length() > 0 || diagnosticDetail.length() > 0)
                    result.add(new Diagnostic(diagnosticType, diagnosticTitle, diagnosticDetail, diagnosticTag));

            }
        }
        return result;
    }

    /**
     * Entries need a non-empty label and value, and the placeholder values "无" and "--" drop the
     * entry. Tone defaults to "cyan" when empty and is lower-cased.
     */
    public static List<Metric> parseMetrics(JsonArray arr) {
        if (arr == null) return CollectionsKt.emptyList();
        ArrayList<Metric> result = new ArrayList<>();
        for (JsonElement el : arr) {
            if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                Intrinsics.checkNotNull(obj);
                String label = ProfitReportParser.getString(obj, "label");
                String value = ProfitReportParser.getString(obj, "value");
                if (label.length() > 0 && value.length() > 0 && !Intrinsics.areEqual(value, "无") && !Intrinsics.areEqual(value, "--")) {
                    String tone = ProfitReportParser.getString(obj, "tone");
                    if (tone.length() == 0) tone = "cyan";
                    tone = tone.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(tone, "toLowerCase(...)");
                    result.add(new Metric(label, value, tone));
                }
            }
        }
        return result;
    }

    /**
     * Missing keys, JSON null, arrays and objects all read as ""; numbers and booleans come back
     * as their text, trimmed.
     */
    public static String getString(JsonObject obj, String key) {
        JsonElement el = obj.get(key);
        if (el == null) return "";
        return el.isJsonPrimitive() ? StringsKt.trim(el.getAsString()).toString() : "";
    }
}
