/*
 * Holds final references to the views of one screen, so callers reach each view through a named
 * public field instead of searching a view tree. The constructor takes every reference by position
 * and stores it unchanged, with no lookups, checks or copies, and getRoot hands back the top-level
 * ScrollView. After construction nothing is computed or reassigned, so an instance is only a fixed
 * mapping from names to the objects it was given. Any changing state, such as text, visibility or
 * chart data, lives in the views themselves and is set by whoever holds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elralio.aide.ui.heat.HeatMiniView;
import com.elralio.aide.ui.profit.CockpitGaugeView;
import com.elralio.aide.ui.profit.GoldenHourBarChartView;
import com.elralio.aide.ui.profit.ProfitTrendLineChartView;

/**
 * Declared final so it cannot be subclassed; all of its state is the set of references passed to
 * its single constructor.
 */
public final class AdviceScreenBinding {
    /**
     * Kept private, unlike every other field, so the top-level container is reached only through
     * getRoot. Whether it is the same object as scrollAdvice below depends solely on what the
     * caller passes in, since nothing here ties the two together.
     */
    private final ScrollView rootView;
    /**
     * These five bar views are declared as plain View, so only View members such as visibility,
     * background or layout params are reachable without a cast. A cast to a narrower type fails at
     * run time if the object passed in is not of that type.
     */
    public final View barBreakEvenFill;
    public final View barBreakEvenRest;
    public final View barSplitEnergy;
    public final View barSplitFixed;
    public final View barSplitProfit;
    /**
     * Each btn field is declared as TextView rather than Button, so callers get TextView methods
     * plus the View click-listener API. A Button or any other TextView subclass can still be
     * passed in, because Button extends TextView.
     */
    public final TextView btnAdviceBannerAction;
    public final TextView btnAdviceChangeDate;
    public final TextView btnAdviceDay;
    public final TextView btnAdviceGenerate;
    public final TextView btnAdviceMonth;
    public final TextView btnAdviceSubscribe;
    public final TextView btnAdviceWeek;
    public final TextView btnHeatOpen;
    /**
     * The card and layout fields are LinearLayout, so callers can add, remove or reorder child
     * rows through the ViewGroup methods and set orientation or weights on them directly.
     */
    public final LinearLayout cardAdviceActions;
    public final LinearLayout cardAdviceDiagnostics;
    public final LinearLayout cardAdvicePlain;
    public final LinearLayout cardCockpitHero;
    public final LinearLayout cardGoldenHours;
    public final LinearLayout cardHeatEntry;
    public final LinearLayout cardMoneySplit;
    public final LinearLayout cardPlatformPk;
    public final LinearLayout cardProfitTrend;
    /**
     * heatMini is typed as HeatMiniView, so the methods that type declares are usable on it
     * without a cast, unlike the plain View fields.
     */
    public final HeatMiniView heatMini;
    public final LinearLayout layoutAdviceActionItems;
    public final LinearLayout layoutAdviceBanner;
    public final LinearLayout layoutAdviceContent;
    public final LinearLayout layoutAdviceDiagItems;
    public final LinearLayout layoutAdviceLocked;
    public final LinearLayout layoutAdviceSkeleton;
    public final LinearLayout layoutAdviceStructured;
    public final LinearLayout layoutKpiRow1;
    public final LinearLayout layoutKpiRow2;
    public final LinearLayout layoutPlatformPkRows;
    public final LinearLayout layoutSubscores;
    /**
     * Like the bars, the three break-even markers are plain View references, limited to View
     * members unless cast.
     */
    public final View markerBreakEvenLine;
    public final View markerBreakEvenPost;
    public final View markerBreakEvenPre;
    /**
     * A second ScrollView held as its own public field. Code that scrolls the content should use
     * this reference rather than assume it is the object getRoot returns.
     */
    public final ScrollView scrollAdvice;
    /**
     * The binding itself never writes to any tv field; each TextView's text and visibility are set
     * by the code holding the instance.
     */
    public final TextView tvAdviceActionCount;
    public final TextView tvAdviceBannerText;
    public final TextView tvAdviceChip;
    public final TextView tvAdviceContent;
    public final TextView tvAdviceCoupon;
    public final TextView tvAdviceDate;
    public final TextView tvAdviceDelta;
    public final TextView tvAdviceDiagCount;
    public final TextView tvAdviceDisclaimer;
    public final TextView tvAdviceHeroNote;
    public final TextView tvAdviceLockedTeaser;
    public final TextView tvAdviceOriginal;
    public final TextView tvAdvicePer;
    public final TextView tvAdvicePrice;
    public final TextView tvAdviceStatusTag;
    public final TextView tvAdviceVerdict;
    public final TextView tvBreakEvenLeft;
    public final TextView tvBreakEvenRight;
    public final TextView tvBreakEvenStatus;
    public final TextView tvHeatFoot;
    public final TextView tvHeatInternal;
    public final TextView tvHeatRec;
    public final TextView tvHourTakeaway;
    public final TextView tvHourTooltipLeft;
    public final TextView tvHourTooltipRight;
    public final TextView tvPlatformTakeaway;
    public final TextView tvSplitEnergyVal;
    public final TextView tvSplitFixedVal;
    public final TextView tvSplitProfitVal;
    public final TextView tvTrendTakeaway;
    public final TextView tvTrendTitle;
    public final TextView tvTrendTooltipLeft;
    public final TextView tvTrendTooltipRight;
    public final CockpitGaugeView viewCockpitGauge;
    public final GoldenHourBarChartView viewGoldenHoursChart;
    public final ProfitTrendLineChartView viewProfitTrendChart;

    /**
     * Takes the root first, then one argument per field in the same order as the field
     * declarations, which run alphabetically by name. Most parameters share the types TextView or
     * LinearLayout. Swapping two of the same type still compiles and silently wires one view into
     * the other's field. Adding or removing a view means changing the field list, this signature,
     * the assignments and every call site together.
     */
    public AdviceScreenBinding(ScrollView rootView, View barBreakEvenFill,
            View barBreakEvenRest, View barSplitEnergy,
            View barSplitFixed, View barSplitProfit,
            TextView btnAdviceBannerAction, TextView btnAdviceChangeDate,
            TextView btnAdviceDay, TextView btnAdviceGenerate,
            TextView btnAdviceMonth, TextView btnAdviceSubscribe,
            TextView btnAdviceWeek, TextView btnHeatOpen,
            LinearLayout cardAdviceActions, LinearLayout cardAdviceDiagnostics,
            LinearLayout cardAdvicePlain, LinearLayout cardCockpitHero,
            LinearLayout cardGoldenHours, LinearLayout cardHeatEntry,
            LinearLayout cardMoneySplit, LinearLayout cardPlatformPk,
            LinearLayout cardProfitTrend, HeatMiniView heatMini,
            LinearLayout layoutAdviceActionItems, LinearLayout layoutAdviceBanner,
            LinearLayout layoutAdviceContent, LinearLayout layoutAdviceDiagItems,
            LinearLayout layoutAdviceLocked, LinearLayout layoutAdviceSkeleton,
            LinearLayout layoutAdviceStructured, LinearLayout layoutKpiRow1,
            LinearLayout layoutKpiRow2, LinearLayout layoutPlatformPkRows,
            LinearLayout layoutSubscores, View markerBreakEvenLine,
            View markerBreakEvenPost, View markerBreakEvenPre,
            ScrollView scrollAdvice, TextView tvAdviceActionCount,
            TextView tvAdviceBannerText, TextView tvAdviceChip,
            TextView tvAdviceContent, TextView tvAdviceCoupon,
            TextView tvAdviceDate, TextView tvAdviceDelta,
            TextView tvAdviceDiagCount, TextView tvAdviceDisclaimer,
            TextView tvAdviceHeroNote, TextView tvAdviceLockedTeaser,
            TextView tvAdviceOriginal, TextView tvAdvicePer,
            TextView tvAdvicePrice, TextView tvAdviceStatusTag,
            TextView tvAdviceVerdict, TextView tvBreakEvenLeft,
            TextView tvBreakEvenRight, TextView tvBreakEvenStatus,
            TextView tvHeatFoot, TextView tvHeatInternal,
            TextView tvHeatRec, TextView tvHourTakeaway,
            TextView tvHourTooltipLeft, TextView tvHourTooltipRight,
            TextView tvPlatformTakeaway, TextView tvSplitEnergyVal,
            TextView tvSplitFixedVal, TextView tvSplitProfitVal,
            TextView tvTrendTakeaway, TextView tvTrendTitle,
            TextView tvTrendTooltipLeft, TextView tvTrendTooltipRight,
            CockpitGaugeView viewCockpitGauge,
            GoldenHourBarChartView viewGoldenHoursChart,
            ProfitTrendLineChartView viewProfitTrendChart) {
        // No argument is null-checked. A null is stored as given and only surfaces later, as a
        // NullPointerException, when a caller dereferences that field.
        this.rootView = rootView;
        this.barBreakEvenFill = barBreakEvenFill;
        this.barBreakEvenRest = barBreakEvenRest;
        this.barSplitEnergy = barSplitEnergy;
        this.barSplitFixed = barSplitFixed;
        this.barSplitProfit = barSplitProfit;
        this.btnAdviceBannerAction = btnAdviceBannerAction;
        this.btnAdviceChangeDate = btnAdviceChangeDate;
        this.btnAdviceDay = btnAdviceDay;
        this.btnAdviceGenerate = btnAdviceGenerate;
        this.btnAdviceMonth = btnAdviceMonth;
        this.btnAdviceSubscribe = btnAdviceSubscribe;
        this.btnAdviceWeek = btnAdviceWeek;
        this.btnHeatOpen = btnHeatOpen;
        this.cardAdviceActions = cardAdviceActions;
        this.cardAdviceDiagnostics = cardAdviceDiagnostics;
        this.cardAdvicePlain = cardAdvicePlain;
        this.cardCockpitHero = cardCockpitHero;
        this.cardGoldenHours = cardGoldenHours;
        this.cardHeatEntry = cardHeatEntry;
        this.cardMoneySplit = cardMoneySplit;
        this.cardPlatformPk = cardPlatformPk;
        this.cardProfitTrend = cardProfitTrend;
        this.heatMini = heatMini;
        this.layoutAdviceActionItems = layoutAdviceActionItems;
        this.layoutAdviceBanner = layoutAdviceBanner;
        this.layoutAdviceContent = layoutAdviceContent;
        this.layoutAdviceDiagItems = layoutAdviceDiagItems;
        this.layoutAdviceLocked = layoutAdviceLocked;
        this.layoutAdviceSkeleton = layoutAdviceSkeleton;
        this.layoutAdviceStructured = layoutAdviceStructured;
        this.layoutKpiRow1 = layoutKpiRow1;
        this.layoutKpiRow2 = layoutKpiRow2;
        this.layoutPlatformPkRows = layoutPlatformPkRows;
        this.layoutSubscores = layoutSubscores;
        this.markerBreakEvenLine = markerBreakEvenLine;
        this.markerBreakEvenPost = markerBreakEvenPost;
        this.markerBreakEvenPre = markerBreakEvenPre;
        this.scrollAdvice = scrollAdvice;
        this.tvAdviceActionCount = tvAdviceActionCount;
        this.tvAdviceBannerText = tvAdviceBannerText;
        this.tvAdviceChip = tvAdviceChip;
        this.tvAdviceContent = tvAdviceContent;
        this.tvAdviceCoupon = tvAdviceCoupon;
        this.tvAdviceDate = tvAdviceDate;
        this.tvAdviceDelta = tvAdviceDelta;
        this.tvAdviceDiagCount = tvAdviceDiagCount;
        this.tvAdviceDisclaimer = tvAdviceDisclaimer;
        this.tvAdviceHeroNote = tvAdviceHeroNote;
        this.tvAdviceLockedTeaser = tvAdviceLockedTeaser;
        this.tvAdviceOriginal = tvAdviceOriginal;
        this.tvAdvicePer = tvAdvicePer;
        this.tvAdvicePrice = tvAdvicePrice;
        this.tvAdviceStatusTag = tvAdviceStatusTag;
        this.tvAdviceVerdict = tvAdviceVerdict;
        this.tvBreakEvenLeft = tvBreakEvenLeft;
        this.tvBreakEvenRight = tvBreakEvenRight;
        this.tvBreakEvenStatus = tvBreakEvenStatus;
        this.tvHeatFoot = tvHeatFoot;
        this.tvHeatInternal = tvHeatInternal;
        this.tvHeatRec = tvHeatRec;
        this.tvHourTakeaway = tvHourTakeaway;
        this.tvHourTooltipLeft = tvHourTooltipLeft;
        this.tvHourTooltipRight = tvHourTooltipRight;
        this.tvPlatformTakeaway = tvPlatformTakeaway;
        this.tvSplitEnergyVal = tvSplitEnergyVal;
        this.tvSplitFixedVal = tvSplitFixedVal;
        this.tvSplitProfitVal = tvSplitProfitVal;
        this.tvTrendTakeaway = tvTrendTakeaway;
        this.tvTrendTitle = tvTrendTitle;
        this.tvTrendTooltipLeft = tvTrendTooltipLeft;
        this.tvTrendTooltipRight = tvTrendTooltipRight;
        this.viewCockpitGauge = viewCockpitGauge;
        this.viewGoldenHoursChart = viewGoldenHoursChart;
        // After this assignment every blank final field has been assigned exactly once, which Java
        // requires of a constructor. Omitting one assignment is a compile error rather than a null
        // field at run time.
        this.viewProfitTrendChart = viewProfitTrendChart;
    }

    /**
     * Returns the stored root on every call without copying or re-creating it, so repeated calls
     * yield the same object. The return type is ScrollView here, while the other bindings return
     * LinearLayout. Code that treats several screens' roots alike can therefore share only their
     * common ViewGroup supertype.
     */
    public final ScrollView getRoot() {
        return rootView;
    }
}
