/*
 * Holds final references to the views of a screen rooted in a ScrollView: text views, linear and
 * frame layouts, material cards, an image, a spinner, a RecyclerView and three of the app's own
 * widgets. Every reference arrives through the single constructor and is stored unchanged, so this
 * class neither inflates a layout nor looks views up by id. The code that builds it must find each
 * view and pass it in the declared parameter order. After construction the references cannot be
 * reassigned, though the views themselves stay mutable, and the root is read only through getRoot.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.elralio.aide.ui.profit.widget.BreakEvenGaugeView;
import com.elralio.aide.ui.profit.widget.HourBarsView;
import com.elralio.aide.ui.profit.widget.StackedBarView;

/**
 * The class implements no interface, so code that expects an androidx ViewBinding cannot take it;
 * callers use its fields and getRoot directly.
 */
public final class ProfitViewBinding {
  /**
   * Private, unlike every other field, so the root is read only through getRoot; it holds the
   * ScrollView passed first to the constructor.
   */
  private final ScrollView rootView;

  /**
   * Typed with the app's own StackedBarView class, as is barBIncome. This binding calls no method
   * on either, so anything they show is set by the code that reads these fields.
   */
  public final StackedBarView barBExpense;

  public final StackedBarView barBIncome;

  /**
   * Fields with the btn prefix are typed TextView, not Button. A caller can attach click listeners
   * to them directly, but gets only TextView methods without a cast.
   */
  public final TextView btnClockGuideAction;

  public final TextView btnPer100FillCost;

  public final TextView btnPer100Share;

  public final TextView btnProfitGoClock;

  /**
   * The day, week and month range fields are three separate references. The binding keeps no
   * notion of which one is selected, so any selection state belongs to the caller.
   */
  public final TextView btnRangeDay;

  public final TextView btnRangeMonth;

  public final TextView btnRangeWeek;

  /**
   * cardAdviceEntry and cardCheckup are plain LinearLayouts, while the four account cards below
   * are MaterialCardView. Card-specific calls such as setStrokeColor are therefore available only
   * on those four.
   */
  public final LinearLayout cardAdviceEntry;

  public final LinearLayout cardCheckup;

  /**
   * MaterialCardView comes from the Material Components library. Because the parameter type
   * matches the field, passing any other view type here fails to compile.
   */
  public final MaterialCardView cardExpenseAccount;

  public final MaterialCardView cardIncomeAccount;

  public final MaterialCardView cardMileageAccount;

  public final MaterialCardView cardProfitAccount;

  /**
   * Typed with the app's own widget class, so a caller can use that class's specific methods on
   * this field with no cast.
   */
  public final BreakEvenGaugeView gaugeBreakEven;

  public final HourBarsView hourBars;

  /**
   * The layout fields are containers. Each refers to the displayed view itself, since Java
   * assignment stores the reference and not a copy. A caller that adds or removes children, for
   * example in layoutCheckupRows, therefore changes the live view tree.
   */
  public final LinearLayout layoutBBalance;

  /**
   * layoutBHero is a FrameLayout, unlike the LinearLayouts around it, so its children are drawn
   * stacked over each other rather than laid out in a row or column.
   */
  public final FrameLayout layoutBHero;

  public final LinearLayout layoutBHours;

  /**
   * layoutCancelledDrawer, layoutFlowDrawer and layoutValidDrawer each have a TextView with the
   * same stem and a Toggle suffix. The binding wires no listener between a layout and its toggle,
   * so any link is made by the caller.
   */
  public final LinearLayout layoutCancelledDrawer;

  public final LinearLayout layoutCheckupRows;

  public final LinearLayout layoutClockGuide;

  public final LinearLayout layoutEmptyRateCompare;

  public final LinearLayout layoutEnergyCompare;

  public final LinearLayout layoutExpenseCompareDetail;

  public final LinearLayout layoutExpenseContent;

  public final LinearLayout layoutExpenseHeader;

  public final LinearLayout layoutFixedCostCompare;

  public final LinearLayout layoutFlowDrawer;

  public final LinearLayout layoutHourlyRateSource;

  public final LinearLayout layoutIncomeContent;

  public final LinearLayout layoutIncomeGridRow1;

  public final LinearLayout layoutIncomeGridRow2;

  public final LinearLayout layoutIncomeHeader;

  public final LinearLayout layoutIntervalAnalysis;

  public final LinearLayout layoutIntervalAnalysisHeader;

  public final LinearLayout layoutMileageContent;

  public final LinearLayout layoutMileageDetailCompare;

  public final LinearLayout layoutMileageGap;

  public final LinearLayout layoutMileageHeader;

  public final LinearLayout layoutPer100;

  public final LinearLayout layoutProfitClockHint;

  public final LinearLayout layoutProfitContent;

  public final LinearLayout layoutProfitHeader;

  public final LinearLayout layoutProfitRange;

  public final LinearLayout layoutValidDrawer;

  /**
   * mileageRing and mileageRingContainer are stored independently. Nothing here checks that the
   * ImageView sits inside the FrameLayout.
   */
  public final ImageView mileageRing;

  public final FrameLayout mileageRingContainer;

  /**
   * A RecyclerView displays no items until it has both an adapter and a layout manager, and this
   * binding sets neither.
   */
  public final RecyclerView rvOrderDetail;

  /**
   * A Spinner shows items only after it gets an adapter, and reports choices through
   * OnItemSelectedListener. The binding sets neither, so the caller owns both.
   */
  public final Spinner spinnerOrderType;

  /**
   * LinearLayout has no setText, so any text shown for these tiles goes through TextView fields
   * such as tvKpiMileage and tvKpiNetPerKm.
   */
  public final LinearLayout tileKpiMileage;

  public final LinearLayout tileKpiNetPerKm;

  /**
   * From here on every field is a TextView. Since all share one type, the constructor's argument
   * order is the only thing keeping each reference on its intended view.
   */
  public final TextView tvAdviceEntryText;

  public final TextView tvAiHint;

  public final TextView tvAvgFlow;

  public final TextView tvBExpense;

  public final TextView tvBIncome;

  public final TextView tvBLegend;

  public final TextView tvBPeak;

  public final TextView tvBestEfficiencyHour;

  public final TextView tvBestRevenueHour;

  public final TextView tvBreakEvenKm;

  public final TextView tvBreakEvenOrderCount;

  /**
   * A count must reach setText as text. Passing an int is read as a string resource id and throws
   * Resources.NotFoundException when no such resource exists.
   */
  public final TextView tvCancelledCount;

  public final TextView tvCancelledDrawerToggle;

  public final TextView tvCheckupCount;

  public final TextView tvClockEndPill;

  public final TextView tvClockGuideText;

  public final TextView tvClockStartPill;

  /**
   * tvCommuteMileageValue, tvEmptyMileageValue, tvOrderMileageValue and tvTotalMileageValue are
   * independent views. The binding keeps no sum between them, so keeping a total consistent with
   * its parts falls to the code that fills them.
   */
  public final TextView tvCommuteMileageValue;

  /**
   * Typed TextView rather than a picker, so tapping it does nothing until a caller sets a click
   * listener.
   */
  public final TextView tvDateSelector;

  public final TextView tvEditCost;

  public final TextView tvEmptyMileageValue;

  public final TextView tvEmptyRateCompareText;

  public final TextView tvEmptyRatePhrase;

  public final TextView tvEmptyRateText;

  public final TextView tvEmptyRateValue;

  public final TextView tvEnergyCompareText;

  public final TextView tvEnergyCostSource;

  public final TextView tvEnergyCostValue;

  public final TextView tvEnergyPhrase;

  public final TextView tvEstimatedLabel;

  public final TextView tvEstimatedSource;

  /**
   * tvExpenseArrow, like tvIncomeArrow, tvMileageArrow and tvProfitArrow, is a TextView. Changing
   * or rotating it is left to the caller, as the binding holds only the reference.
   */
  public final TextView tvExpenseArrow;

  public final TextView tvExpenseCompareTitle;

  public final TextView tvExpenseDataNature;

  public final TextView tvExpenseDetailToggle;

  public final TextView tvExpenseSummary;

  /**
   * tvFixedCostByNaturalDay and tvFixedCostByOperatingDay are two distinct views. This class
   * performs no calculation, so whatever figures they show are computed by the caller.
   */
  public final TextView tvFixedCostByNaturalDay;

  public final TextView tvFixedCostByOperatingDay;

  public final TextView tvFixedCostCompareText;

  public final TextView tvFixedCostPhrase;

  public final TextView tvFlowDistribution;

  public final TextView tvFlowDrawerToggle;

  public final TextView tvFunnelExpense;

  public final TextView tvFunnelFlow;

  public final TextView tvFunnelLeft;

  public final TextView tvFunnelLeftLabel;

  public final TextView tvHeroLabel;

  public final TextView tvHeroPill;

  public final TextView tvHeroProfit;

  public final TextView tvHeroProfitChip;

  public final TextView tvHeroSub;

  public final TextView tvHourDensity;

  /**
   * The four level fields are separate numbered fields, not an array, so code that styles them
   * together must name all four.
   */
  public final TextView tvHourlyRateLevel1;

  public final TextView tvHourlyRateLevel2;

  public final TextView tvHourlyRateLevel3;

  public final TextView tvHourlyRateLevel4;

  public final TextView tvHourlyRateSourceToggle;

  public final TextView tvHourlyRateValue;

  public final TextView tvIncomeArrow;

  public final TextView tvIncomeDataNature;

  public final TextView tvIncomeSummary;

  public final TextView tvIntervalAnalysisToggle;

  public final TextView tvKpiHourly;

  public final TextView tvKpiMileage;

  public final TextView tvKpiMileageChip;

  public final TextView tvKpiMileageSub;

  public final TextView tvKpiNetPerKm;

  public final TextView tvKpiNetPerKmChip;

  public final TextView tvKpiNetPerKmSub;

  public final TextView tvKpiOrders;

  public final TextView tvMaxAmountOrder;

  public final TextView tvMileageArrow;

  public final TextView tvMileageBreakdown;

  public final TextView tvMileageDataNature;

  public final TextView tvMileageDetailToggle;

  public final TextView tvMileageErrorNote;

  public final TextView tvMileageGap;

  public final TextView tvMileageSummary;

  public final TextView tvMinAmountOrder;

  public final TextView tvNetPerKmProfit;

  public final TextView tvOrderCountDistribution;

  public final TextView tvOrderDetailToggle;

  public final TextView tvOrderMileageValue;

  public final TextView tvPer100Label;

  public final TextView tvPer100Value;

  public final TextView tvPerKmProfit;

  public final TextView tvPriceRangeDistribution;

  public final TextView tvProfitArrow;

  public final TextView tvProfitDataNature;

  /**
   * A plain TextView; this class formats no text, so any formula string is built by the caller and
   * set as is.
   */
  public final TextView tvProfitFormula;

  public final TextView tvProfitSummary;

  public final TextView tvRealProfitValue;

  public final TextView tvStatusText;

  public final TextView tvTotalFlowValue;

  public final TextView tvTotalMileageValue;

  public final TextView tvValidDrawerToggle;

  public final TextView tvValidOrderCount;

  public final TextView tvVehicleAcquireTypeLabel;

  /**
   * Takes every view positionally, in the same order as the field declarations, and assigns each
   * to its field with no null or type check. Because most parameters are TextView, swapping two
   * arguments still compiles yet wires a field to the wrong view. A null argument is stored as
   * null and fails only later, with NullPointerException, when code dereferences that field.
   */
  public ProfitViewBinding(ScrollView rootView, StackedBarView barBExpense,
      StackedBarView barBIncome, TextView btnClockGuideAction,
      TextView btnPer100FillCost, TextView btnPer100Share,
      TextView btnProfitGoClock, TextView btnRangeDay,
      TextView btnRangeMonth, TextView btnRangeWeek,
      LinearLayout cardAdviceEntry, LinearLayout cardCheckup,
      MaterialCardView cardExpenseAccount, MaterialCardView cardIncomeAccount,
      MaterialCardView cardMileageAccount, MaterialCardView cardProfitAccount,
      BreakEvenGaugeView gaugeBreakEven, HourBarsView hourBars,
      LinearLayout layoutBBalance, FrameLayout layoutBHero,
      LinearLayout layoutBHours, LinearLayout layoutCancelledDrawer,
      LinearLayout layoutCheckupRows, LinearLayout layoutClockGuide,
      LinearLayout layoutEmptyRateCompare, LinearLayout layoutEnergyCompare,
      LinearLayout layoutExpenseCompareDetail, LinearLayout layoutExpenseContent,
      LinearLayout layoutExpenseHeader, LinearLayout layoutFixedCostCompare,
      LinearLayout layoutFlowDrawer, LinearLayout layoutHourlyRateSource,
      LinearLayout layoutIncomeContent, LinearLayout layoutIncomeGridRow1,
      LinearLayout layoutIncomeGridRow2, LinearLayout layoutIncomeHeader,
      LinearLayout layoutIntervalAnalysis,
      LinearLayout layoutIntervalAnalysisHeader,
      LinearLayout layoutMileageContent, LinearLayout layoutMileageDetailCompare,
      LinearLayout layoutMileageGap, LinearLayout layoutMileageHeader,
      LinearLayout layoutPer100, LinearLayout layoutProfitClockHint,
      LinearLayout layoutProfitContent, LinearLayout layoutProfitHeader,
      LinearLayout layoutProfitRange, LinearLayout layoutValidDrawer,
      ImageView mileageRing, FrameLayout mileageRingContainer,
      RecyclerView rvOrderDetail, Spinner spinnerOrderType,
      LinearLayout tileKpiMileage, LinearLayout tileKpiNetPerKm,
      TextView tvAdviceEntryText, TextView tvAiHint,
      TextView tvAvgFlow, TextView tvBExpense, TextView tvBIncome,
      TextView tvBLegend, TextView tvBPeak, TextView tvBestEfficiencyHour,
      TextView tvBestRevenueHour, TextView tvBreakEvenKm,
      TextView tvBreakEvenOrderCount, TextView tvCancelledCount,
      TextView tvCancelledDrawerToggle, TextView tvCheckupCount,
      TextView tvClockEndPill, TextView tvClockGuideText,
      TextView tvClockStartPill, TextView tvCommuteMileageValue,
      TextView tvDateSelector, TextView tvEditCost,
      TextView tvEmptyMileageValue, TextView tvEmptyRateCompareText,
      TextView tvEmptyRatePhrase, TextView tvEmptyRateText,
      TextView tvEmptyRateValue, TextView tvEnergyCompareText,
      TextView tvEnergyCostSource, TextView tvEnergyCostValue,
      TextView tvEnergyPhrase, TextView tvEstimatedLabel,
      TextView tvEstimatedSource, TextView tvExpenseArrow,
      TextView tvExpenseCompareTitle, TextView tvExpenseDataNature,
      TextView tvExpenseDetailToggle, TextView tvExpenseSummary,
      TextView tvFixedCostByNaturalDay, TextView tvFixedCostByOperatingDay,
      TextView tvFixedCostCompareText, TextView tvFixedCostPhrase,
      TextView tvFlowDistribution, TextView tvFlowDrawerToggle,
      TextView tvFunnelExpense, TextView tvFunnelFlow,
      TextView tvFunnelLeft, TextView tvFunnelLeftLabel,
      TextView tvHeroLabel, TextView tvHeroPill, TextView tvHeroProfit,
      TextView tvHeroProfitChip, TextView tvHeroSub, TextView tvHourDensity,
      TextView tvHourlyRateLevel1, TextView tvHourlyRateLevel2,
      TextView tvHourlyRateLevel3, TextView tvHourlyRateLevel4,
      TextView tvHourlyRateSourceToggle, TextView tvHourlyRateValue,
      TextView tvIncomeArrow, TextView tvIncomeDataNature,
      TextView tvIncomeSummary, TextView tvIntervalAnalysisToggle,
      TextView tvKpiHourly, TextView tvKpiMileage,
      TextView tvKpiMileageChip, TextView tvKpiMileageSub,
      TextView tvKpiNetPerKm, TextView tvKpiNetPerKmChip,
      TextView tvKpiNetPerKmSub, TextView tvKpiOrders,
      TextView tvMaxAmountOrder, TextView tvMileageArrow,
      TextView tvMileageBreakdown, TextView tvMileageDataNature,
      TextView tvMileageDetailToggle, TextView tvMileageErrorNote,
      TextView tvMileageGap, TextView tvMileageSummary,
      TextView tvMinAmountOrder, TextView tvNetPerKmProfit,
      TextView tvOrderCountDistribution, TextView tvOrderDetailToggle,
      TextView tvOrderMileageValue, TextView tvPer100Label,
      TextView tvPer100Value, TextView tvPerKmProfit,
      TextView tvPriceRangeDistribution, TextView tvProfitArrow,
      TextView tvProfitDataNature, TextView tvProfitFormula,
      TextView tvProfitSummary, TextView tvRealProfitValue,
      TextView tvStatusText, TextView tvTotalFlowValue,
      TextView tvTotalMileageValue, TextView tvValidDrawerToggle,
      TextView tvValidOrderCount, TextView tvVehicleAcquireTypeLabel) {
    // The order of these assignments has no effect, since each only stores a reference and reads
    // nothing back.
    this.rootView = rootView;
    this.barBExpense = barBExpense;
    this.barBIncome = barBIncome;
    this.btnClockGuideAction = btnClockGuideAction;
    this.btnPer100FillCost = btnPer100FillCost;
    this.btnPer100Share = btnPer100Share;
    this.btnProfitGoClock = btnProfitGoClock;
    this.btnRangeDay = btnRangeDay;
    this.btnRangeMonth = btnRangeMonth;
    this.btnRangeWeek = btnRangeWeek;
    this.cardAdviceEntry = cardAdviceEntry;
    this.cardCheckup = cardCheckup;
    this.cardExpenseAccount = cardExpenseAccount;
    this.cardIncomeAccount = cardIncomeAccount;
    this.cardMileageAccount = cardMileageAccount;
    this.cardProfitAccount = cardProfitAccount;
    this.gaugeBreakEven = gaugeBreakEven;
    this.hourBars = hourBars;
    this.layoutBBalance = layoutBBalance;
    this.layoutBHero = layoutBHero;
    this.layoutBHours = layoutBHours;
    this.layoutCancelledDrawer = layoutCancelledDrawer;
    this.layoutCheckupRows = layoutCheckupRows;
    this.layoutClockGuide = layoutClockGuide;
    this.layoutEmptyRateCompare = layoutEmptyRateCompare;
    this.layoutEnergyCompare = layoutEnergyCompare;
    this.layoutExpenseCompareDetail = layoutExpenseCompareDetail;
    this.layoutExpenseContent = layoutExpenseContent;
    this.layoutExpenseHeader = layoutExpenseHeader;
    this.layoutFixedCostCompare = layoutFixedCostCompare;
    this.layoutFlowDrawer = layoutFlowDrawer;
    this.layoutHourlyRateSource = layoutHourlyRateSource;
    this.layoutIncomeContent = layoutIncomeContent;
    this.layoutIncomeGridRow1 = layoutIncomeGridRow1;
    this.layoutIncomeGridRow2 = layoutIncomeGridRow2;
    this.layoutIncomeHeader = layoutIncomeHeader;
    this.layoutIntervalAnalysis = layoutIntervalAnalysis;
    this.layoutIntervalAnalysisHeader = layoutIntervalAnalysisHeader;
    this.layoutMileageContent = layoutMileageContent;
    this.layoutMileageDetailCompare = layoutMileageDetailCompare;
    this.layoutMileageGap = layoutMileageGap;
    this.layoutMileageHeader = layoutMileageHeader;
    this.layoutPer100 = layoutPer100;
    this.layoutProfitClockHint = layoutProfitClockHint;
    this.layoutProfitContent = layoutProfitContent;
    this.layoutProfitHeader = layoutProfitHeader;
    this.layoutProfitRange = layoutProfitRange;
    this.layoutValidDrawer = layoutValidDrawer;
    this.mileageRing = mileageRing;
    this.mileageRingContainer = mileageRingContainer;
    this.rvOrderDetail = rvOrderDetail;
    this.spinnerOrderType = spinnerOrderType;
    this.tileKpiMileage = tileKpiMileage;
    this.tileKpiNetPerKm = tileKpiNetPerKm;
    this.tvAdviceEntryText = tvAdviceEntryText;
    this.tvAiHint = tvAiHint;
    this.tvAvgFlow = tvAvgFlow;
    this.tvBExpense = tvBExpense;
    this.tvBIncome = tvBIncome;
    this.tvBLegend = tvBLegend;
    this.tvBPeak = tvBPeak;
    this.tvBestEfficiencyHour = tvBestEfficiencyHour;
    this.tvBestRevenueHour = tvBestRevenueHour;
    this.tvBreakEvenKm = tvBreakEvenKm;
    this.tvBreakEvenOrderCount = tvBreakEvenOrderCount;
    this.tvCancelledCount = tvCancelledCount;
    this.tvCancelledDrawerToggle = tvCancelledDrawerToggle;
    this.tvCheckupCount = tvCheckupCount;
    this.tvClockEndPill = tvClockEndPill;
    this.tvClockGuideText = tvClockGuideText;
    this.tvClockStartPill = tvClockStartPill;
    this.tvCommuteMileageValue = tvCommuteMileageValue;
    this.tvDateSelector = tvDateSelector;
    this.tvEditCost = tvEditCost;
    this.tvEmptyMileageValue = tvEmptyMileageValue;
    this.tvEmptyRateCompareText = tvEmptyRateCompareText;
    this.tvEmptyRatePhrase = tvEmptyRatePhrase;
    this.tvEmptyRateText = tvEmptyRateText;
    this.tvEmptyRateValue = tvEmptyRateValue;
    this.tvEnergyCompareText = tvEnergyCompareText;
    this.tvEnergyCostSource = tvEnergyCostSource;
    this.tvEnergyCostValue = tvEnergyCostValue;
    this.tvEnergyPhrase = tvEnergyPhrase;
    this.tvEstimatedLabel = tvEstimatedLabel;
    this.tvEstimatedSource = tvEstimatedSource;
    this.tvExpenseArrow = tvExpenseArrow;
    this.tvExpenseCompareTitle = tvExpenseCompareTitle;
    this.tvExpenseDataNature = tvExpenseDataNature;
    this.tvExpenseDetailToggle = tvExpenseDetailToggle;
    this.tvExpenseSummary = tvExpenseSummary;
    this.tvFixedCostByNaturalDay = tvFixedCostByNaturalDay;
    this.tvFixedCostByOperatingDay = tvFixedCostByOperatingDay;
    this.tvFixedCostCompareText = tvFixedCostCompareText;
    this.tvFixedCostPhrase = tvFixedCostPhrase;
    this.tvFlowDistribution = tvFlowDistribution;
    this.tvFlowDrawerToggle = tvFlowDrawerToggle;
    this.tvFunnelExpense = tvFunnelExpense;
    this.tvFunnelFlow = tvFunnelFlow;
    this.tvFunnelLeft = tvFunnelLeft;
    this.tvFunnelLeftLabel = tvFunnelLeftLabel;
    this.tvHeroLabel = tvHeroLabel;
    this.tvHeroPill = tvHeroPill;
    this.tvHeroProfit = tvHeroProfit;
    this.tvHeroProfitChip = tvHeroProfitChip;
    this.tvHeroSub = tvHeroSub;
    this.tvHourDensity = tvHourDensity;
    this.tvHourlyRateLevel1 = tvHourlyRateLevel1;
    this.tvHourlyRateLevel2 = tvHourlyRateLevel2;
    this.tvHourlyRateLevel3 = tvHourlyRateLevel3;
    this.tvHourlyRateLevel4 = tvHourlyRateLevel4;
    this.tvHourlyRateSourceToggle = tvHourlyRateSourceToggle;
    this.tvHourlyRateValue = tvHourlyRateValue;
    this.tvIncomeArrow = tvIncomeArrow;
    this.tvIncomeDataNature = tvIncomeDataNature;
    this.tvIncomeSummary = tvIncomeSummary;
    this.tvIntervalAnalysisToggle = tvIntervalAnalysisToggle;
    this.tvKpiHourly = tvKpiHourly;
    this.tvKpiMileage = tvKpiMileage;
    this.tvKpiMileageChip = tvKpiMileageChip;
    this.tvKpiMileageSub = tvKpiMileageSub;
    this.tvKpiNetPerKm = tvKpiNetPerKm;
    this.tvKpiNetPerKmChip = tvKpiNetPerKmChip;
    this.tvKpiNetPerKmSub = tvKpiNetPerKmSub;
    this.tvKpiOrders = tvKpiOrders;
    this.tvMaxAmountOrder = tvMaxAmountOrder;
    this.tvMileageArrow = tvMileageArrow;
    this.tvMileageBreakdown = tvMileageBreakdown;
    this.tvMileageDataNature = tvMileageDataNature;
    this.tvMileageDetailToggle = tvMileageDetailToggle;
    this.tvMileageErrorNote = tvMileageErrorNote;
    this.tvMileageGap = tvMileageGap;
    this.tvMileageSummary = tvMileageSummary;
    this.tvMinAmountOrder = tvMinAmountOrder;
    this.tvNetPerKmProfit = tvNetPerKmProfit;
    this.tvOrderCountDistribution = tvOrderCountDistribution;
    this.tvOrderDetailToggle = tvOrderDetailToggle;
    this.tvOrderMileageValue = tvOrderMileageValue;
    this.tvPer100Label = tvPer100Label;
    this.tvPer100Value = tvPer100Value;
    this.tvPerKmProfit = tvPerKmProfit;
    this.tvPriceRangeDistribution = tvPriceRangeDistribution;
    this.tvProfitArrow = tvProfitArrow;
    this.tvProfitDataNature = tvProfitDataNature;
    this.tvProfitFormula = tvProfitFormula;
    this.tvProfitSummary = tvProfitSummary;
    this.tvRealProfitValue = tvRealProfitValue;
    this.tvStatusText = tvStatusText;
    this.tvTotalFlowValue = tvTotalFlowValue;
    this.tvTotalMileageValue = tvTotalMileageValue;
    this.tvValidDrawerToggle = tvValidDrawerToggle;
    this.tvValidOrderCount = tvValidOrderCount;
    // Once the constructor returns, every final field keeps this value for the life of the
    // binding.
    this.tvVehicleAcquireTypeLabel = tvVehicleAcquireTypeLabel;
  }

  /**
   * Returns the same ScrollView given to the constructor on every call, because the field is final
   * and never replaced.
   */
  public final ScrollView getRoot() {
    return rootView;
  }

}
