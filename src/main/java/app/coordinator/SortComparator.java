/*
 * Orders many kinds of objects with one comparator class whose type field, fixed at construction,
 * picks the key and direction in compare. Each branch casts both arguments to the type it expects,
 * so a comparator must only sort lists of that type, or a ClassCastException is thrown. Most
 * branches delegate to Kotlin's compareValues, which ranks null below any value, and the branches
 * that pass obj2 first sort in descending order.
 */
package app.coordinator;

import android.app.ApplicationExitInfo;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.points.LevelConfig;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.PlatformBreakdown;
import com.elralio.aide.data.model.RefuelRecord;
import com.elralio.aide.service.map.HotspotArea;
import com.elralio.aide.service.ocr.BoxGroup;
import com.elralio.aide.service.ocr.RowGrouper;
import com.elralio.aide.service.ocr.TextBox;
import com.elralio.aide.service.profit.PlatformCommissionStat;
import com.elralio.aide.service.profit.TimeSlotCommissionStat;
import com.elralio.aide.service.profit.PlatformComparison;
import com.elralio.aide.ui.order.OrderItem;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SortComparator implements Comparator {
    /**
     * Values with no case of their own, such as 1 and 2, fall to the default branch, which orders
     * Orders by time just as types 10 and 17 do.
     */
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    /**
     * Type 0 puts the view with the larger Z first; any other type orders by ascending top edge,
     * so a view at top 40 sorts before one at 100, since 40 - 100 is negative.
     */
    public final int compareViews(View child, View sibling) {
        switch (this.type) {
            case 0:
                float childZ = ViewCompat.getZ(child);
                float siblingZ = ViewCompat.getZ(sibling);
                if (childZ > siblingZ) {
                    return -1;
                }
                return childZ < siblingZ ? 1 : 0;
            default:
                return child.getTop() - sibling.getTop();
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int currentType = this.type;
        int sign = 1;
        int result = 0;
        switch (currentType) {
            case 0:
                return this.compareViews((View) obj, (View) obj2);
            case 3:
                return this.compareViews((View) obj, (View) obj2);
            case 4:
                return ComparisonsKt.compareValues(((ApplicationExitInfo) obj).getTimestamp(), ((ApplicationExitInfo) obj2).getTimestamp());
            case 5:
                return ComparisonsKt.compareValues(((File) obj).getName(), ((File) obj2).getName());
            case 6:
                // With obj at density 3 and obj2 at 5 this becomes compareValues(5, 3), which is
                // positive, so the denser area sorts first. Type 7 does the same for average order
                // amount.
                return ComparisonsKt.compareValues(((HotspotArea) obj2).getOrderDensity(), ((HotspotArea) obj).getOrderDensity());
            case 7:
                return ComparisonsKt.compareValues(((HotspotArea) obj2).getAvgOrderAmount(), ((HotspotArea) obj).getAvgOrderAmount());
            case 8:
                // Types 8 and 9 give the same ordering, by top coordinate ascending.
                return ComparisonsKt.compareValues(((TextBox) obj).getTop(), ((TextBox) obj2).getTop());
            case 9:
                return ComparisonsKt.compareValues(((TextBox) obj).getTop(), ((TextBox) obj2).getTop());
            case 10:
                return ComparisonsKt.compareValues(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
            case 11:
                // Orders boxes by the value RowGrouper.centerY returns for each, smallest first.
                return ComparisonsKt.compareValues(RowGrouper.centerY((TextBox) obj), RowGrouper.centerY((TextBox) obj2));
            case 12:
                return ComparisonsKt.compareValues(((BoxGroup) obj).getAverageCenterY(), ((BoxGroup) obj2).getAverageCenterY());
            case 13:
                return ComparisonsKt.compareValues(((TextBox) obj).getLeft(), ((TextBox) obj2).getLeft());
            // Types 14 and 15 both order by image index ascending.
            case 14:
                return ComparisonsKt.compareValues(((Order) obj).getImageIndex(), ((Order) obj2).getImageIndex());
            case 15:
                return ComparisonsKt.compareValues(((Order) obj).getImageIndex(), ((Order) obj2).getImageIndex());
            case 16:
                // Orders that have a rate sort before those without: if only obj has one, the call
                // becomes compareValues(false, true), which is negative.
                Order order = (Order) obj2;
                String commissionRate = order.getCommissionRate();
                // A rate counts as present unless it is null, blank, or matches either sentinel
                // string. The flag for obj2 is passed first.
                boolean hasRate = (commissionRate == null || StringsKt.isBlank(commissionRate) || Intrinsics.areEqual(commissionRate, "本单不抽成") || Intrinsics.areEqual(commissionRate, "—")) ? false : true;
                Order order2 = (Order) obj;
                String commissionRate2 = order2.getCommissionRate();
                return ComparisonsKt.compareValues(hasRate, (commissionRate2 == null || StringsKt.isBlank(commissionRate2) || Intrinsics.areEqual(commissionRate2, "本单不抽成") || Intrinsics.areEqual(commissionRate2, "—")) ? false : true);
            case 17:
                return ComparisonsKt.compareValues(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
            case 18:
                // The first and second values must be Integer and Long respectively, or the casts
                // throw.
                return ComparisonsKt.compareValues((Integer) ((Pair) obj).getFirst(), (Integer) ((Pair) obj2).getFirst());
            case 19:
                return ComparisonsKt.compareValues((Long) ((Pair) obj).getSecond(), (Long) ((Pair) obj2).getSecond());
            case 20:
                // Descending: the level with the highest minimum points comes first. Types 21, 22,
                // 23 and 26 likewise put the largest rate, score or amount first.
                return ComparisonsKt.compareValues(((LevelConfig) obj2).getMinPoints(), ((LevelConfig) obj).getMinPoints());
            case 21:
                return ComparisonsKt.compareValues(((PlatformCommissionStat) obj2).getAvgCommissionRate(), ((PlatformCommissionStat) obj).getAvgCommissionRate());
            case 22:
                return ComparisonsKt.compareValues(((TimeSlotCommissionStat) obj2).getAvgCommissionRate(), ((TimeSlotCommissionStat) obj).getAvgCommissionRate());
            case 23:
                return ComparisonsKt.compareValues(((PlatformComparison) obj2).getScore(), ((PlatformComparison) obj).getScore());
            case 24:
                // Types 24 and 27 both order refuel records oldest first.
                return ComparisonsKt.compareValues(((RefuelRecord) obj).getTimestamp(), ((RefuelRecord) obj2).getTimestamp());
            case 25:
                // Entry keys must be Integer, or the cast throws.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 26:
                return ComparisonsKt.compareValues(((PlatformBreakdown) obj2).getTotalAmount(), ((PlatformBreakdown) obj).getTotalAmount());
            case 27:
                return ComparisonsKt.compareValues(((RefuelRecord) obj).getTimestamp(), ((RefuelRecord) obj2).getTimestamp());
            case 28:
                // Newest order date first, since obj2 is passed first.
                return ComparisonsKt.compareValues(((OrderItem) obj2).getOrderDate(), ((OrderItem) obj).getOrderDate());
            default:
                return ComparisonsKt.compareValues(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
        }
    }
}
