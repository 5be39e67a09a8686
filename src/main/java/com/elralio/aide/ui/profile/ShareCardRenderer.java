/*
 * Paints a 1080 by 1440 share card into a new bitmap from a ShareFacts summary, using one of three
 * layouts chosen by SharePayload. renderShareImage fills a gradient background and derives the
 * amount color, period word and title from the facts. It then draws the layout's body, followed by
 * a QR code of the link and an invite-code footer that every layout gets. Each layout shows either
 * the absolute amount or, when showAmount is false, a per-100 ratio from resolveRemainder. The
 * helpers build a fresh Paint per call; the only shared state is the three static typefaces.
 */
package com.elralio.aide.ui.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.elralio.aide.ui.profit.KeepItem;
import com.elralio.aide.ui.profit.LoseItem;
import com.elralio.aide.ui.profit.ProfitRate;
import com.elralio.aide.ui.profit.ShortItem;

import java.time.LocalDate;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


public final class ShareCardRenderer {
    /**
     * Colors are packed ARGB ints as Paint.setColor takes them; W and H set the bitmap size in
     * pixels, while drawing below uses literal pixel coordinates.
     */
    private static final int BODY = -3682084;
    private static final int CORAL = -38037;
    private static final int H = 1440;
    private static final int INK = -1117449;
    private static final int LIME = -2818241;
    private static final float M = 88.0f;
    private static final int SUB = -7628888;
    private static final int W = 1080;
    public static final ShareCardRenderer INSTANCE = new ShareCardRenderer();
    /**
     * Style 0 is normal and 1 is bold; the typefaces are created once when the class loads and
     * reused by every render.
     */
    private static final Typeface body = Typeface.create(Typeface.DEFAULT, 0);
    private static final Typeface bold = Typeface.create(Typeface.DEFAULT, 1);
    private static final Typeface number = Typeface.create("sans-serif-condensed", 1);

    // Draws a large amount with its unit behind it, shrinking the amount so both fit the content width.
    public static void drawAmount(Canvas canvas, String amount, String unit, float baseline, int color) {
        Typeface number = ShareCardRenderer.number;
        Intrinsics.checkNotNullExpressionValue(number, "number");
        Paint amountPaint = createPaint(230.0f, color, number);
        Typeface bold = ShareCardRenderer.bold;
        Intrinsics.checkNotNullExpressionValue(bold, "bold");
        // Room for the amount is the 904px content width (1080 minus an 88px margin each side),
        // less the unit's width at 76px bold and a 16px gap; a 76px-wide unit leaves 812px.
        float maxWidth = 904.0f - createPaint(76.0f, 0, bold).measureText(unit) - 16.0f;
        float measureText = amountPaint.measureText(amount);
        if (measureText > maxWidth) {
            // Width grows about linearly with size, so scaling by maxWidth over the measured width
            // makes the amount just fit. For example, 1000px measured against 812px turns 230px
            // into about 186.8px. Shorter amounts keep 230px and are never enlarged.
            amountPaint.setTextSize(amountPaint.getTextSize() * maxWidth / measureText);
        }
        canvas.drawText(amount, 88.0f, baseline, amountPaint);
        // The amount is measured again after any shrink, so the unit always starts 16px past the
        // drawn amount, in the same color.
        drawText(canvas, unit, amountPaint.measureText(amount) + 88.0f + 16.0f, baseline, 76.0f, color, bold);
    }

    /**
     * Returns a new bitmap that the caller owns. template, code and link are checked for null up
     * front, but facts is used without a check, so a null facts fails on first use.
     * bookkeepingDays may be null. An unhandled template gets only the background and footer.
     */
    public static Bitmap renderShareImage(ShareFacts facts, SharePayload template, boolean showAmount, String code, String link, Integer bookkeepingDays) {
        Intrinsics.checkNotNullParameter(template, "template");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(link, "link");
        // ARGB_8888 uses four bytes per pixel, so each card allocates 1080 * 1440 * 4 = 6,220,800
        // bytes.
        Bitmap createBitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        // The gradient runs from the top-left corner to (432, 1440), a diagonal across the card.
        // CLAMP repeats the end colors past that line, and the rectangle covers the whole canvas.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 432.0f, 1440.0f, -15458258, -16118510, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, 1080.0f, 1440.0f, paint);

        // The sign is carried by the wording, not the number: the amount is the absolute profit,
        // and toPlainString avoids exponent form, so 1E+3 prints as 1000 and -35.5 as 35.5.
        int amountColor = facts.isProfit() ? LIME : CORAL;
        String plainString = facts.getProfit().abs().toPlainString();
        Period kind = facts.getKind();
        int[] mapping = ProfileEnumMappings.$EnumSwitchMapping$0;
        String periodLabel;
        // A Period constant with no entry in the mapping reads 0 and throws
        // NoWhenBranchMatchedException; the title and check-in switches below behave the same way.
        switch (mapping[kind.ordinal()]) {
            case 1:
                periodLabel = "\u8fd9\u5929";
                break;
            case 2:
                periodLabel = "\u8fd9\u5468";
                break;
            case 3:
                periodLabel = "\u8fd9\u4e2a\u6708";
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // A day report for the current date says "today" instead of "that day".
        String periodTodayLabel;
        if (facts.getKind() == Period.DAY) {
            // LocalDate.now() uses the device's default time zone, so the match follows the device
            // clock.
            LocalDate now = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(now, "now(...)");
            String currentDateLabel = facts.labelFor(now);
            periodTodayLabel = "\u4eca\u5929";
            if (!Intrinsics.areEqual(currentDateLabel, "\u4eca\u5929")) {
                periodTodayLabel = periodLabel;
            }
        } else {
            periodTodayLabel = periodLabel;
        }
        String title;
        switch (mapping[facts.getKind().ordinal()]) {
            case 1:
                title = "\u601d\u6e73 \u00b7 " + facts.formatPeriod() + "\u6218\u62a5";
                break;
            case 2:
                title = "\u601d\u6e73 \u00b7 " + facts.formatPeriod() + " \u5468\u6218\u62a5";
                break;
            case 3:
                title = "\u601d\u6e73 \u00b7 " + facts.formatPeriod() + " \u6708\u6218\u62a5";
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Each handled case ends with break, so one layout at most is drawn before the shared
        // footer.
        switch (template) {
            case REPORT: {
                float x = 88.0f;
                // With showAmount the report draws the amount and a stats row, then leaves the
                // switch; without it, control drops to the ratio form below.
                if (showAmount) {
                    Typeface body = ShareCardRenderer.body;
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    drawText(canvas, title, 88.0f, 170.0f, 44.0f, SUB, body);
                    String headline = periodTodayLabel.concat("\u8dd1\u8f66\uff0c");
                    Typeface bold = ShareCardRenderer.bold;
                    Intrinsics.checkNotNullExpressionValue(bold, "bold");
                    drawText(canvas, headline, 88.0f, 330.0f, 96.0f, INK, bold);
                    drawText(canvas, facts.isProfit() ? "\u6211\u5269\u4e0b" : "\u6211\u5012\u8d34", 88.0f, 456.0f, 96.0f, INK,
                            bold);
                    Intrinsics.checkNotNull(plainString);
                    drawAmount(canvas, plainString, "\u5143", 720.0f, amountColor);
                    Pair[] pairs = new Pair[1];
                    // The stats row always starts with the order count. Hours are added only when
                    // hasFullHour is true, and the hourly rate only for a day report whose hourly
                    // value is not null.
                    String orders = String.valueOf(facts.getOrders());
                    pairs[0] = new Pair(orders, "\u5355");
                    ArrayList<Pair> stats = CollectionsKt.arrayListOf(pairs);
                    if (facts.hasFullHour()) {
                        // String.format without a Locale uses the default locale, so some devices
                        // print a comma as the decimal separator.
                        String hours = String.format("%.1f", facts.getHours());
                        stats.add(new Pair(hours, "\u5c0f\u65f6"));
                        if (facts.getKind() == Period.DAY) {
                            Number hourly = facts.getHourly();
                            if (hourly != null) {
                                String hourlyText = String.format("%.1f", hourly.doubleValue());
                                stats.add(new Pair(hourlyText, "\u5143/\u65f6"));
                            }
                        }
                    }
                    // Each stat is a value over its unit; columns are as wide as the wider of the two.
                    for (Pair stat : stats) {
                        String value = (String) stat.component1();
                        String unit = (String) stat.component2();
                        Typeface number = ShareCardRenderer.number;
                        Intrinsics.checkNotNullExpressionValue(number, "number");
                        float valueWidth = createPaint(76.0f, 0, number).measureText(value);
                        Typeface unitTypeface = ShareCardRenderer.body;
                        Intrinsics.checkNotNullExpressionValue(unitTypeface, "body");
                        float max = Math.max(valueWidth, createPaint(44.0f, 0, unitTypeface).measureText(unit));
                        drawText(canvas, value, x, 860.0f, 76.0f, INK, number);
                        drawText(canvas, unit, x, 922.0f, 44.0f, BODY, unitTypeface);
                        // The next column starts 56px past the wider of value and unit: at x 88, a
                        // 60px value over an 88px unit moves x to 88 + 88 + 56 = 232.
                        x = max + 56.0f + x;
                    }
                    break;
                }
                // Ratio form: resolveRemainder turns the finance state into a verb, an amount and
                // a unit.
                Ratio ratio = resolveRemainder(facts);
                Typeface body = ShareCardRenderer.body;
                Intrinsics.checkNotNullExpressionValue(body, "body");
                drawText(canvas, title, 88.0f, 170.0f, 44.0f, SUB, body);
                Typeface bold = ShareCardRenderer.bold;
                Intrinsics.checkNotNullExpressionValue(bold, "bold");
                drawText(canvas, "\u4f60\u7684 100 \u5757\uff0c", 88.0f, 340.0f, 104.0f, INK, bold);
                drawText(canvas, "\u5269\u4e0b\u51e0\u5757\uff1f", 88.0f, 480.0f, 104.0f, INK, bold);
                drawText(canvas, "\u6211" + periodTodayLabel + ratio.getVerb(), 88.0f, 690.0f, 56.0f, SUB, body);
                drawAmount(canvas, ratio.getAmount(), ratio.getUnit(), 930.0f, amountColor);
                break;
            }
            case RANT:
                if (showAmount) {
                    Typeface body = ShareCardRenderer.body;
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    drawText(canvas, title, 88.0f, 170.0f, 44.0f, SUB, body);
                    // A profit shows the flow struck through with the kept amount below it; a loss
                    // shows orders and flow in one 60px line, then the loss wording.
                    if (facts.isProfit()) {
                        drawText(canvas, "\u6d41\u6c34 ", 88.0f, 330.0f, 64.0f, SUB, body);
                        // The flow number starts right after the measured label. The unit follows
                        // the flow as measured with the struck paint, which has the same size and
                        // face as the label.
                        float flowX = createPaint(64.0f, 0, body).measureText("\u6d41\u6c34 ") + 88.0f;
                        Paint strikePaint = createPaint(64.0f, SUB, body);
                        strikePaint.setStrikeThruText(true);
                        canvas.drawText(facts.getFlow().toPlainString(), flowX, 330.0f, strikePaint);
                        drawText(canvas, " \u5143", strikePaint.measureText(facts.getFlow().toPlainString()) + flowX, 330.0f, 64.0f, SUB,
                                body);
                        Typeface bold = ShareCardRenderer.bold;
                        Intrinsics.checkNotNullExpressionValue(bold, "bold");
                        drawText(canvas, "\u5230\u624b\u53ea\u5269", 88.0f, 470.0f, 96.0f, INK, bold);
                    } else {
                        drawText(canvas, "\u8dd1\u4e86 " + facts.getOrders() + " \u5355\uff0c\u6d41\u6c34 " + facts.getFlow().toPlainString(),
                                88.0f, 330.0f, 60.0f, SUB, body);
                        Typeface bold = ShareCardRenderer.bold;
                        Intrinsics.checkNotNullExpressionValue(bold, "bold");
                        drawText(canvas, "\u767d\u5e72\u8fd8\u5012\u8d34", 88.0f, 470.0f, 96.0f, INK, bold);
                    }
                    Intrinsics.checkNotNull(plainString);
                    drawAmount(canvas, plainString, "\u5143", 720.0f, amountColor);
                } else {
                    // Without showAmount the second line is chosen by testing whether the verb
                    // equals the keep verb that resolveRemainder gives for KeepItem and for its
                    // fallback; any other verb gets the loss wording.
                    Ratio ratio = resolveRemainder(facts);
                    Typeface body = ShareCardRenderer.body;
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    drawText(canvas, title, 88.0f, 170.0f, 44.0f, SUB, body);
                    Typeface bold = ShareCardRenderer.bold;
                    Intrinsics.checkNotNullExpressionValue(bold, "bold");
                    drawText(canvas, "\u6bcf\u8dd1 100 \u5757\uff0c", 88.0f, 330.0f, 96.0f, INK, bold);
                    drawText(canvas,
                            Intrinsics.areEqual(ratio.getVerb(), "\u5269") ? "\u843d\u515c\u91cc\u7684\u53ea\u6709"
                            : "\u8fd8\u8981\u5012\u8d34", 88.0f, 456.0f, 96.0f, INK, bold);
                    // The unit here is a fixed string, not ratio.getUnit(), unlike the report and
                    // check-in ratio forms.
                    drawAmount(canvas, ratio.getAmount(), "\u5757", 720.0f, amountColor);
                }
                break;
            case CHECKIN: {
                Typeface body = ShareCardRenderer.body;
                Intrinsics.checkNotNullExpressionValue(body, "body");
                drawText(canvas, "\u601d\u6e73 \u00b7 \u6536\u8f66\u6253\u5361", 88.0f, 170.0f, 44.0f, SUB, body);
                String dateLabel;
                // Day and month show formatPeriod; a week shows a fixed label instead.
                switch (mapping[facts.getKind().ordinal()]) {
                    case 1:
                    case 3:
                        dateLabel = facts.formatPeriod();
                        break;
                    case 2:
                        dateLabel = "\u672c\u5468";
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                Typeface number = ShareCardRenderer.number;
                Intrinsics.checkNotNullExpressionValue(number, "number");
                Paint datePaint = createPaint(160.0f, INK, number);
                // Shrink the date so it fits the 904px content width (904 * 160 = 144640).
                if (datePaint.measureText(dateLabel) > 904.0f) {
                    // Dividing 144640 by the width measured at 160px scales the label to 904px;
                    // for example, a 1200px label gets about 120.5px.
                    datePaint.setTextSize(144640.0f / datePaint.measureText(dateLabel));
                }
                canvas.drawText(dateLabel, 88.0f, 400.0f, datePaint);
                Paint badgeTextPaint = createPaint(48.0f, LIME, body);
                float badgeTextWidth = badgeTextPaint.measureText("\u2713 \u5df2\u6536\u8f66 \u00b7 \u8d26\u5df2\u7b97\u6e05");
                // Badge text starts at x 128, 40px inside the left edge, and the right edge adds
                // 80 to the text width, which leaves 40px of padding on each side. An 84px height
                // (470 to 554) with a 42px corner radius makes the ends fully round.
                RectF badgeRect = new RectF(88.0f, 470.0f, badgeTextWidth + 88.0f + 80.0f, 554.0f);
                // Flag 1 is ANTI_ALIAS_FLAG, which smooths the badge outline.
                Paint badgePaint = new Paint(1);
                badgePaint.setStyle(Paint.Style.STROKE);
                badgePaint.setStrokeWidth(3.0f);
                badgePaint.setColor(1473576767);
                canvas.drawRoundRect(badgeRect, 42.0f, 42.0f, badgePaint);
                canvas.drawText("\u2713 \u5df2\u6536\u8f66 \u00b7 \u8d26\u5df2\u7b97\u6e05", 128.0f, 528.0f, badgeTextPaint);
                Triple triple;
                // Prefix, value and suffix are kept apart so the value can be drawn in the number
                // face and amount color between two bold pieces.
                if (showAmount) {
                    triple = new Triple(facts.isProfit() ? "\u5269\u4e0b " : "\u5012\u8d34 ", plainString, " \u5143");
                } else {
                    Ratio ratio = resolveRemainder(facts);
                    triple = new Triple("\u6bcf 100 \u5143" + ratio.getVerb() + " ", ratio.getAmount(),
                            " " + ratio.getUnit());
                }
                String prefix = (String) triple.component1();
                String value = (String) triple.component2();
                String suffix = (String) triple.component3();
                Typeface bold = ShareCardRenderer.bold;
                Intrinsics.checkNotNullExpressionValue(bold, "bold");
                // drawText returns the drawn width, so each piece starts where the last one ended:
                // the prefix at 88, the value at 88 plus the prefix width, and the suffix after
                // the value.
                float valueX = 88.0f + drawText(canvas, prefix, 88.0f, 700.0f, 78.0f, INK, bold);
                Intrinsics.checkNotNull(value);
                drawText(canvas, suffix, valueX + drawText(canvas, value, valueX, 700.0f, 78.0f, amountColor, number), 700.0f, 78.0f, INK, bold);
                // The day-count line is skipped when bookkeepingDays is null, zero or negative.
                if (bookkeepingDays != null && bookkeepingDays.intValue() > 0) {
                    float daysX = 88.0f + drawText(canvas, "\u7528\u601d\u6e73\u8bb0\u8d26\u7b2c ", 88.0f, 790.0f, 54.0f,
                            SUB, body);
                    drawText(canvas, " \u5929", daysX + drawText(canvas, bookkeepingDays.toString(), daysX, 790.0f, 54.0f, INK, number),
                            790.0f, 54.0f, SUB, body);
                }
                break;
            }
            default:
                break;
        }
        // The 300px white square sits 88px from the right edge (1080 - 992) and from the bottom
        // (1440 - 1352), matching the left margin of the text.
        RectF qrRect = new RectF(692.0f, 1052.0f, 992.0f, 1352.0f);
        Paint qrPaint = new Paint(1);
        qrPaint.setColor(-1);
        canvas.drawRoundRect(qrRect, 16.0f, 16.0f, qrPaint);
        QrCodeEncoder.INSTANCE.getClass();
        // The grid is treated as square, since rows and columns both use modules.length;
        // modules[row][col] is true for a dark module.
        boolean[][] modules = QrCodeEncoder.INSTANCE.encodeText(link);
        // Module size leaves a quiet zone of four modules on each side.
        float moduleSize = (float) Math.floor(qrRect.width() / (modules.length + 8));
        // Module size is floored to whole pixels and the leftover is split evenly. For example, 25
        // modules give floor(300 / 33) = 9px, a 225px code and a 37.5px inset, which is at least
        // the four-module zone of 36px.
        float inset = (qrRect.width() - modules.length * moduleSize) / 2;
        Paint modulePaint = new Paint();
        modulePaint.setColor(-16777216);
        int rows = modules.length;
        for (int row = 0; row < rows; row++) {
            int cols = modules.length;
            for (int col = 0; col < cols; col++) {
                if (modules[row][col]) {
                    float left = col * moduleSize + (qrRect.left + inset);
                    float top = row * moduleSize + (qrRect.top + inset);
                    canvas.drawRect(left, top, left + moduleSize, top + moduleSize, modulePaint);
                }
            }
        }
        Typeface bold = ShareCardRenderer.bold;
        Intrinsics.checkNotNullExpressionValue(bold, "bold");
        // Footer lines sit left of the QR code at baselines 1162, 1252 and 1332. The invite code
        // is appended to a fixed prefix and drawn in the number face.
        drawText(canvas, "\u626b\u7801\u7b97\u7b97\u4f60\u7684\u8d26", 88.0f, 1162.0f, 54.0f, INK, bold);
        String inviteText = "\u9080\u8bf7\u7801 ".concat(code);
        Typeface number = ShareCardRenderer.number;
        Intrinsics.checkNotNullExpressionValue(number, "number");
        drawText(canvas, inviteText, 88.0f, 1252.0f, 48.0f, LIME, number);
        Typeface body = ShareCardRenderer.body;
        Intrinsics.checkNotNullExpressionValue(body, "body");
        drawText(canvas, "\u601d\u6e73\u53f8\u673a\u52a9\u624b", 88.0f, 1332.0f, 36.0f, SUB, body);
        return createBitmap;
    }

    /**
     * Returns a new anti-aliased Paint on each call, so callers can resize it or add
     * strike-through without touching other text. Color 0 is passed where the paint is only used
     * to measure.
     */
    public static Paint createPaint(float textSize, int color, Typeface typeface) {
        Paint paint = new Paint(1);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTypeface(typeface);
        return paint;
    }

    /**
     * The checks run in order. ShortItem always shows "100+". Any other rate, including null,
     * falls back to getMarginPercent().
     */
    public static Ratio resolveRemainder(ShareFacts facts) {
        ProfitRate rate = facts.getFinanceState();
        Ratio ratio;
        // KeepItem and the fallback return the keep verb that the rant layout tests for, while
        // LoseItem and ShortItem return the loss verb. instanceof is false for null, so a null
        // rate reaches the fallback.
        if (rate instanceof KeepItem) {
            String amount = ((KeepItem) rate).getAmount().toPlainString();
            Intrinsics.checkNotNullExpressionValue(amount, "toPlainString(...)");
            ratio = new Ratio("\u5269", amount);
        } else if (rate instanceof LoseItem) {
            String amount = ((LoseItem) rate).getAmount().toPlainString();
            Intrinsics.checkNotNullExpressionValue(amount, "toPlainString(...)");
            ratio = new Ratio("\u5012\u8d34", amount);
        } else if (rate instanceof ShortItem) {
            ratio = new Ratio("\u5012\u8d34", "100+");
        } else {
            String amount = facts.getMarginPercent().toPlainString();
            Intrinsics.checkNotNullExpressionValue(amount, "toPlainString(...)");
            ratio = new Ratio("\u5269", amount);
        }
        return ratio;
    }

    // Draws the text and returns its width.
    public static float drawText(Canvas canvas, String text, float x, float y, float textSize, int color, Typeface typeface) {
        // Measuring with the same paint that drew the text keeps the returned width in step with
        // the drawn size and face.
        Paint paint = createPaint(textSize, color, typeface);
        canvas.drawText(text, x, y, paint);
        return paint.measureText(text);
    }
}
