package app.coordinator;

import android.app.ApplicationExitInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.q0_2;

import app.points.LevelConfig;

import com.bumptech.glide.e_2;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.PlatformBreakdown;
import com.elralio.aide.data.model.RefuelRecord;
import com.elralio.aide.service.map.HotspotArea;
import com.elralio.aide.service.ocr.BoxGroup;
import com.elralio.aide.service.ocr.BoxCenterUtils;
import com.elralio.aide.service.ocr.TextBox;
import com.elralio.aide.service.profit.PlatformCommissionStat;
import com.elralio.aide.service.profit.TimeSlotCommissionStat;
import com.elralio.aide.service.profit.PlatformComparison;
import com.elralio.aide.ui.order.OrderItem;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import n0.a1_2;
import n0.m1_2;

/**
 * type selects the ordering. Cases 6, 7, 20–23, 26 and 28 pass obj2 first, the reverse argument
 * order of the other cases.
 */
public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    /**
     * Type 0 puts higher Z first, with NaN or equal Z giving 0. Other types order by top,
     * ascending.
     */
    public final int compareViews(View child, View sibling) {
        switch (this.type) {
            case 0:
                int ignored = m1_2.h;
                float childZ = a1_2.m(child);
                float siblingZ = a1_2.m(sibling);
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
            case 1:
                // Ascending by field a.
                return ((d0_2) obj).a - ((d0_2) obj2).a;
            case 2:
                q0_2 task = (q0_2) obj;
                q0_2 otherTask = (q0_2) obj2;
                // A non-null d sorts first, then a true a. Ties fall to b descending and then c
                // ascending. For example, b 5 against b 9 gives 4, so the second entry goes first.
                RecyclerView view = task.d;
                if ((view == null) != (otherTask.d == null)) {
                    if (view != null) {
                        sign = -1;
                    }
                } else {
                    boolean flag = task.a;
                    if (flag == otherTask.a) {
                        int diff = otherTask.b - task.b;
                        if (diff != 0) {
                            return diff;
                        }
                        int diff2 = task.c - otherTask.c;
                        if (diff2 != 0) {
                            result = diff2;
                        }
                        return result;
                    }
                    if (flag) {
                        sign = -1;
                    }
                }
                result = sign;
                return result;
            case 3:
                return this.compareViews((View) obj, (View) obj2);
            case 4:
                return e_2.m(((ApplicationExitInfo) obj).getTimestamp(), ((ApplicationExitInfo) obj2).getTimestamp());
            case 5:
                return e_2.m(((File) obj).getName(), ((File) obj2).getName());
            case 6:
                return e_2.m(((HotspotArea) obj2).getOrderDensity(), ((HotspotArea) obj).getOrderDensity());
            case 7:
                return e_2.m(((HotspotArea) obj2).getAvgOrderAmount(), ((HotspotArea) obj).getAvgOrderAmount());
            case 8:
                return e_2.m(((TextBox) obj).getTop(), ((TextBox) obj2).getTop());
            // Same key as case 8.
            case 9:
                return e_2.m(((TextBox) obj).getTop(), ((TextBox) obj2).getTop());
            case 10:
                return e_2.m(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
            case 11:
                return e_2.m(BoxCenterUtils.centerY((TextBox) obj), BoxCenterUtils.centerY((TextBox) obj2));
            case 12:
                return e_2.m(((BoxGroup) obj).getAverageCenterY(), ((BoxGroup) obj2).getAverageCenterY());
            case 13:
                return e_2.m(((TextBox) obj).getLeft(), ((TextBox) obj2).getLeft());
            case 14:
                return e_2.m(((Order) obj).getImageIndex(), ((Order) obj2).getImageIndex());
            case 15:
                // Same key as case 14.
                return e_2.m(((Order) obj).getImageIndex(), ((Order) obj2).getImageIndex());
            case 16:
                Order order = (Order) obj2;
                String commissionRate = order.getCommissionRate();
                // A rate counts as present unless it is null, fails k8.y_2.H, or matches either
                // sentinel string via j2.b_2.d. The flag for obj2 is passed first.
                boolean hasRate = (commissionRate == null || k8.y_2.H(commissionRate) || j2.b_2.d(commissionRate, "本单不抽成") || j2.b_2.d(commissionRate, "—")) ? false : true;
                Order order2 = (Order) obj;
                String commissionRate2 = order2.getCommissionRate();
                return e_2.m(hasRate, (commissionRate2 == null || k8.y_2.H(commissionRate2) || j2.b_2.d(commissionRate2, "本单不抽成") || j2.b_2.d(commissionRate2, "—")) ? false : true);
            case 17:
                return e_2.m(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
            case 18:
                // c() and d() must yield Integer and Long respectively, or the casts throw.
                return e_2.m((Integer) ((q7.f_2) obj).c(), (Integer) ((q7.f_2) obj2).c());
            case 19:
                return e_2.m((Long) ((q7.f_2) obj).d(), (Long) ((q7.f_2) obj2).d());
            case 20:
                return e_2.m(((LevelConfig) obj2).getMinPoints(), ((LevelConfig) obj).getMinPoints());
            case 21:
                return e_2.m(((PlatformCommissionStat) obj2).getAvgCommissionRate(), ((PlatformCommissionStat) obj).getAvgCommissionRate());
            case 22:
                return e_2.m(((TimeSlotCommissionStat) obj2).getAvgCommissionRate(), ((TimeSlotCommissionStat) obj).getAvgCommissionRate());
            case 23:
                return e_2.m(((PlatformComparison) obj2).getScore(), ((PlatformComparison) obj).getScore());
            case 24:
                return e_2.m(((RefuelRecord) obj).getTimestamp(), ((RefuelRecord) obj2).getTimestamp());
            case 25:
                // Map keys must be Integer.
                return e_2.m((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 26:
                return e_2.m(((PlatformBreakdown) obj2).getTotalAmount(), ((PlatformBreakdown) obj).getTotalAmount());
            case 27:
                // Same key as case 24.
                return e_2.m(((RefuelRecord) obj).getTimestamp(), ((RefuelRecord) obj2).getTimestamp());
            case 28:
                return e_2.m(((OrderItem) obj2).getOrderDate(), ((OrderItem) obj).getOrderDate());
            default:
                // Same key as cases 10 and 17.
                return e_2.m(((Order) obj).getOrderTime(), ((Order) obj2).getOrderTime());
        }
    }
}
