/*
 * Resolves and ranks platform names against PlatformEntry records read from the asset
 * platforms/names.tsv. loadEntries fills a shared volatile cache that getCachedEntries only reads,
 * while the other methods take the entry list as an argument, so callers choose which list is
 * used. findEntry tries ALIASES and then the entries, and resolveName adds a looser single-match
 * fallback. displayPlatformName decides whether raw text or the Platform's own name is shown, and
 * searchEntries scores entries into at most MAX_CANDIDATES labelled candidates.
 */
package com.elralio.aide.ui.order;

import android.content.Context;

import com.elralio.aide.data.model.Platform;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PlatformNames {
    private static final int MAX_CANDIDATES = 8;
    /**
     * Null until a load succeeds; both readers copy it to a local first, so a single read decides
     * what they return.
     */
    private static volatile List<Entry> cached = null;
    public static final PlatformNames INSTANCE = new PlatformNames();
    private static final String ASSET = "platforms/names.tsv";
    /**
     * A name's index in this list is its common rank in searchEntries, and being listed earns it
     * the 常用 label.
     */
    private static final List<String> COMMON = CollectionsKt.listOf(new String[]{
            "滴滴出行",
            "T3出行",
            "曹操出行",
            "花小猪出行",
            "首汽约车",
            "如祺出行",
            "美团打车",
            "享道出行"
    });
    /**
     * Alternate spellings mapped to one canonical name; findEntry returns the mapped value before
     * checking any entries, and searchEntries gives that value tier 0.
     */
    private static final Map<String, String> ALIASES = MapsKt.mapOf(
            new Pair<>("如棋", "如祺出行"),
            new Pair<>("如琪", "如祺出行"),
            new Pair<>("如旗", "如祺出行")
    );
    private static final Map<String, String> PRESET_SHORT = MapsKt.mapOf(
            new Pair<>("滴滴出行", "滴滴"),
            new Pair<>("T3出行", "T3"),
            new Pair<>("曹操出行", "曹操"),
            new Pair<>("花小猪出行", "花小猪"),
            new Pair<>("首汽约车", "首汽"),
            new Pair<>("美团打车", "美团")
    );
    /**
     * Words whose presence in OTHER-platform text makes displayPlatformName show the platform's
     * own display name instead.
     */
    private static final List<String> NOT_A_NAME = CollectionsKt.listOf(new String[]{
            "不抽成",
            "路线",
            "补偿",
            "奖励",
            "垫付",
            "预约",
            "取消",
            "空驶",
            "送机",
            "送站",
            "接机",
            "接站",
            "橙意"
    });

    /**
     * Reads the whole asset as text, maps each line through LineToRecordMapper, collects the
     * result via SequencesKt.filterNotNull and SequencesKt.toList, and caches it; any exception returns
     * CollectionsKt.emptyList().
     */
    public static List loadEntries(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List cached2 = cached;
        if (cached2 != null) {
            return cached2;
        }

        try {
            InputStream inputStreamOpen = context.getApplicationContext().getAssets().open(ASSET);
            Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStreamOpen, Charsets.UTF_8), 8192);
            List listFilterNotNull;
            try {
                String text = TextStreamsKt.readText(bufferedReader);
                Sequence<String> lines = StringsKt.lineSequence(text);
                listFilterNotNull = SequencesKt.toList(SequencesKt.filterNotNull(SequencesKt.map(lines, new LineToRecordMapper())));
            } catch (Throwable t) {
                CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            CloseableKt.closeFinally(bufferedReader, null);
            cached = listFilterNotNull;
            return listFilterNotNull;
        } catch (Exception unused) {
            // A failed load is not cached, so the next call tries again
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Never loads anything; before a successful loadEntries it returns the same empty list that a
     * failed load gives.
     */
    public static List getCachedEntries() {
        List<Entry> cached2 = cached;
        return cached2 == null ? CollectionsKt.emptyList() : cached2;
    }

    public static String presetShortName(String name) {
        return PRESET_SHORT.get(name);
    }

    /**
     * After a findEntry miss, entries passing the looser k8.y_2.Z test count only if exactly one
     * passes; zero or several hits return the processed raw text.
     */
    public static String resolveName(String raw, List entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        String strF0 = StringsKt.trim((CharSequence) raw).toString();
        String entry = findEntry(strF0, entries);
        if (entry != null) {
            return entry;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : entries) {
            if (StringsKt.contains(((Entry) obj).getName(), strF0, true)) {
                arrayList.add(obj);
            }
        }
        Entry entry2 = arrayList.size() == 1 ? (Entry) arrayList.get(0) : null;
        if (entry2 != null) {
            String name = entry2.getName();
            if (name != null) {
                return name;
            }
        }
        return strF0;
    }

    /**
     * Text that is empty after k8.y_2.f0 gives null, and an ALIASES key wins; otherwise the result
     * is the first entry in list order whose name passes k8.y_2.A, or null.
     */
    public static String findEntry(String raw, List entries) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(entries, "entries");
        String strF0 = StringsKt.trim((CharSequence) raw).toString();
        if (strF0.length() == 0) {
            return null;
        }
        String str = ALIASES.get(strF0);
        if (str != null) {
            return str;
        }
        Object next = null;
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next2 = it.next();
            if (StringsKt.equals(((Entry) next2).getName(), strF0, true)) {
                next = next2;
                break;
            }
        }
        Entry entry = (Entry) next;
        if (entry != null) {
            return entry.getName();
        }
        return null;
    }

    /**
     * A null platform gives an empty string and any platform but OTHER gives its display name;
     * only OTHER reads raw.
     */
    public static String displayPlatformName(Platform platform, String raw, List entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        if (platform == null) {
            return "";
        }
        if (platform != Platform.OTHER) {
            return platform.getDisplayName();
        }
        CharSequence charSequenceF0 = raw != null ? StringsKt.trim((CharSequence) raw) : null;
        String strValueOf = charSequenceF0 != null ? charSequenceF0.toString() : null;
        if (strValueOf == null) {
            strValueOf = "";
        }
        // Text that does not look like a platform name falls back to the platform's display name
        if (strValueOf.length() != 0 && !Intrinsics.areEqual(strValueOf, "—") && strValueOf.length() <= 20 && !StringsKt.contains(strValueOf, ',', false) && !StringsKt.contains(strValueOf, (char) 65292, false)) {
            String entry = findEntry(strValueOf, entries);
            if (entry != null) {
                return resolveName(strValueOf, entries);
            }
            if (StringsKt.endsWith(strValueOf, "单", false)) {
                return platform.getDisplayName();
            }
            List<String> list = NOT_A_NAME;
            // This check always passes for the non-empty NOT_A_NAME, so each word is tried until
            // the first k8.y_2.v hit.
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    if (StringsKt.contains(strValueOf, it.next(), false)) {
                        return platform.getDisplayName();
                    }
                }
            }
            return resolveName(strValueOf, entries);
        }
        return platform.getDisplayName();
    }

    /**
     * An empty processed query gives r7.w_2.a. Tiers: 0 when the name equals the query's ALIASES
     * target, 1 on a k8.y_2.A match, 2 or 3 when iF from k8.y_2.F is 0 or positive, and 4 on a
     * fuzzy match; other entries are dropped.
     */
    public static List<Candidate> searchEntries(String query, List entries) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(entries, "entries");
        String strF0 = StringsKt.trim((CharSequence) query).toString();
        if (strF0.length() == 0) {
            return CollectionsKt.emptyList();
        }
        String str = ALIASES.get(strF0);
        ArrayList arrayList = new ArrayList();
        for (Object obj : entries) {
            Entry entry = (Entry) obj;
            int iF = StringsKt.indexOf(entry.getName(), strF0, 0, true);
            Scored scored = null;
            // Tier 0 is an alias hit; higher tiers are weaker matches
            int i = 0;
            boolean matched = true;
            if (!Intrinsics.areEqual(entry.getName(), str)) {
                if (StringsKt.equals(entry.getName(), strF0, true)) {
                    i = 1;
                } else if (iF == 0) {
                    i = 2;
                } else if (iF > 0) {
                    i = 3;
                } else {
                    // Fuzzy match: same first character and exactly one differing character in the prefix
                    matched = false;
                    String name = entry.getName();
                    // A fuzzy match needs a query of two or more characters and a name no shorter,
                    // then counts the query positions where r2.i_2.x reports a mismatch. For a
                    // two-character query, a name sharing only the first character has one
                    // mismatch and gets tier 4; a differing first character drops the entry.
                    if (strF0.length() >= 2 && name.length() >= strF0.length()) {
                        int length = strF0.length();
                        int i2 = 0;
                        for (int i3 = 0; i3 < length; i3++) {
                            if (!CharsKt.equals(strF0.charAt(i3), name.charAt(i3), true)) {
                                i2++;
                            }
                        }
                        if (i2 == 1 && CharsKt.equals(strF0.charAt(0), name.charAt(0), true)) {
                            i = 4;
                            matched = true;
                        }
                    }
                }
            }
            if (matched) {
                int iIndexOf = COMMON.indexOf(entry.getName());
                // A missing COMMON index or a negative iF becomes Integer.MAX_VALUE, the largest
                // possible value.
                scored = new Scored(entry, i, iIndexOf < 0 ? Integer.MAX_VALUE : iIndexOf, iF >= 0 ? iF : Integer.MAX_VALUE);
            }
            if (scored != null) {
                arrayList.add(scored);
            }
        }
        // The scored list is sorted by the comparator chain, and the first MAX_CANDIDATES are kept.
        Iterable iterableTake = CollectionsKt.take(CollectionsKt.sortedWith(arrayList, new TieBreakByLength(new ThenByCountComparator(new ThenByBoolComparator(new ThenByIdComparator(new SortComparator(3)))))), MAX_CANDIDATES);
        ArrayList arrayList2 = new ArrayList(MAX_CANDIDATES);
        for (Object obj : iterableTake) {
            // The label is 常用 for a COMMON name, else 近期在传 for an active entry, else empty; the
            // flag marks only a tier-0 alias hit.
            arrayList2.add(new Candidate(((Scored) obj).getItem().getName(), ((Scored) obj).getCommon() != Integer.MAX_VALUE ? "常用" : ((Scored) obj).getItem().isActive() ? "近期在传" : "", ((Scored) obj).getTier() == 0));
        }
        return arrayList2;
    }
}
