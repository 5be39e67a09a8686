/*
 * Supplies share-text templates and turns them into finished text. DEFAULTS holds ten built-in
 * templates, each tagged with a tone and a fit (GAIN or LOSS). filterCopies narrows any template
 * list to those that suit a ShareFacts and the caller's money setting. pickPerTone then takes at
 * most one template per tone, and fillTemplate replaces each {key} placeholder with a value taken
 * from the facts. VAR, MONEY_VARS and TONES are shared by these steps, so a new money key or tone
 * used in templates must also be added here.
 */
package com.elralio.aide.ui.profile;

import com.elralio.aide.data.remote.response.ShareCopy;
import com.elralio.aide.ui.profit.ShortItem;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShareCopies {
    /**
     * Negative ids -1 to -10 mark built-in templates. Every tone has at least one GAIN and one
     * LOSS entry, so before the money and hours filters each tone has a candidate for either
     * outcome.
     */
    private static final List<ShareCopy> DEFAULTS;
    /**
     * Placeholder keys whose values are money amounts; filterCopies drops any template using one
     * of them when allowMoney is false.
     */
    private static final Set<String> MONEY_VARS;
    /**
     * Matches one {key} with no braces inside, and group 1 is the key. For example, "{abc}" gives
     * abc, and in "{a{b}" only "{b}" matches.
     */
    private static final Regex VAR;
    /**
     * Display label for each tone key; getToneLabels hands out this same map.
     */
    private static final Map<String, String> TONE_LABEL;
    /**
     * Fixed order in which pickPerTone emits its picks; a template whose tone is not listed here
     * is never picked.
     */
    private static final List<String> TONES;
    public static final ShareCopies INSTANCE = new ShareCopies();

    static {
        String leftKey = "\u5269\u4e0b";
        String subsidyKey = "\u5012\u8d34";
        VAR = new Regex("\\{([^{}]*)\\}");
        MONEY_VARS = SetsKt.setOf(new String[]{leftKey, "\u6d41\u6c34", subsidyKey});
        TONES = CollectionsKt.listOf(new String[]{"FRIEND", "GROUP", "RANT"});
        String friendLabel = "\u4eb2\u53cb";
        String groupLabel = "\u53f8\u673a\u7fa4";
        String rantLabel = "\u5410\u69fd";
        TONE_LABEL = MapsKt.mapOf(new Pair<>("FRIEND", friendLabel), new Pair<>("GROUP", groupLabel), new Pair<>("RANT", rantLabel));
        DEFAULTS = CollectionsKt.listOf(new ShareCopy[]{new ShareCopy((long)-1, "FRIEND", "GAIN", "{\u4eca\u5929}\u8dd1\u4e86{\u65f6\u957f}\u5c0f\u65f6\u3001{\u5355\u6570}\u5355\uff0c\u5230\u624b{\u5269\u4e0b}\u5143\u3002\u8f9b\u82e6\u662f\u771f\u7684\uff0c\u8e0f\u5b9e\u4e5f\u662f\u771f\u7684\u3002"), new ShareCopy((long)-2, "FRIEND", "GAIN", "\u6536\u8f66\u5566\uff0c{\u4eca\u5929}\u6bcf\u8dd1 100 \u5757\u80fd\u5269{\u6bcf\u767e\u5143\u5269}\u5757\uff0c\u7ee7\u7eed\u52a0\u6cb9\u3002"), new ShareCopy((long)-3, "GROUP", "GAIN", "\u7b97\u4e86\u4e0b\u8d26\uff1a\u6d41\u6c34{\u6d41\u6c34}\uff0c\u6263\u5b8c\u7535\u8d39\u8f66\u79df\u8fd8\u5269{\u5269\u4e0b}\u3002\u4f60\u4eec{\u4eca\u5929}\u5269\u591a\u5c11\uff1f\u626b\u7801\u81ea\u5df1\u7b97\u7b97\ud83d\udc47"), new ShareCopy((long)-4, "GROUP", "GAIN", "\u5144\u5f1f\u4eec\uff0c\u6bcf\u8dd1 100 \u5757\u4f60\u80fd\u5269\u51e0\u5757\uff1f\u6211{\u4eca\u5929}\u662f{\u6bcf\u767e\u5143\u5269}\uff0c\u626b\u7801\u7b97\u7b97\u4f60\u7684\ud83d\udc47"), new ShareCopy((long)-5, "RANT", "GAIN", "\u6d41\u6c34\u770b\u7740{\u6d41\u6c34}\uff0c\u771f\u6b63\u843d\u515c\u91cc\u7684\u53ea\u6709{\u5269\u4e0b}\u3002"), new ShareCopy((long)-6, "RANT", "GAIN", "\u6bcf\u8dd1 100 \u5757\uff0c\u771f\u6b63\u843d\u515c\u91cc\u7684\u53ea\u6709{\u6bcf\u767e\u5143\u5269}\u5757\u3002"), new ShareCopy((long)-7, "RANT", "LOSS", "{\u4eca\u5929}\u8dd1\u4e86{\u5355\u6570}\u5355\uff0c\u5012\u8d34{\u5012\u8d34}\u5143\uff0c\u767d\u5e72\u8fd8\u642d\u94b1\u2026\u2026"), new ShareCopy((long)-8, "FRIEND", "LOSS", "{\u4eca\u5929}\u5355\u5c11\uff0c\u6ca1\u8d5a\u5230\u94b1\uff0c\u4f46\u8d26\u7b97\u660e\u767d\u4e86\uff0c\u4e0b\u56de\u6362\u4e2a\u65f6\u6bb5\u518d\u6218\u3002"), new ShareCopy((long)-9, "GROUP", "LOSS", "\u6bcf\u8dd1 100 \u5757\u8fd8\u8981\u5012\u8d34{\u6bcf\u767e\u5143\u5012\u8d34}\u5757\uff0c\u5144\u5f1f\u4eec{\u4eca\u5929}\u548b\u6837\uff1f\u626b\u7801\u7b97\u7b97\ud83d\udc47"), new ShareCopy((long)-10, "RANT", "LOSS", "\u6bcf\u8dd1 100 \u5757\uff0c\u8fd8\u5f97\u5012\u8d34{\u6bcf\u767e\u5143\u5012\u8d34}\u5757\u3002\u8fd9\u8f66\u8dd1\u7684\u2026\u2026")});
    }

    public static final List<ShareCopy> getDefaults() {
        return DEFAULTS;
    }

    public static final Map getToneLabels() {
        return TONE_LABEL;
    }

    /**
     * Keeps the surviving templates in input order. facts must be non-null, since it is read
     * before the loop starts.
     */
    public static final ArrayList filterCopies(List all, ShareFacts facts, boolean allowMoney) {
        Intrinsics.checkNotNullParameter(all, "all");
        boolean flow2 = facts.getFinanceState() instanceof ShortItem;
        ArrayList result = new ArrayList<>();
        Iterator iterator = all.iterator();

        outer:
        while (iterator.hasNext()) {
            Object element = iterator.next();
            ShareCopy it = (ShareCopy) element;
            // ANY always passes. Otherwise a GAIN template needs isProfit true, and any other fit
            // needs it false. For example, a LOSS template with zero profit is dropped, because
            // zero counts as profit.
            if (!Intrinsics.areEqual(it.getFit(), "ANY") && Intrinsics.areEqual(it.getFit(), "GAIN") != facts.isProfit()) {
                continue;
            }
            if (!allowMoney) {
                // 不允许出现金额时，跳过含金额占位的文案
                String text = it.getText();
                Intrinsics.checkNotNullParameter(text, "text");
                // Scans every placeholder in the text; a single money key is enough to skip the
                // whole template through continue outer.
                Sequence<MatchResult> matches = VAR.findAll(text, 0);
                Iterator<MatchResult> matchIterator = matches.iterator();
                while (matchIterator.hasNext()) {
                    MatchResult match = matchIterator.next();
                    if (MONEY_VARS.contains(match.getGroupValues().get(1))) {
                        continue outer;
                    }
                }
            }
            // && binds before ||. A template is dropped in two cases. One is when the finance
            // state is a ShortItem and the text uses one of the two keys that fillTemplate fills
            // with the margin percent. The other is when less than one hour is logged and the text
            // uses the key filled with hours.
            if (flow2 && it.getText().contains("{\u6bcf\u767e\u5143\u5012\u8d34}")
                    || !facts.hasFullHour() && it.getText().contains("{\u65f6\u957f}")) {
                continue;
            }
            result.add(element);
        }

        return result;
    }

    /**
     * Returns zero to three copies, one for each tone that has a match, in TONES order. The index
     * wraps by floorMod, so with two GROUP matches, index 5 takes the second, and index -1 also
     * takes the second.
     */
    public static final ArrayList pickPerTone(ArrayList list, int index) {
        Iterable tones = TONES;
        ArrayList picked = new ArrayList<>();

        for (String tone : (Iterable<String>) tones) {
            ArrayList inner = new ArrayList<>();
            for (Object element : list) {
                ShareCopy it = (ShareCopy) element;
                if (Intrinsics.areEqual(it.getTone(), tone)) {
                    inner.add(element);
                }
            }

            ShareCopy copy;
            if (inner.isEmpty()) {
                copy = null;
            } else {
                copy = (ShareCopy) inner.get(Math.floorMod(index, inner.size()));
            }
            if (copy != null) {
                picked.add(copy);
            }
        }

        return picked;
    }

    public static final String fillTemplate(ShareCopies shareCopies, String text, ShareFacts f) {
        // The today label comes from the device clock at call time, so the same facts can give
        // different text on either side of midnight.
        LocalDate today = LocalDate.now();
        Intrinsics.checkNotNullExpressionValue(today, "now(...)");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(f, "f");
        // Computed once and used for both margin keys; its scale and zero-flow case come from
        // ShareFacts.getMarginPercent.
        String perMille = f.getMarginPercent().toPlainString();
        // Both profit keys get the absolute profit, so the sign is carried only by the template
        // wording that filterCopies chose. Hours are shown with one decimal in the default locale:
        // 3.25 gives 3.3, or 3,3 in a locale that uses a decimal comma.
        Map<String, String> vars = MapsKt.mapOf(new Pair[]{new Pair<>("\u4eca\u5929", f.labelFor(today)), new Pair<>("\u65e5\u671f", f.formatPeriod()), new Pair<>("\u5269\u4e0b", f.getProfit().abs().toPlainString()), new Pair<>("\u5012\u8d34", f.getProfit().abs().toPlainString()), new Pair<>("\u6d41\u6c34", f.getFlow().toPlainString()), new Pair<>("\u6bcf\u767e\u5143\u5269", perMille), new Pair<>("\u6bcf\u767e\u5143\u5012\u8d34", perMille), new Pair<>("\u5355\u6570", String.valueOf(f.getOrders())), new Pair<>("\u65f6\u957f", String.format("%.1f", f.getHours()))});
        // Each VAR match is passed to PlaceholderResolver along with this map; what is written for
        // a key missing from the map is decided there.
        return VAR.replace(text, new PlaceholderResolver(vars));
    }
}
