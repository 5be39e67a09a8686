/*
 * Copies Android view resource ids from the generated R.id class into public static int fields of
 * one holder class, so other code can write ViewIds.name wherever it would write R.id.name. Each
 * field is set once, in declaration order, when the class is first initialized, by reading the
 * R.id entry with the same name. Nothing in the class reads or changes the fields after that. The
 * fields are neither final nor constant expressions, so their values are fetched at run time, they
 * cannot be used as switch case labels, and an assignment made anywhere changes what later readers
 * get.
 */
package com.elralio.aide;

/**
 * The class is abstract but has no abstract members and no explicit constructor, so it cannot be
 * created with new and serves only as a home for static fields. The implicit public constructor
 * still allows a subclass, but static fields are resolved through the declaring class, so a
 * subclass changes nothing about how these values are read.
 */
public abstract class ViewIds {

    /**
     * The first access to any field here runs class initialization, which evaluates every
     * initializer from top to bottom. Each initializer reads R.id, so R.id's nested class is
     * initialized first. The file compiles only while every name on the right still exists in
     * R.id, so removing or renaming an id in resource XML breaks this file until the matching line
     * is changed.
     */
    public static int attributionCard = R.id.attributionCard;

    public static int badgeContainer = R.id.badgeContainer;

    /**
     * These two fields hold separate ids, as do every other pair of differently named fields,
     * because aapt gives each id name its own integer. Code that compares v.getId() against one of
     * them therefore never matches a view carrying the other.
     */
    public static int barBExpense = R.id.barBExpense;

    public static int barBIncome = R.id.barBIncome;

    /**
     * The Fill and Rest ids are two separate lookups. Code that changes one of these views has to
     * fetch it by its own id, because findViewById returns only the view whose id equals the value
     * passed.
     */
    public static int barBreakEvenFill = R.id.barBreakEvenFill;

    public static int barBreakEvenRest = R.id.barBreakEvenRest;

    /**
     * This field and the two after it (Fixed, Profit) are three separate ids. When they are read
     * in a loop, the loop has to go through an explicit array such as {barSplitEnergy,
     * barSplitFixed, barSplitProfit}, because nothing here makes their values consecutive.
     */
    public static int barSplitEnergy = R.id.barSplitEnergy;

    public static int barSplitFixed = R.id.barSplitFixed;

    public static int barSplitProfit = R.id.barSplitProfit;

    /**
     * bottomBar and layoutBottomBar further down are different names and so different ids. A
     * lookup with one never returns a view declared with the other, even if both sit on the same
     * screen.
     */
    public static int bottomBar = R.id.bottomBar;

    /**
     * Like every field here, this is a plain int and not an R.id reference. Passing it to
     * findViewById on a hierarchy that has no view with this id returns null rather than throwing,
     * so the caller must check the result before using it.
     */
    public static int bottomNav = R.id.bottomNav;

    /**
     * The fields starting with btn begin here. Click handlers that branch on v.getId() must use
     * if/else chains such as if (id == ViewIds.btnAbandon), because a case label needs a
     * compile-time constant and a non-final static field is not one; case ViewIds.btnAbandon:
     * fails to compile.
     */
    public static int btnAbandon = R.id.btnAbandon;

    public static int btnAccept = R.id.btnAccept;

    public static int btnAddFriend = R.id.btnAddFriend;

    public static int btnAddImage = R.id.btnAddImage;

    public static int btnAddMoreImages = R.id.btnAddMoreImages;

    public static int btnAdviceBannerAction = R.id.btnAdviceBannerAction;

    /**
     * btnAdviceChangeDate and btnCheckinChangeDate are distinct ids, so a screen containing both
     * views can tell which was tapped by comparing getId() against each one.
     */
    public static int btnAdviceChangeDate = R.id.btnAdviceChangeDate;

    /**
     * btnAdviceDay, btnAdviceWeek and btnAdviceMonth are three unrelated integers, not a range.
     * Code that keeps the selected period should store the chosen field's value, or its own enum,
     * and not compute an offset such as btnAdviceDay + 1 to reach the week id.
     */
    public static int btnAdviceDay = R.id.btnAdviceDay;

    public static int btnAdviceGenerate = R.id.btnAdviceGenerate;

    public static int btnAdviceMonth = R.id.btnAdviceMonth;

    public static int btnAdviceSubscribe = R.id.btnAdviceSubscribe;

    public static int btnAdviceWeek = R.id.btnAdviceWeek;

    public static int btnAgree = R.id.btnAgree;

    public static int btnAiGenerate = R.id.btnAiGenerate;

    public static int btnArchive = R.id.btnArchive;

    public static int btnAsk = R.id.btnAsk;

    public static int btnAttach = R.id.btnAttach;

    public static int btnBack = R.id.btnBack;

    public static int btnBind = R.id.btnBind;

    public static int btnBuy = R.id.btnBuy;

    /**
     * btnCancel is a shared name that more than one layout may declare. findViewById searches only
     * the hierarchy it is called on and returns one match there, so call it on the nearest
     * container that holds the intended button.
     */
    public static int btnCancel = R.id.btnCancel;

    public static int btnCheckinCamera = R.id.btnCheckinCamera;

    public static int btnCheckinChangeDate = R.id.btnCheckinChangeDate;

    public static int btnCheckinClose = R.id.btnCheckinClose;

    public static int btnCheckinGallery = R.id.btnCheckinGallery;

    public static int btnCheckinSave = R.id.btnCheckinSave;

    public static int btnCircularRoute = R.id.btnCircularRoute;

    public static int btnClearCache = R.id.btnClearCache;

    public static int btnClearRetransmit = R.id.btnClearRetransmit;

    public static int btnClockGuideAction = R.id.btnClockGuideAction;

    public static int btnComplete = R.id.btnComplete;

    /**
     * btnConfirm, btnConfirmApply and btnConfirmChange look alike but are three separate ids.
     * Wiring a listener to the wrong one attaches it to a different view, or to nothing if that
     * view is absent, and findViewById then returns null.
     */
    public static int btnConfirm = R.id.btnConfirm;

    public static int btnConfirmApply = R.id.btnConfirmApply;

    public static int btnConfirmChange = R.id.btnConfirmChange;

    public static int btnConnect = R.id.btnConnect;

    public static int btnCopy = R.id.btnCopy;

    public static int btnCopyInvite = R.id.btnCopyInvite;

    public static int btnCopyMaterial = R.id.btnCopyMaterial;

    public static int btnCostCancel = R.id.btnCostCancel;

    public static int btnCostSave = R.id.btnCostSave;

    public static int btnCreate = R.id.btnCreate;

    public static int btnDClose = R.id.btnDClose;

    /**
     * The three btnDay fields are separate ids. Selection code that toggles among them has to read
     * each field by name, since no arithmetic links their values.
     */
    public static int btnDayAll = R.id.btnDayAll;

    public static int btnDayWd = R.id.btnDayWd;

    public static int btnDayWe = R.id.btnDayWe;

    public static int btnDecline = R.id.btnDecline;

    public static int btnDelete = R.id.btnDelete;

    public static int btnDemoMode = R.id.btnDemoMode;

    public static int btnDupOk = R.id.btnDupOk;

    public static int btnEditIcon = R.id.btnEditIcon;

    public static int btnEmptyAction = R.id.btnEmptyAction;

    public static int btnErrorBack = R.id.btnErrorBack;

    public static int btnExport = R.id.btnExport;

    public static int btnExportAll = R.id.btnExportAll;

    public static int btnExportIncomeReport = R.id.btnExportIncomeReport;

    public static int btnExportOrders = R.id.btnExportOrders;

    public static int btnExportReport = R.id.btnExportReport;

    public static int btnFilterAll = R.id.btnFilterAll;

    public static int btnFilterEarn = R.id.btnFilterEarn;

    public static int btnFilterSpend = R.id.btnFilterSpend;

    public static int btnGenerateMaterial = R.id.btnGenerateMaterial;

    public static int btnGetVerifyCode = R.id.btnGetVerifyCode;

    public static int btnHeatOpen = R.id.btnHeatOpen;

    public static int btnInviteBack = R.id.btnInviteBack;

    public static int btnInviteRetry = R.id.btnInviteRetry;

    /**
     * btnLastWeek, btnLastMonth and btnLastThreeMonths are independent ids. Any mapping from one
     * of them to a date span has to be written out explicitly in code that compares against each
     * field.
     */
    public static int btnLastMonth = R.id.btnLastMonth;

    public static int btnLastThreeMonths = R.id.btnLastThreeMonths;

    public static int btnLastWeek = R.id.btnLastWeek;

    public static int btnLater = R.id.btnLater;

    public static int btnLearnMore = R.id.btnLearnMore;

    public static int btnLogin = R.id.btnLogin;

    public static int btnMenuClose = R.id.btnMenuClose;

    public static int btnMic = R.id.btnMic;

    /**
     * btnNext and btnNextMonth are different ids, as are btnPrev and btnPrevMonth. A handler that
     * checks only btnNext ignores taps on btnNextMonth.
     */
    public static int btnNext = R.id.btnNext;

    public static int btnNextMonth = R.id.btnNextMonth;

    public static int btnOcrVehicleLicense = R.id.btnOcrVehicleLicense;

    /**
     * btnOk holds whatever R.id.btnOk held when ViewIds was initialized. If code later ran
     * ViewIds.btnOk = ViewIds.btnCancel, every later findViewById(ViewIds.btnOk) would return the
     * cancel view, while R.id.btnOk would still find the OK view.
     */
    public static int btnOk = R.id.btnOk;

    public static int btnOnTheWay = R.id.btnOnTheWay;

    public static int btnOnboardHide = R.id.btnOnboardHide;

    /**
     * The onboarding step ids come in three numbered sets: btnOnboardStep1 to 3, rowOnboardStep1
     * to 3 and tvOnboardStep1Badge to 3Badge. Code that handles step n needs a lookup table that
     * pairs the matching entries, because the suffix number is part of the name only and is not
     * reflected in the value.
     */
    public static int btnOnboardStep1 = R.id.btnOnboardStep1;

    public static int btnOnboardStep2 = R.id.btnOnboardStep2;

    public static int btnOnboardStep3 = R.id.btnOnboardStep3;

    public static int btnOptimize = R.id.btnOptimize;

    public static int btnOtherBack = R.id.btnOtherBack;

    public static int btnOtherConfirm = R.id.btnOtherConfirm;

    public static int btnOverlay = R.id.btnOverlay;

    public static int btnPay = R.id.btnPay;

    public static int btnPer100FillCost = R.id.btnPer100FillCost;

    public static int btnPer100Share = R.id.btnPer100Share;

    public static int btnPlatformCancel = R.id.btnPlatformCancel;

    public static int btnPlatformConfirm = R.id.btnPlatformConfirm;

    public static int btnPoster = R.id.btnPoster;

    public static int btnPrev = R.id.btnPrev;

    public static int btnPrevMonth = R.id.btnPrevMonth;

    public static int btnProfitGoClock = R.id.btnProfitGoClock;

    public static int btnRangeDay = R.id.btnRangeDay;

    public static int btnRangeMonth = R.id.btnRangeMonth;

    public static int btnRangeWeek = R.id.btnRangeWeek;

    public static int btnRcGoProfit = R.id.btnRcGoProfit;

    public static int btnRcShare = R.id.btnRcShare;

    public static int btnRecord = R.id.btnRecord;

    public static int btnRefresh = R.id.btnRefresh;

    public static int btnRefreshStatus = R.id.btnRefreshStatus;

    public static int btnRegenerate = R.id.btnRegenerate;

    public static int btnRemove = R.id.btnRemove;

    public static int btnReplace = R.id.btnReplace;

    public static int btnRequestCity = R.id.btnRequestCity;

    /**
     * The reset and save ids for this config sit among the btn fields, while the three input ids
     * they act on (etQwenvlApiKey, etQwenvlBaseUrl, etQwenvlWorkspaceId) are in the et block
     * further down. Renaming any of them in XML means changing both places here.
     */
    public static int btnResetQwenvlConfig = R.id.btnResetQwenvlConfig;

    public static int btnResultPrimary = R.id.btnResultPrimary;

    public static int btnResultSecondary = R.id.btnResultSecondary;

    /**
     * btnRetry, btnRetryUpload and btnInviteRetry are three distinct ids. A single generic retry
     * listener must compare against all three if it is meant to handle every one of them.
     */
    public static int btnRetry = R.id.btnRetry;

    public static int btnRetryUpload = R.id.btnRetryUpload;

    public static int btnRevokeBatch = R.id.btnRevokeBatch;

    public static int btnSameContinue = R.id.btnSameContinue;

    public static int btnSameReupload = R.id.btnSameReupload;

    /**
     * btnSave, btnCostSave, btnCheckinSave and btnSaveQwenvlConfig are separate ids. A view
     * declared with one of them is found only by that field.
     */
    public static int btnSave = R.id.btnSave;

    public static int btnSaveQwenvlConfig = R.id.btnSaveQwenvlConfig;

    /**
     * btnScopeMine and btnScopeSample are two separate ids, and segScope below is a third. Code
     * that reads the selected scope must compare against the two button fields, not against
     * segScope.
     */
    public static int btnScopeMine = R.id.btnScopeMine;

    public static int btnScopeSample = R.id.btnScopeSample;

    public static int btnScreenshot = R.id.btnScreenshot;

    public static int btnSelectDateRange = R.id.btnSelectDateRange;

    public static int btnSelectFromGallery = R.id.btnSelectFromGallery;

    public static int btnSelectScreenshot = R.id.btnSelectScreenshot;

    public static int btnSend = R.id.btnSend;

    public static int btnSendCode = R.id.btnSendCode;

    public static int btnSetStartPoint = R.id.btnSetStartPoint;

    public static int btnShare = R.id.btnShare;

    public static int btnShareMaterial = R.id.btnShareMaterial;

    public static int btnShotGuide = R.id.btnShotGuide;

    public static int btnShotGuideClose = R.id.btnShotGuideClose;

    public static int btnShotGuideConfirm = R.id.btnShotGuideConfirm;

    public static int btnSkip = R.id.btnSkip;

    public static int btnStartRecognize = R.id.btnStartRecognize;

    public static int btnSubmit = R.id.btnSubmit;

    public static int btnSubmitAppeal = R.id.btnSubmitAppeal;

    public static int btnSubscribe = R.id.btnSubscribe;

    public static int btnSuggestServiceMonths = R.id.btnSuggestServiceMonths;

    public static int btnSupplement = R.id.btnSupplement;

    public static int btnSyncNow = R.id.btnSyncNow;

    /**
     * btnTakePhoto and btnCheckinCamera are separate ids even though their names suggest similar
     * actions. Each view is found only through its own field.
     */
    public static int btnTakePhoto = R.id.btnTakePhoto;

    public static int btnTts = R.id.btnTts;

    public static int btnUpload = R.id.btnUpload;

    public static int btnUploadContractImage = R.id.btnUploadContractImage;

    public static int btnUploadContractPrimary = R.id.btnUploadContractPrimary;

    public static int btnViewOfflineData = R.id.btnViewOfflineData;

    /**
     * btnVoice, btnVoiceFeedback and btnVoiceInput are three ids with a shared prefix. A
     * startsWith check on names is impossible at run time because only the integers exist, so
     * handlers must compare against each field.
     */
    public static int btnVoice = R.id.btnVoice;

    public static int btnVoiceFeedback = R.id.btnVoiceFeedback;

    public static int btnVoiceInput = R.id.btnVoiceInput;

    public static int btnWriteFeedback = R.id.btnWriteFeedback;

    /**
     * bubbleAI and bubbleUser are two ids. A list row can hold both views and show one per
     * message, looking up each with its own field.
     */
    public static int bubbleAI = R.id.bubbleAI;

    public static int bubbleUser = R.id.bubbleUser;

    /**
     * The fields starting with card begin here. These values were read once at class
     * initialization, so they stay valid across configuration changes that rebuild views, because
     * resource ids do not change while the process is running.
     */
    public static int cardAdviceActions = R.id.cardAdviceActions;

    public static int cardAdviceDiagnostics = R.id.cardAdviceDiagnostics;

    public static int cardAdviceEntry = R.id.cardAdviceEntry;

    public static int cardAdvicePlain = R.id.cardAdvicePlain;

    public static int cardBind = R.id.cardBind;

    public static int cardCheckup = R.id.cardCheckup;

    public static int cardCoCreation = R.id.cardCoCreation;

    public static int cardCockpitHero = R.id.cardCockpitHero;

    public static int cardExpenseAccount = R.id.cardExpenseAccount;

    public static int cardGoldenHours = R.id.cardGoldenHours;

    public static int cardHeatEntry = R.id.cardHeatEntry;

    public static int cardIncome = R.id.cardIncome;

    public static int cardIncomeAccount = R.id.cardIncomeAccount;

    public static int cardInviteCode = R.id.cardInviteCode;

    public static int cardMileageAccount = R.id.cardMileageAccount;

    public static int cardMissing = R.id.cardMissing;

    public static int cardMoneySplit = R.id.cardMoneySplit;

    public static int cardMyBind = R.id.cardMyBind;

    public static int cardPay = R.id.cardPay;

    public static int cardPlatformPk = R.id.cardPlatformPk;

    public static int cardProfitAccount = R.id.cardProfitAccount;

    public static int cardProfitTrend = R.id.cardProfitTrend;

    public static int cardRec = R.id.cardRec;

    public static int cardRoute = R.id.cardRoute;

    public static int cardSubscription = R.id.cardSubscription;

    public static int cardUserProfile = R.id.cardUserProfile;

    /**
     * The three cb fields are distinct ids, and cbSelect is a generic name that list item layouts
     * may reuse. In that case, look it up on the row view and not on the activity root, so that
     * each row returns its own instance.
     */
    public static int cbPrivacy = R.id.cbPrivacy;

    public static int cbSelect = R.id.cbSelect;

    public static int cbShotGuideSkip = R.id.cbShotGuideSkip;

    /**
     * The chip fields begin here, and chipGroupType sits among them as a separate id. Code that
     * reacts to a change of the checked item receives an int and must compare it with these fields
     * one by one, for the same reason a switch cannot be used.
     */
    public static int chipAll = R.id.chipAll;

    public static int chipBug = R.id.chipBug;

    public static int chipCancelled = R.id.chipCancelled;

    public static int chipFeature = R.id.chipFeature;

    public static int chipGroupType = R.id.chipGroupType;

    public static int chipOther = R.id.chipOther;

    public static int chipPlatform = R.id.chipPlatform;

    public static int chipReview = R.id.chipReview;

    /**
     * Snake_case names such as comet_view are copied exactly, because each initializer must name
     * an existing R.id field. The Java name here must match the XML id character for character.
     */
    public static int comet_view = R.id.comet_view;

    public static int comparisonContainer = R.id.comparisonContainer;

    /**
     * confirmConflictBtn and conflictAlertText are separate ids that share only a word. Each is
     * found by its own lookup.
     */
    public static int confirmConflictBtn = R.id.confirmConflictBtn;

    public static int conflictAlertText = R.id.conflictAlertText;

    public static int dotsIndicator = R.id.dotsIndicator;

    public static int editContainer = R.id.editContainer;

    /**
     * endDatePicker here and startDatePicker further down are independent ids. Range logic that
     * reads both pickers must fetch each one separately.
     */
    public static int endDatePicker = R.id.endDatePicker;

    /**
     * The et fields begin here. The three actual bonus amount ids and the three threshold ids each
     * run 1 to 3, so amount n pairs with threshold n only through code that lists the pairs
     * explicitly, such as {{etActualBonusAmount1, etActualBonusThreshold1}, ...}.
     */
    public static int etActualBaseTaskAmount = R.id.etActualBaseTaskAmount;

    public static int etActualBonusAmount1 = R.id.etActualBonusAmount1;

    public static int etActualBonusAmount2 = R.id.etActualBonusAmount2;

    public static int etActualBonusAmount3 = R.id.etActualBonusAmount3;

    public static int etActualBonusThreshold1 = R.id.etActualBonusThreshold1;

    public static int etActualBonusThreshold2 = R.id.etActualBonusThreshold2;

    public static int etActualBonusThreshold3 = R.id.etActualBonusThreshold3;

    /**
     * etActualOverRatio comes after the bonus fields alphabetically but is unrelated to their
     * numbering. Loops over the numbered fields should not include it by position.
     */
    public static int etActualOverRatio = R.id.etActualOverRatio;

    public static int etAnnualInsurance = R.id.etAnnualInsurance;

    public static int etAnnualMaintenance = R.id.etAnnualMaintenance;

    public static int etAppealContent = R.id.etAppealContent;

    public static int etAppealTitle = R.id.etAppealTitle;

    public static int etChargeBrandOther = R.id.etChargeBrandOther;

    public static int etCheckinMileage = R.id.etCheckinMileage;

    /**
     * etCode, etVerifyCode and idetCode further down are three separate ids. An input lookup that
     * uses the wrong one returns a different field or null.
     */
    public static int etCode = R.id.etCode;

    public static int etCommercialElectricityPrice = R.id.etCommercialElectricityPrice;

    public static int etContent = R.id.etContent;

    public static int etCustomContractRemark = R.id.etCustomContractRemark;

    public static int etDailyEnergyConsumption = R.id.etDailyEnergyConsumption;

    public static int etDailyMileage = R.id.etDailyMileage;

    public static int etDailyOnlineHours = R.id.etDailyOnlineHours;

    public static int etDescription = R.id.etDescription;

    public static int etDownPayment = R.id.etDownPayment;

    public static int etDrivingYears = R.id.etDrivingYears;

    public static int etEndPoint = R.id.etEndPoint;

    public static int etFriendUuid = R.id.etFriendUuid;

    public static int etFuelChannel = R.id.etFuelChannel;

    public static int etFuelConsumption = R.id.etFuelConsumption;

    public static int etGasChannel = R.id.etGasChannel;

    public static int etHomeElectricityPrice = R.id.etHomeElectricityPrice;

    public static int etInitialFuelCostPerKm = R.id.etInitialFuelCostPerKm;

    /**
     * etInput is a generic name. If several layouts declare it, findViewById on each inflated
     * hierarchy returns that layout's own view, so the same constant can serve more than one
     * screen.
     */
    public static int etInput = R.id.etInput;

    public static int etInviteCode = R.id.etInviteCode;

    public static int etMaterialContent = R.id.etMaterialContent;

    public static int etMaterialTitle = R.id.etMaterialTitle;

    public static int etMonthlyDepreciation = R.id.etMonthlyDepreciation;

    public static int etMonthlyInstallment = R.id.etMonthlyInstallment;

    public static int etMonthlyNetIncome = R.id.etMonthlyNetIncome;

    public static int etMonthlyRent = R.id.etMonthlyRent;

    public static int etNewPhone = R.id.etNewPhone;

    public static int etNickname = R.id.etNickname;

    public static int etOrderId = R.id.etOrderId;

    public static int etOtherPlatform = R.id.etOtherPlatform;

    /**
     * etPhone and etNewPhone are separate ids. A screen that shows both must read each by its own
     * field to keep the two values apart.
     */
    public static int etPhone = R.id.etPhone;

    public static int etPlatform = R.id.etPlatform;

    public static int etProblemDesc = R.id.etProblemDesc;

    public static int etQuestion = R.id.etQuestion;

    public static int etQwenvlApiKey = R.id.etQwenvlApiKey;

    public static int etQwenvlBaseUrl = R.id.etQwenvlBaseUrl;

    public static int etQwenvlWorkspaceId = R.id.etQwenvlWorkspaceId;

    public static int etRawText = R.id.etRawText;

    public static int etRefuelAmount = R.id.etRefuelAmount;

    public static int etRentCompany = R.id.etRentCompany;

    public static int etReservationTime = R.id.etReservationTime;

    public static int etSearch = R.id.etSearch;

    public static int etServiceLifeMonths = R.id.etServiceLifeMonths;

    /**
     * etStartPoint and etEndPoint, like btnSetStartPoint above, are independent integers. Swapping
     * start and end in code means swapping which field is passed, not changing any id value.
     */
    public static int etStartPoint = R.id.etStartPoint;

    public static int etTitle = R.id.etTitle;

    public static int etVehicleBrandModel = R.id.etVehicleBrandModel;

    public static int etVehicleInitialRegDate = R.id.etVehicleInitialRegDate;

    public static int etVehiclePrice = R.id.etVehiclePrice;

    public static int etVehicleVin = R.id.etVehicleVin;

    public static int etVerifyCode = R.id.etVerifyCode;

    /**
     * The two fab ids are distinct. A listener attached through one field has no effect on the
     * view that uses the other id.
     */
    public static int fabCreate = R.id.fabCreate;

    public static int fabNewTopic = R.id.fabNewTopic;

    public static int flagDivider = R.id.flagDivider;

    public static int floatingWindowRoot = R.id.floatingWindowRoot;

    public static int gaugeBreakEven = R.id.gaugeBreakEven;

    public static int gridDays = R.id.gridDays;

    public static int gridPlatforms = R.id.gridPlatforms;

    public static int groupSameAmounts = R.id.groupSameAmounts;

    public static int growthBoardBar = R.id.growthBoardBar;

    public static int heatMini = R.id.heatMini;

    public static int heatmapOverlay = R.id.heatmapOverlay;

    public static int hourBars = R.id.hourBars;

    /**
     * idetCode is copied as spelled from R.id, and the name must stay exactly as it is for the
     * initializer to compile.
     */
    public static int idetCode = R.id.idetCode;

    public static int inputBar = R.id.inputBar;

    public static int invalidBadge = R.id.invalidBadge;

    /**
     * item_touch_helper_key is copied from R.id like every other entry. Because it is an int
     * resource id, it is also a legal key for View.setTag(int, Object), which accepts only
     * resource ids, and a non-resource int there throws IllegalArgumentException.
     */
    public static int item_touch_helper_key = R.id.item_touch_helper_key;

    /**
     * The iv fields begin here. ivAvatar and ivAvatarEdit are separate ids, so showing or hiding
     * the edit view needs its own lookup, distinct from the one for the avatar.
     */
    public static int ivAvatar = R.id.ivAvatar;

    public static int ivAvatarEdit = R.id.ivAvatarEdit;

    public static int ivBadge = R.id.ivBadge;

    public static int ivCaptcha = R.id.ivCaptcha;

    public static int ivCardBArrow = R.id.ivCardBArrow;

    public static int ivIcon = R.id.ivIcon;

    public static int ivLogo = R.id.ivLogo;

    public static int ivNetworkStatus = R.id.ivNetworkStatus;

    public static int ivPlus = R.id.ivPlus;

    public static int ivRcStatus = R.id.ivRcStatus;

    public static int ivScreenshot = R.id.ivScreenshot;

    public static int ivStatus = R.id.ivStatus;

    public static int ivThumb = R.id.ivThumb;

    /**
     * kpi1 to kpi4 are four separate fields, not an array. To fill them in order, build int[] ids
     * = {kpi1, kpi2, kpi3, kpi4} after ViewIds is initialized, because kpi1 + 1 is not guaranteed
     * to equal kpi2.
     */
    public static int kpi1 = R.id.kpi1;

    public static int kpi2 = R.id.kpi2;

    public static int kpi3 = R.id.kpi3;

    public static int kpi4 = R.id.kpi4;

    /**
     * The layout fields begin here. Many of them come in Content and Header pairs per account area
     * (Income, Expense, Mileage, Profit), and each member of a pair has its own id.
     */
    public static int layoutAcqFields = R.id.layoutAcqFields;

    public static int layoutAdviceActionItems = R.id.layoutAdviceActionItems;

    public static int layoutAdviceBanner = R.id.layoutAdviceBanner;

    public static int layoutAdviceContent = R.id.layoutAdviceContent;

    public static int layoutAdviceDiagItems = R.id.layoutAdviceDiagItems;

    public static int layoutAdviceLocked = R.id.layoutAdviceLocked;

    public static int layoutAdviceSkeleton = R.id.layoutAdviceSkeleton;

    public static int layoutAdviceStructured = R.id.layoutAdviceStructured;

    public static int layoutBBalance = R.id.layoutBBalance;

    public static int layoutBHero = R.id.layoutBHero;

    public static int layoutBHours = R.id.layoutBHours;

    public static int layoutBottomBar = R.id.layoutBottomBar;

    public static int layoutCancelledDrawer = R.id.layoutCancelledDrawer;

    public static int layoutCardBContent = R.id.layoutCardBContent;

    public static int layoutCheckupRows = R.id.layoutCheckupRows;

    public static int layoutClockGuide = R.id.layoutClockGuide;

    public static int layoutConfirm = R.id.layoutConfirm;

    public static int layoutCostBody = R.id.layoutCostBody;

    public static int layoutCostFrom = R.id.layoutCostFrom;

    public static int layoutCostPeriods = R.id.layoutCostPeriods;

    public static int layoutDateBody = R.id.layoutDateBody;

    public static int layoutEmptyRateCompare = R.id.layoutEmptyRateCompare;

    public static int layoutEnergyCompare = R.id.layoutEnergyCompare;

    public static int layoutEnergyFields = R.id.layoutEnergyFields;

    public static int layoutEnergySection = R.id.layoutEnergySection;

    public static int layoutError = R.id.layoutError;

    public static int layoutExpenseCompareDetail = R.id.layoutExpenseCompareDetail;

    public static int layoutExpenseContent = R.id.layoutExpenseContent;

    public static int layoutExpenseHeader = R.id.layoutExpenseHeader;

    public static int layoutFixedCostCompare = R.id.layoutFixedCostCompare;

    public static int layoutFlag = R.id.layoutFlag;

    public static int layoutFlowDrawer = R.id.layoutFlowDrawer;

    public static int layoutHourlyRateSource = R.id.layoutHourlyRateSource;

    public static int layoutIncomeContent = R.id.layoutIncomeContent;

    public static int layoutIncomeGridRow1 = R.id.layoutIncomeGridRow1;

    public static int layoutIncomeGridRow2 = R.id.layoutIncomeGridRow2;

    public static int layoutIncomeHeader = R.id.layoutIncomeHeader;

    public static int layoutIncomeLines = R.id.layoutIncomeLines;

    public static int layoutIntervalAnalysis = R.id.layoutIntervalAnalysis;

    public static int layoutIntervalAnalysisHeader = R.id.layoutIntervalAnalysisHeader;

    public static int layoutInviteMain = R.id.layoutInviteMain;

    public static int layoutKpi = R.id.layoutKpi;

    /**
     * layoutKpi, layoutKpiRow1 and layoutKpiRow2 are three ids. Finding a row from the activity
     * root or from layoutKpi gives the same view only if that row exists once in the hierarchy
     * being searched.
     */
    public static int layoutKpiRow1 = R.id.layoutKpiRow1;

    public static int layoutKpiRow2 = R.id.layoutKpiRow2;

    public static int layoutLines = R.id.layoutLines;

    /**
     * layoutLoading here and loadingOverlay further down are distinct ids. Hiding one has no
     * effect on a view that carries the other.
     */
    public static int layoutLoading = R.id.layoutLoading;

    public static int layoutMileageContent = R.id.layoutMileageContent;

    public static int layoutMileageDetailCompare = R.id.layoutMileageDetailCompare;

    public static int layoutMileageGap = R.id.layoutMileageGap;

    public static int layoutMileageHeader = R.id.layoutMileageHeader;

    public static int layoutOnboardingCard = R.id.layoutOnboardingCard;

    public static int layoutPayLines = R.id.layoutPayLines;

    public static int layoutPayMethod = R.id.layoutPayMethod;

    public static int layoutPer100 = R.id.layoutPer100;

    public static int layoutPlatformCandidates = R.id.layoutPlatformCandidates;

    public static int layoutPlatformPkRows = R.id.layoutPlatformPkRows;

    public static int layoutProfitClockHint = R.id.layoutProfitClockHint;

    public static int layoutProfitContent = R.id.layoutProfitContent;

    public static int layoutProfitHeader = R.id.layoutProfitHeader;

    public static int layoutProfitRange = R.id.layoutProfitRange;

    public static int layoutRcRows = R.id.layoutRcRows;

    public static int layoutRcStats = R.id.layoutRcStats;

    public static int layoutReceipt = R.id.layoutReceipt;

    public static int layoutRecognitionResult = R.id.layoutRecognitionResult;

    public static int layoutRecords = R.id.layoutRecords;

    public static int layoutRefuelAmountGroup = R.id.layoutRefuelAmountGroup;

    public static int layoutResult = R.id.layoutResult;

    /**
     * layoutSectionA to C pair with tvSectionA to C by letter only. Code that toggles a section
     * together with its title must list both fields for each letter.
     */
    public static int layoutSectionA = R.id.layoutSectionA;

    public static int layoutSectionB = R.id.layoutSectionB;

    public static int layoutSectionC = R.id.layoutSectionC;

    public static int layoutShotPlatforms = R.id.layoutShotPlatforms;

    public static int layoutSkeleton = R.id.layoutSkeleton;

    public static int layoutState = R.id.layoutState;

    public static int layoutSubscores = R.id.layoutSubscores;

    public static int layoutValidDrawer = R.id.layoutValidDrawer;

    public static int layoutVlSteps = R.id.layoutVlSteps;

    public static int listAreas = R.id.listAreas;

    /**
     * Several ll fields have a twin ending in 2 (llChargeBrands2, llPlatforms2, llServiceTypes2,
     * llServiceVehicleLevels2). Each twin is a separate id, so filling both needs two lookups.
     */
    public static int llChargeBrands = R.id.llChargeBrands;

    public static int llChargeBrands2 = R.id.llChargeBrands2;

    public static int llChargeFields = R.id.llChargeFields;

    public static int llContractOcrFields = R.id.llContractOcrFields;

    public static int llContractPhotoPick = R.id.llContractPhotoPick;

    public static int llContractTemplateFields = R.id.llContractTemplateFields;

    public static int llEmpty = R.id.llEmpty;

    public static int llEnergyConsumption = R.id.llEnergyConsumption;

    public static int llFuelFields = R.id.llFuelFields;

    public static int llGasFields = R.id.llGasFields;

    public static int llHybridFields = R.id.llHybridFields;

    public static int llImageContainer = R.id.llImageContainer;

    public static int llImages = R.id.llImages;

    public static int llLoanFields = R.id.llLoanFields;

    public static int llOwnershipCostFields = R.id.llOwnershipCostFields;

    public static int llOwnershipNewFields = R.id.llOwnershipNewFields;

    public static int llPlatforms = R.id.llPlatforms;

    public static int llPlatforms2 = R.id.llPlatforms2;

    public static int llRentFields = R.id.llRentFields;

    public static int llReplies = R.id.llReplies;

    public static int llServiceTypes = R.id.llServiceTypes;

    public static int llServiceTypes2 = R.id.llServiceTypes2;

    public static int llServiceVehicleLevels = R.id.llServiceVehicleLevels;

    public static int llServiceVehicleLevels2 = R.id.llServiceVehicleLevels2;

    public static int llSlogan = R.id.llSlogan;

    public static int llTimeline = R.id.llTimeline;

    public static int llUploadFailRetry = R.id.llUploadFailRetry;

    /**
     * loadingOverlay and layoutLoading both exist, and each needs its own findViewById.
     */
    public static int loadingOverlay = R.id.loadingOverlay;

    public static int logo_image = R.id.logo_image;

    public static int mapBox = R.id.mapBox;

    public static int mapContainer = R.id.mapContainer;

    /**
     * The three marker fields (Line, Post, Pre) are separate ids that must be positioned one by
     * one. Their alphabetical order says nothing about their layout order.
     */
    public static int markerBreakEvenLine = R.id.markerBreakEvenLine;

    public static int markerBreakEvenPost = R.id.markerBreakEvenPost;

    public static int markerBreakEvenPre = R.id.markerBreakEvenPre;

    /**
     * The menu fields begin here. A handler that receives a selected item's id as an int must
     * compare it against these fields with if/else, since case labels need constants.
     */
    public static int menuIncomeCalc = R.id.menuIncomeCalc;

    public static int menuMileageEnd = R.id.menuMileageEnd;

    public static int menuMileageStart = R.id.menuMileageStart;

    public static int menuPolicyAnalysis = R.id.menuPolicyAnalysis;

    public static int menuRefuelRecord = R.id.menuRefuelRecord;

    public static int menuScreenshotQuestion = R.id.menuScreenshotQuestion;

    public static int menuSettings = R.id.menuSettings;

    public static int menuTranslator = R.id.menuTranslator;

    public static int menuUploadImage = R.id.menuUploadImage;

    public static int mileage_ring = R.id.mileage_ring;

    public static int mileage_ring_container = R.id.mileage_ring_container;

    /**
     * mobile_navigation is copied as spelled, and its value is an R.id entry like every other
     * field here, whatever kind of resource XML declares it.
     */
    public static int mobile_navigation = R.id.mobile_navigation;

    /**
     * navHostFragment is a plain id value. Looking it up with findViewById only returns something
     * if a view in the searched hierarchy has this id.
     */
    public static int navHostFragment = R.id.navHostFragment;

    /**
     * The nav_ fields and the navigation_ fields further down share some suffixes (order, profile,
     * profit), but they are different names and therefore different ids. Code must use the exact
     * one declared in the XML it works with.
     */
    public static int nav_advice = R.id.nav_advice;

    public static int nav_ask = R.id.nav_ask;

    public static int nav_order = R.id.nav_order;

    public static int nav_profile = R.id.nav_profile;

    public static int nav_profit = R.id.nav_profit;

    public static int nav_strategy = R.id.nav_strategy;

    public static int navigation_map = R.id.navigation_map;

    public static int navigation_order = R.id.navigation_order;

    public static int navigation_profile = R.id.navigation_profile;

    public static int navigation_profit = R.id.navigation_profit;

    /**
     * npDay, npMonth, npWeek and npYear are four separate ids listed alphabetically, not in
     * calendar order. Any date assembly must read each picker by name.
     */
    public static int npDay = R.id.npDay;

    public static int npMonth = R.id.npMonth;

    public static int npWeek = R.id.npWeek;

    public static int npYear = R.id.npYear;

    public static int offlineWarning = R.id.offlineWarning;

    /**
     * The three opt fields pair with tvOptDayBefore, tvOptOther and tvOptYesterday further down,
     * but only by name. Nothing links the values.
     */
    public static int optDayBefore = R.id.optDayBefore;

    public static int optOther = R.id.optOther;

    public static int optYesterday = R.id.optYesterday;

    public static int orderMain = R.id.orderMain;

    public static int orderRowContainer = R.id.orderRowContainer;

    public static int overlayMap = R.id.overlayMap;

    public static int panelAction = R.id.panelAction;

    public static int photoView = R.id.photoView;

    /**
     * progress, progressBar and progressResult are three ids. A progress update sent through the
     * wrong one reaches another view or none.
     */
    public static int progress = R.id.progress;

    public static int progressBar = R.id.progressBar;

    public static int progressResult = R.id.progressResult;

    /**
     * rbElectric and rbFuel are the two ids shown with the rb prefix, and rgVehicleType is
     * separate. A checked-change callback reports one of these ints and must be compared against
     * both fields.
     */
    public static int rbElectric = R.id.rbElectric;

    public static int rbFuel = R.id.rbFuel;

    /**
     * recyclerView is a generic name and can appear in more than one layout. Look it up on the
     * hierarchy that owns the list you want.
     */
    public static int recyclerView = R.id.recyclerView;

    public static int rgOptions = R.id.rgOptions;

    public static int rgVehicleType = R.id.rgVehicleType;

    /**
     * The row fields begin here. rowSameCancelled and rowSameNull pair with tvSameCancelled and
     * tvSameNull further down, but each of the four is a separate id.
     */
    public static int rowAcq = R.id.rowAcq;

    public static int rowCostFrom = R.id.rowCostFrom;

    public static int rowCoupon = R.id.rowCoupon;

    public static int rowEnergy = R.id.rowEnergy;

    public static int rowInvite = R.id.rowInvite;

    public static int rowOnboardStep1 = R.id.rowOnboardStep1;

    public static int rowOnboardStep2 = R.id.rowOnboardStep2;

    public static int rowOnboardStep3 = R.id.rowOnboardStep3;

    public static int rowPeriods = R.id.rowPeriods;

    public static int rowSameCancelled = R.id.rowSameCancelled;

    public static int rowSameNull = R.id.rowSameNull;

    public static int rowSubCoupons = R.id.rowSubCoupons;

    public static int rowWechat = R.id.rowWechat;

    public static int rowWeekHeader = R.id.rowWeekHeader;

    /**
     * The rv fields begin here. rvPlatformCompare and rvPlatformComparison are two different ids,
     * and using one where XML declares the other makes findViewById return null.
     */
    public static int rvChat = R.id.rvChat;

    public static int rvComparison = R.id.rvComparison;

    public static int rvContractImages = R.id.rvContractImages;

    public static int rvConversation = R.id.rvConversation;

    public static int rvDevices = R.id.rvDevices;

    public static int rvFeedbacks = R.id.rvFeedbacks;

    public static int rvFriends = R.id.rvFriends;

    public static int rvHotspots = R.id.rvHotspots;

    public static int rvImages = R.id.rvImages;

    public static int rvMessageList = R.id.rvMessageList;

    public static int rvOrderDetail = R.id.rvOrderDetail;

    public static int rvOrderList = R.id.rvOrderList;

    public static int rvPlatformCompare = R.id.rvPlatformCompare;

    public static int rvPlatformComparison = R.id.rvPlatformComparison;

    public static int rvPointsRecord = R.id.rvPointsRecord;

    public static int rvReservations = R.id.rvReservations;

    public static int rvSkills = R.id.rvSkills;

    public static int rvTopics = R.id.rvTopics;

    /**
     * The scroll fields are independent ids. Scrolling code must fetch the specific container,
     * because each name maps to its own integer.
     */
    public static int scrollAdvice = R.id.scrollAdvice;

    public static int scrollContent = R.id.scrollContent;

    public static int scrollCost = R.id.scrollCost;

    public static int scrollDateBody = R.id.scrollDateBody;

    public static int scrollList = R.id.scrollList;

    public static int scrollPlatformCandidates = R.id.scrollPlatformCandidates;

    /**
     * segDay and segScope are two ids, unrelated to btnScopeMine and btnScopeSample apart from the
     * word they share.
     */
    public static int segDay = R.id.segDay;

    public static int segScope = R.id.segScope;

    /**
     * The spinner fields begin here. Each is looked up on its own, and a selection listener gets
     * the spinner view itself, whose getId() can be compared with these fields.
     */
    public static int spinnerChargeMode = R.id.spinnerChargeMode;

    public static int spinnerCity = R.id.spinnerCity;

    public static int spinnerContractTemplate = R.id.spinnerContractTemplate;

    public static int spinnerCorePressure = R.id.spinnerCorePressure;

    public static int spinnerEnergyType = R.id.spinnerEnergyType;

    public static int spinnerFuelBrand = R.id.spinnerFuelBrand;

    public static int spinnerGasType = R.id.spinnerGasType;

    public static int spinnerHybridType = R.id.spinnerHybridType;

    public static int spinnerIncomeDifficulty = R.id.spinnerIncomeDifficulty;

    public static int spinnerLoanTermMonths = R.id.spinnerLoanTermMonths;

    public static int spinnerOperationYearLimit = R.id.spinnerOperationYearLimit;

    public static int spinnerOrderType = R.id.spinnerOrderType;

    public static int spinnerPurchaseType = R.id.spinnerPurchaseType;

    public static int spinnerTemplate = R.id.spinnerTemplate;

    public static int spinnerVehicleAcquireType = R.id.spinnerVehicleAcquireType;

    public static int startDatePicker = R.id.startDatePicker;

    /**
     * swipeRefresh is a single id. Every screen that declares it can share this field, with each
     * lookup scoped to that screen's own view tree.
     */
    public static int swipeRefresh = R.id.swipeRefresh;

    /**
     * The switch fields begin here. A shared toggle listener has to tell them apart by comparing
     * getId() with each field, because no shared prefix exists at run time.
     */
    public static int switchActivityReminder = R.id.switchActivityReminder;

    public static int switchEmptyRateReminder = R.id.switchEmptyRateReminder;

    public static int switchEnabled = R.id.switchEnabled;

    public static int switchGoalReminder = R.id.switchGoalReminder;

    public static int switchHighEarningReminder = R.id.switchHighEarningReminder;

    public static int switchHotspotReminder = R.id.switchHotspotReminder;

    public static int switchObd = R.id.switchObd;

    public static int syncMessageText = R.id.syncMessageText;

    /**
     * tabDay, tabMonth and tabWeek are separate from btnRangeDay and its siblings, btnAdviceDay
     * and its siblings, and segDay. Code that chooses a period must use the set of ids that its
     * layout declares.
     */
    public static int tabDay = R.id.tabDay;

    public static int tabMonth = R.id.tabMonth;

    public static int tabWeek = R.id.tabWeek;

    /**
     * Both tile ids are separate from the tvKpiMileage and tvKpiNetPerKm text ids further down, so
     * a tile and its text are fetched by two lookups.
     */
    public static int tileKpiMileage = R.id.tileKpiMileage;

    public static int tileKpiNetPerKm = R.id.tileKpiNetPerKm;

    /**
     * toolbar and the four toolbar-prefixed ids are five distinct values. Setting up the action
     * bar must use the field that matches the XML of the current screen.
     */
    public static int toolbar = R.id.toolbar;

    public static int toolbarChangePhone = R.id.toolbarChangePhone;

    public static int toolbarPersonalHome = R.id.toolbarPersonalHome;

    public static int toolbarPersonalInfoCenter = R.id.toolbarPersonalInfoCenter;

    public static int toolbarSettings = R.id.toolbarSettings;

    public static int trendChart = R.id.trendChart;

    /**
     * The tv fields begin here, and it is the largest group. Updating text through a stale field
     * value is impossible because the values never change on their own, but a wrong field gives
     * null or a different view.
     */
    public static int tvAIText = R.id.tvAIText;

    public static int tvAccuracy = R.id.tvAccuracy;

    public static int tvActualAmount = R.id.tvActualAmount;

    public static int tvActualHourlyRate = R.id.tvActualHourlyRate;

    public static int tvAdviceActionCount = R.id.tvAdviceActionCount;

    public static int tvAdviceBannerText = R.id.tvAdviceBannerText;

    public static int tvAdviceChip = R.id.tvAdviceChip;

    public static int tvAdviceContent = R.id.tvAdviceContent;

    public static int tvAdviceCoupon = R.id.tvAdviceCoupon;

    public static int tvAdviceDate = R.id.tvAdviceDate;

    public static int tvAdviceDelta = R.id.tvAdviceDelta;

    public static int tvAdviceDiagCount = R.id.tvAdviceDiagCount;

    public static int tvAdviceDisclaimer = R.id.tvAdviceDisclaimer;

    public static int tvAdviceEntryText = R.id.tvAdviceEntryText;

    public static int tvAdviceHeroNote = R.id.tvAdviceHeroNote;

    public static int tvAdviceLockedTeaser = R.id.tvAdviceLockedTeaser;

    public static int tvAdviceOriginal = R.id.tvAdviceOriginal;

    public static int tvAdvicePer = R.id.tvAdvicePer;

    public static int tvAdvicePrice = R.id.tvAdvicePrice;

    public static int tvAdviceStatusTag = R.id.tvAdviceStatusTag;

    public static int tvAdviceVerdict = R.id.tvAdviceVerdict;

    public static int tvAgreementLink = R.id.tvAgreementLink;

    public static int tvAiHint = R.id.tvAiHint;

    public static int tvAnomaly = R.id.tvAnomaly;

    public static int tvAnswer = R.id.tvAnswer;

    public static int tvAppVersion = R.id.tvAppVersion;

    public static int tvAppealResult = R.id.tvAppealResult;

    public static int tvAttribution = R.id.tvAttribution;

    /**
     * tvAverageHourlyRate and tvAvgHourlyRate are two separate ids with nearly the same name, and
     * tvAverageProfitRate is a third. Each is found only through its own field.
     */
    public static int tvAverageHourlyRate = R.id.tvAverageHourlyRate;

    public static int tvAverageProfitRate = R.id.tvAverageProfitRate;

    public static int tvAvgFlow = R.id.tvAvgFlow;

    public static int tvAvgHourlyRate = R.id.tvAvgHourlyRate;

    /**
     * The tvB fields (Expense, Income, Legend, Peak) pair by name with the barB fields and layoutB
     * fields above, but every pairing has to be spelled out in code.
     */
    public static int tvBExpense = R.id.tvBExpense;

    public static int tvBIncome = R.id.tvBIncome;

    public static int tvBLegend = R.id.tvBLegend;

    public static int tvBPeak = R.id.tvBPeak;

    public static int tvBadge = R.id.tvBadge;

    public static int tvBadgeDesc = R.id.tvBadgeDesc;

    public static int tvBadgeName = R.id.tvBadgeName;

    public static int tvBestEfficiencyHour = R.id.tvBestEfficiencyHour;

    public static int tvBestRevenueHour = R.id.tvBestRevenueHour;

    public static int tvBindError = R.id.tvBindError;

    public static int tvBindHint = R.id.tvBindHint;

    /**
     * The five tvBreakEven fields are separate ids, in addition to the bar and marker ids with
     * BreakEven in their names. Each must be updated through its own lookup.
     */
    public static int tvBreakEvenKm = R.id.tvBreakEvenKm;

    public static int tvBreakEvenLeft = R.id.tvBreakEvenLeft;

    public static int tvBreakEvenOrderCount = R.id.tvBreakEvenOrderCount;

    public static int tvBreakEvenRight = R.id.tvBreakEvenRight;

    public static int tvBreakEvenStatus = R.id.tvBreakEvenStatus;

    public static int tvBriefingContent = R.id.tvBriefingContent;

    public static int tvCancelNote = R.id.tvCancelNote;

    public static int tvCancelledCount = R.id.tvCancelledCount;

    public static int tvCancelledDrawerToggle = R.id.tvCancelledDrawerToggle;

    public static int tvCardBTitle = R.id.tvCardBTitle;

    public static int tvCategories = R.id.tvCategories;

    public static int tvChangePhone = R.id.tvChangePhone;

    public static int tvCheckOriginalUpload = R.id.tvCheckOriginalUpload;

    public static int tvCheckUpdate = R.id.tvCheckUpdate;

    public static int tvCheckinDateTime = R.id.tvCheckinDateTime;

    public static int tvCheckinDiffHint = R.id.tvCheckinDiffHint;

    public static int tvCheckinOcrStatus = R.id.tvCheckinOcrStatus;

    public static int tvCheckinSub = R.id.tvCheckinSub;

    public static int tvCheckinTitle = R.id.tvCheckinTitle;

    public static int tvCheckupCount = R.id.tvCheckupCount;

    public static int tvCityMessage = R.id.tvCityMessage;

    public static int tvClockEndPill = R.id.tvClockEndPill;

    public static int tvClockGuideText = R.id.tvClockGuideText;

    public static int tvClockStartPill = R.id.tvClockStartPill;

    public static int tvCmp = R.id.tvCmp;

    public static int tvCommission = R.id.tvCommission;

    public static int tvCommuteMileageValue = R.id.tvCommuteMileageValue;

    public static int tvCompletedCount = R.id.tvCompletedCount;

    public static int tvConfirmNotice = R.id.tvConfirmNotice;

    public static int tvContactUs = R.id.tvContactUs;

    public static int tvContent = R.id.tvContent;

    public static int tvContractDetail = R.id.tvContractDetail;

    public static int tvContractManualHint = R.id.tvContractManualHint;

    public static int tvCostBanner = R.id.tvCostBanner;

    public static int tvCostEstimate = R.id.tvCostEstimate;

    public static int tvCostRecalcHint = R.id.tvCostRecalcHint;

    public static int tvCounter = R.id.tvCounter;

    public static int tvCouponArrow = R.id.tvCouponArrow;

    public static int tvCouponValue = R.id.tvCouponValue;

    public static int tvCurrentPhone = R.id.tvCurrentPhone;

    public static int tvDFoot = R.id.tvDFoot;

    public static int tvDName = R.id.tvDName;

    public static int tvDWhere = R.id.tvDWhere;

    public static int tvDataStatus = R.id.tvDataStatus;

    public static int tvDate = R.id.tvDate;

    public static int tvDateBatchInfo = R.id.tvDateBatchInfo;

    public static int tvDateRange = R.id.tvDateRange;

    public static int tvDateSelector = R.id.tvDateSelector;

    public static int tvDayCount = R.id.tvDayCount;

    public static int tvDeny = R.id.tvDeny;

    public static int tvDesc = R.id.tvDesc;

    public static int tvDescription = R.id.tvDescription;

    public static int tvDeviceManager = R.id.tvDeviceManager;

    public static int tvDeviceModel = R.id.tvDeviceModel;

    public static int tvDropoffLocation = R.id.tvDropoffLocation;

    public static int tvDupSaved = R.id.tvDupSaved;

    public static int tvDupSkipped = R.id.tvDupSkipped;

    public static int tvDupTitle = R.id.tvDupTitle;

    public static int tvEarnedDays = R.id.tvEarnedDays;

    public static int tvEditCost = R.id.tvEditCost;

    /**
     * tvEmpty, tvEmptyBody, tvEmptyTitle and llEmpty are four ids. An empty state that should show
     * or hide all of them needs four lookups.
     */
    public static int tvEmpty = R.id.tvEmpty;

    public static int tvEmptyBody = R.id.tvEmptyBody;

    public static int tvEmptyMileageValue = R.id.tvEmptyMileageValue;

    public static int tvEmptyRate = R.id.tvEmptyRate;

    public static int tvEmptyRateCompareText = R.id.tvEmptyRateCompareText;

    public static int tvEmptyRatePhrase = R.id.tvEmptyRatePhrase;

    public static int tvEmptyRateStatus = R.id.tvEmptyRateStatus;

    public static int tvEmptyRateText = R.id.tvEmptyRateText;

    public static int tvEmptyRateValue = R.id.tvEmptyRateValue;

    public static int tvEmptyTitle = R.id.tvEmptyTitle;

    public static int tvEnd = R.id.tvEnd;

    public static int tvEnergyCompareText = R.id.tvEnergyCompareText;

    public static int tvEnergyCostSource = R.id.tvEnergyCostSource;

    public static int tvEnergyCostValue = R.id.tvEnergyCostValue;

    public static int tvEnergyPhrase = R.id.tvEnergyPhrase;

    public static int tvErrorSub = R.id.tvErrorSub;

    public static int tvErrorTitle = R.id.tvErrorTitle;

    public static int tvEst = R.id.tvEst;

    public static int tvEstimatedExtra = R.id.tvEstimatedExtra;

    public static int tvEstimatedLabel = R.id.tvEstimatedLabel;

    public static int tvEstimatedSource = R.id.tvEstimatedSource;

    public static int tvExpenseArrow = R.id.tvExpenseArrow;

    public static int tvExpenseCompareTitle = R.id.tvExpenseCompareTitle;

    public static int tvExpenseDataNature = R.id.tvExpenseDataNature;

    public static int tvExpenseDetailToggle = R.id.tvExpenseDetailToggle;

    public static int tvExpenseSummary = R.id.tvExpenseSummary;

    public static int tvFixedCostByNaturalDay = R.id.tvFixedCostByNaturalDay;

    public static int tvFixedCostByOperatingDay = R.id.tvFixedCostByOperatingDay;

    public static int tvFixedCostCompareText = R.id.tvFixedCostCompareText;

    public static int tvFixedCostPhrase = R.id.tvFixedCostPhrase;

    public static int tvFlag = R.id.tvFlag;

    public static int tvFlagAction = R.id.tvFlagAction;

    public static int tvZalleRiaButton = R.id.tvZalleRiaButton;

    public static int tvZalleRiaState = R.id.tvZalleRiaState;

    public static int tvFloatingCloseBtn = R.id.tvFloatingCloseBtn;

    public static int tvFlowDistribution = R.id.tvFlowDistribution;

    public static int tvFlowDrawerToggle = R.id.tvFlowDrawerToggle;

    public static int tvFreeNotice = R.id.tvFreeNotice;

    public static int tvFriendCount = R.id.tvFriendCount;

    public static int tvFuelCost = R.id.tvFuelCost;

    public static int tvFunnelExpense = R.id.tvFunnelExpense;

    public static int tvFunnelFlow = R.id.tvFunnelFlow;

    public static int tvFunnelLeft = R.id.tvFunnelLeft;

    public static int tvFunnelLeftLabel = R.id.tvFunnelLeftLabel;

    public static int tvGrowthGained = R.id.tvGrowthGained;

    public static int tvGrowthSummary = R.id.tvGrowthSummary;

    public static int tvGrowthValue = R.id.tvGrowthValue;

    public static int tvHeatFoot = R.id.tvHeatFoot;

    public static int tvHeatInternal = R.id.tvHeatInternal;

    public static int tvHeatRec = R.id.tvHeatRec;

    public static int tvHeroLabel = R.id.tvHeroLabel;

    public static int tvHeroPill = R.id.tvHeroPill;

    public static int tvHeroProfit = R.id.tvHeroProfit;

    public static int tvHeroProfitChip = R.id.tvHeroProfitChip;

    public static int tvHeroSub = R.id.tvHeroSub;

    public static int tvHighlight = R.id.tvHighlight;

    public static int tvHotspotAmount = R.id.tvHotspotAmount;

    public static int tvHotspotDensity = R.id.tvHotspotDensity;

    public static int tvHotspotDistance = R.id.tvHotspotDistance;

    public static int tvHotspotName = R.id.tvHotspotName;

    public static int tvHourDensity = R.id.tvHourDensity;

    public static int tvHourTakeaway = R.id.tvHourTakeaway;

    public static int tvHourTooltipLeft = R.id.tvHourTooltipLeft;

    public static int tvHourTooltipRight = R.id.tvHourTooltipRight;

    /**
     * tvHourlyRateLevel1 to 4 are four separate fields. A loop over them needs an explicit array
     * in that order, because the values are not consecutive by construction.
     */
    public static int tvHourlyRateLevel1 = R.id.tvHourlyRateLevel1;

    public static int tvHourlyRateLevel2 = R.id.tvHourlyRateLevel2;

    public static int tvHourlyRateLevel3 = R.id.tvHourlyRateLevel3;

    public static int tvHourlyRateLevel4 = R.id.tvHourlyRateLevel4;

    public static int tvHourlyRateSourceToggle = R.id.tvHourlyRateSourceToggle;

    public static int tvHourlyRateValue = R.id.tvHourlyRateValue;

    public static int tvIcpNumber = R.id.tvIcpNumber;

    public static int tvImageName = R.id.tvImageName;

    public static int tvIncome = R.id.tvIncome;

    public static int tvIncomeArrow = R.id.tvIncomeArrow;

    public static int tvIncomeDataNature = R.id.tvIncomeDataNature;

    public static int tvIncomeSummary = R.id.tvIncomeSummary;

    public static int tvInfoCorrect = R.id.tvInfoCorrect;

    public static int tvInfoDelete = R.id.tvInfoDelete;

    public static int tvInfoQuery = R.id.tvInfoQuery;

    public static int tvInfoRevokeAuth = R.id.tvInfoRevokeAuth;

    public static int tvInternal = R.id.tvInternal;

    public static int tvIntervalAnalysisToggle = R.id.tvIntervalAnalysisToggle;

    public static int tvInviteCode = R.id.tvInviteCode;

    public static int tvInviteCondition = R.id.tvInviteCondition;

    public static int tvInviteHint = R.id.tvInviteHint;

    public static int tvInviteRule = R.id.tvInviteRule;

    public static int tvInviteState = R.id.tvInviteState;

    public static int tvInvitedCount = R.id.tvInvitedCount;

    public static int tvK = R.id.tvK;

    public static int tvKpiHourly = R.id.tvKpiHourly;

    public static int tvKpiMileage = R.id.tvKpiMileage;

    public static int tvKpiMileageChip = R.id.tvKpiMileageChip;

    public static int tvKpiMileageSub = R.id.tvKpiMileageSub;

    public static int tvKpiNetPerKm = R.id.tvKpiNetPerKm;

    public static int tvKpiNetPerKmChip = R.id.tvKpiNetPerKmChip;

    public static int tvKpiNetPerKmSub = R.id.tvKpiNetPerKmSub;

    public static int tvKpiOrders = R.id.tvKpiOrders;

    public static int tvLastLogin = R.id.tvLastLogin;

    public static int tvLatestReply = R.id.tvLatestReply;

    public static int tvLevel = R.id.tvLevel;

    public static int tvLevelName = R.id.tvLevelName;

    public static int tvListTitle = R.id.tvListTitle;

    public static int tvLogout = R.id.tvLogout;

    public static int tvLowConfidenceWarning = R.id.tvLowConfidenceWarning;

    public static int tvManualCostHint = R.id.tvManualCostHint;

    public static int tvMaxAmountOrder = R.id.tvMaxAmountOrder;

    public static int tvMessage = R.id.tvMessage;

    /**
     * tvMeta1 and tvMeta2 are two independent ids. Their suffixes give no arithmetic relation
     * between the values.
     */
    public static int tvMeta1 = R.id.tvMeta1;

    public static int tvMeta2 = R.id.tvMeta2;

    public static int tvMileageArrow = R.id.tvMileageArrow;

    public static int tvMileageBreakdown = R.id.tvMileageBreakdown;

    public static int tvMileageDataNature = R.id.tvMileageDataNature;

    public static int tvMileageDetailToggle = R.id.tvMileageDetailToggle;

    public static int tvMileageErrorNote = R.id.tvMileageErrorNote;

    public static int tvMileageGap = R.id.tvMileageGap;

    public static int tvMileageInputLabel = R.id.tvMileageInputLabel;

    public static int tvMileageSummary = R.id.tvMileageSummary;

    public static int tvMinAmountOrder = R.id.tvMinAmountOrder;

    public static int tvMissingReason = R.id.tvMissingReason;

    public static int tvMissingTitle = R.id.tvMissingTitle;

    public static int tvMonthTitle = R.id.tvMonthTitle;

    public static int tvMultiDeviceHint = R.id.tvMultiDeviceHint;

    public static int tvMyBindBody = R.id.tvMyBindBody;

    public static int tvMyBindTitle = R.id.tvMyBindTitle;

    public static int tvMyProfile = R.id.tvMyProfile;

    public static int tvName = R.id.tvName;

    public static int tvNetPerKmProfit = R.id.tvNetPerKmProfit;

    public static int tvNetworkStatus = R.id.tvNetworkStatus;

    public static int tvNextLevelName = R.id.tvNextLevelName;

    public static int tvObdStatus = R.id.tvObdStatus;

    public static int tvOcrHint = R.id.tvOcrHint;

    public static int tvOfflineBanner = R.id.tvOfflineBanner;

    public static int tvOnboardProgress = R.id.tvOnboardProgress;

    public static int tvOnboardStep1Badge = R.id.tvOnboardStep1Badge;

    public static int tvOnboardStep2Badge = R.id.tvOnboardStep2Badge;

    public static int tvOnboardStep3Badge = R.id.tvOnboardStep3Badge;

    public static int tvOpenSourceLicenses = R.id.tvOpenSourceLicenses;

    public static int tvOpenedCities = R.id.tvOpenedCities;

    public static int tvOptDayBefore = R.id.tvOptDayBefore;

    public static int tvOptOther = R.id.tvOptOther;

    public static int tvOptYesterday = R.id.tvOptYesterday;

    public static int tvOrderAmount = R.id.tvOrderAmount;

    public static int tvOrderCount = R.id.tvOrderCount;

    public static int tvOrderCountDistribution = R.id.tvOrderCountDistribution;

    public static int tvOrderDetailToggle = R.id.tvOrderDetailToggle;

    public static int tvOrderEnd = R.id.tvOrderEnd;

    public static int tvOrderId = R.id.tvOrderId;

    public static int tvOrderInfo = R.id.tvOrderInfo;

    public static int tvOrderMileageValue = R.id.tvOrderMileageValue;

    public static int tvOrderPlatform = R.id.tvOrderPlatform;

    public static int tvOrderStart = R.id.tvOrderStart;

    public static int tvOrderStatus = R.id.tvOrderStatus;

    public static int tvOrderTime = R.id.tvOrderTime;

    public static int tvOriginalPrice = R.id.tvOriginalPrice;

    public static int tvOsVersion = R.id.tvOsVersion;

    public static int tvOtherCount = R.id.tvOtherCount;

    public static int tvOverlayBody = R.id.tvOverlayBody;

    public static int tvOverlayTitle = R.id.tvOverlayTitle;

    public static int tvPageTitle = R.id.tvPageTitle;

    public static int tvPassengerPay = R.id.tvPassengerPay;

    public static int tvPayAmount = R.id.tvPayAmount;

    public static int tvPendingDays = R.id.tvPendingDays;

    public static int tvPendingSync = R.id.tvPendingSync;

    /**
     * tvPer100Label and tvPer100Value sit next to layoutPer100 and the btnPer100 fields, but they
     * are separate ids and each needs its own lookup.
     */
    public static int tvPer100Label = R.id.tvPer100Label;

    public static int tvPer100Value = R.id.tvPer100Value;

    public static int tvPerKmProfit = R.id.tvPerKmProfit;

    public static int tvPeriod = R.id.tvPeriod;

    public static int tvPermission = R.id.tvPermission;

    public static int tvPersonalInfoCenter = R.id.tvPersonalInfoCenter;

    public static int tvPhoneEdit = R.id.tvPhoneEdit;

    public static int tvPickLimitTip = R.id.tvPickLimitTip;

    public static int tvPickupLocation = R.id.tvPickupLocation;

    public static int tvPlatform = R.id.tvPlatform;

    public static int tvPlatformNote = R.id.tvPlatformNote;

    public static int tvPlatformTakeaway = R.id.tvPlatformTakeaway;

    public static int tvPlatformType = R.id.tvPlatformType;

    public static int tvPointsBalance = R.id.tvPointsBalance;

    public static int tvPointsLevel = R.id.tvPointsLevel;

    public static int tvPriceRangeDistribution = R.id.tvPriceRangeDistribution;

    public static int tvPriceTag = R.id.tvPriceTag;

    public static int tvPrivacy = R.id.tvPrivacy;

    public static int tvPrivacyHint = R.id.tvPrivacyHint;

    public static int tvPrivileges = R.id.tvPrivileges;

    public static int tvProductName = R.id.tvProductName;

    public static int tvProfitArrow = R.id.tvProfitArrow;

    public static int tvProfitDataNature = R.id.tvProfitDataNature;

    public static int tvProfitFormula = R.id.tvProfitFormula;

    public static int tvProfitRate = R.id.tvProfitRate;

    public static int tvProfitSummary = R.id.tvProfitSummary;

    public static int tvProgress = R.id.tvProgress;

    public static int tvPunchDays = R.id.tvPunchDays;

    public static int tvQuestion = R.id.tvQuestion;

    public static int tvRank = R.id.tvRank;

    public static int tvRateCheck = R.id.tvRateCheck;

    /**
     * The tvRc fields begin here, alongside ivRcStatus, layoutRcRows and layoutRcStats. A row that
     * binds all of them looks each one up on the row view.
     */
    public static int tvRcAmount = R.id.tvRcAmount;

    public static int tvRcDate = R.id.tvRcDate;

    public static int tvRcMore = R.id.tvRcMore;

    public static int tvRcNote = R.id.tvRcNote;

    public static int tvRcPass = R.id.tvRcPass;

    public static int tvRcPer100 = R.id.tvRcPer100;

    public static int tvRcPlatform = R.id.tvRcPlatform;

    public static int tvRcRevoke = R.id.tvRcRevoke;

    public static int tvRcStatus = R.id.tvRcStatus;

    public static int tvRealProfitValue = R.id.tvRealProfitValue;

    public static int tvRecBasis = R.id.tvRecBasis;

    public static int tvRecBody = R.id.tvRecBody;

    public static int tvRecTitle = R.id.tvRecTitle;

    public static int tvRecognized = R.id.tvRecognized;

    public static int tvRecognizedText = R.id.tvRecognizedText;

    public static int tvRecordDesc = R.id.tvRecordDesc;

    public static int tvRecordHint = R.id.tvRecordHint;

    public static int tvRecordPoints = R.id.tvRecordPoints;

    public static int tvRecordsTitle = R.id.tvRecordsTitle;

    public static int tvRemediationTitle = R.id.tvRemediationTitle;

    public static int tvReservationTime = R.id.tvReservationTime;

    public static int tvResponse = R.id.tvResponse;

    public static int tvResult = R.id.tvResult;

    public static int tvResultHelp = R.id.tvResultHelp;

    public static int tvResultIcon = R.id.tvResultIcon;

    public static int tvResultMeta = R.id.tvResultMeta;

    public static int tvResultSub = R.id.tvResultSub;

    public static int tvResultTitle = R.id.tvResultTitle;

    public static int tvRevokeAuth = R.id.tvRevokeAuth;

    public static int tvRoute = R.id.tvRoute;

    public static int tvSalePrice = R.id.tvSalePrice;

    public static int tvSameAmt = R.id.tvSameAmt;

    public static int tvSameCancelled = R.id.tvSameCancelled;

    public static int tvSameCnt = R.id.tvSameCnt;

    public static int tvSameNull = R.id.tvSameNull;

    public static int tvSameWhy = R.id.tvSameWhy;

    public static int tvSameWhyText = R.id.tvSameWhyText;

    /**
     * tvSectionA to C match layoutSectionA to C by letter only. Changing one letter's id in XML
     * means editing both lines here.
     */
    public static int tvSectionA = R.id.tvSectionA;

    public static int tvSectionB = R.id.tvSectionB;

    public static int tvSectionC = R.id.tvSectionC;

    public static int tvSender = R.id.tvSender;

    public static int tvSensitiveTip = R.id.tvSensitiveTip;

    public static int tvServiceFee = R.id.tvServiceFee;

    public static int tvServiceFeeRate = R.id.tvServiceFeeRate;

    public static int tvSheetSub = R.id.tvSheetSub;

    public static int tvSheetTitle = R.id.tvSheetTitle;

    public static int tvShotTripPath = R.id.tvShotTripPath;

    public static int tvShotTripTitle = R.id.tvShotTripTitle;

    public static int tvSloganMain = R.id.tvSloganMain;

    public static int tvSloganSub = R.id.tvSloganSub;

    public static int tvSourceChip = R.id.tvSourceChip;

    public static int tvSplitEnergyVal = R.id.tvSplitEnergyVal;

    public static int tvSplitFixedVal = R.id.tvSplitFixedVal;

    public static int tvSplitProfitVal = R.id.tvSplitProfitVal;

    public static int tvStart = R.id.tvStart;

    public static int tvStatus = R.id.tvStatus;

    public static int tvStatusText = R.id.tvStatusText;

    public static int tvSub = R.id.tvSub;

    public static int tvSubCardAction = R.id.tvSubCardAction;

    public static int tvSubCardCoupons = R.id.tvSubCardCoupons;

    public static int tvSubCardStatus = R.id.tvSubCardStatus;

    public static int tvSuggestions = R.id.tvSuggestions;

    public static int tvSummaryFlow = R.id.tvSummaryFlow;

    public static int tvSummaryValid = R.id.tvSummaryValid;

    public static int tvSyncStatus = R.id.tvSyncStatus;

    public static int tvTakeHome = R.id.tvTakeHome;

    public static int tvTakeHomeLabel = R.id.tvTakeHomeLabel;

    public static int tvTermsContent = R.id.tvTermsContent;

    public static int tvThirdPartySharing = R.id.tvThirdPartySharing;

    public static int tvTime = R.id.tvTime;

    public static int tvTimeCost = R.id.tvTimeCost;

    /**
     * tvTitle is a common name that many layouts may reuse. findViewById(ViewIds.tvTitle) on the
     * activity root returns only one match, so scope the call to the nearest parent.
     */
    public static int tvTitle = R.id.tvTitle;

    public static int tvToNextLevel = R.id.tvToNextLevel;

    public static int tvTodayOrders = R.id.tvTodayOrders;

    public static int tvTollSplit = R.id.tvTollSplit;

    public static int tvTotalActualAmount = R.id.tvTotalActualAmount;

    public static int tvTotalAmount = R.id.tvTotalAmount;

    public static int tvTotalCommission = R.id.tvTotalCommission;

    public static int tvTotalFlowValue = R.id.tvTotalFlowValue;

    public static int tvTotalFuelCost = R.id.tvTotalFuelCost;

    public static int tvTotalMileageValue = R.id.tvTotalMileageValue;

    public static int tvTotalOrderAmount = R.id.tvTotalOrderAmount;

    public static int tvTotalOrders = R.id.tvTotalOrders;

    public static int tvTotalPoints = R.id.tvTotalPoints;

    public static int tvTotalTimeCost = R.id.tvTotalTimeCost;

    public static int tvTrendTakeaway = R.id.tvTrendTakeaway;

    public static int tvTrendTitle = R.id.tvTrendTitle;

    public static int tvTrendTooltipLeft = R.id.tvTrendTooltipLeft;

    public static int tvTrendTooltipRight = R.id.tvTrendTooltipRight;

    public static int tvTrip = R.id.tvTrip;

    public static int tvType = R.id.tvType;

    public static int tvUploadFailMsg = R.id.tvUploadFailMsg;

    public static int tvUserName = R.id.tvUserName;

    public static int tvUserPhone = R.id.tvUserPhone;

    public static int tvUserService = R.id.tvUserService;

    public static int tvUserStatus = R.id.tvUserStatus;

    public static int tvUserText = R.id.tvUserText;

    public static int tvV = R.id.tvV;

    public static int tvValidDrawerToggle = R.id.tvValidDrawerToggle;

    public static int tvValidOrderCount = R.id.tvValidOrderCount;

    public static int tvValidity = R.id.tvValidity;

    public static int tvValue = R.id.tvValue;

    public static int tvVehicleAcquireTypeLabel = R.id.tvVehicleAcquireTypeLabel;

    public static int tvViewHistory = R.id.tvViewHistory;

    public static int tvViewPrivacy = R.id.tvViewPrivacy;

    public static int tvWarnText = R.id.tvWarnText;

    public static int tvWheelPreview = R.id.tvWheelPreview;

    public static int tvWheelTitle = R.id.tvWheelTitle;

    /**
     * The snake_case tv_ fields follow R.id spelling exactly. Renaming one here without renaming
     * the XML id stops compilation at its initializer.
     */
    public static int tv_batch_info = R.id.tv_batch_info;

    public static int tv_progress_foot = R.id.tv_progress_foot;

    public static int tv_progress_pct = R.id.tv_progress_pct;

    public static int tv_ring_caption = R.id.tv_ring_caption;

    public static int tv_stage_name = R.id.tv_stage_name;

    public static int tv_stage_progress = R.id.tv_stage_progress;

    public static int tv_stage_summary = R.id.tv_stage_summary;

    /**
     * The view fields begin here. They are plain ids like the rest, so finding them says nothing
     * about the type of view returned, and callers cast to whatever the layout declares.
     */
    public static int viewCockpitGauge = R.id.viewCockpitGauge;

    public static int viewContainer = R.id.viewContainer;

    public static int viewGoldenHoursChart = R.id.viewGoldenHoursChart;

    public static int viewPager = R.id.viewPager;

    public static int viewProfitTrendChart = R.id.viewProfitTrendChart;

    public static int viewRedDot = R.id.viewRedDot;

    public static int viewUnreadDot = R.id.viewUnreadDot;

    /**
     * The seven vl_progress fields (bar, icon, ring, root, shimmer, title, track) are separate
     * ids. Finding them from vl_progress_root limits the search to that subtree.
     */
    public static int vl_progress_bar = R.id.vl_progress_bar;

    public static int vl_progress_icon = R.id.vl_progress_icon;

    public static int vl_progress_ring = R.id.vl_progress_ring;

    public static int vl_progress_root = R.id.vl_progress_root;

    public static int vl_progress_shimmer = R.id.vl_progress_shimmer;

    public static int vl_progress_title = R.id.vl_progress_title;

    public static int vl_progress_track = R.id.vl_progress_track;

    /**
     * vpGuide and viewPager are two distinct ids. Each is found only when the searched layout
     * declares that exact name.
     */
    public static int vpGuide = R.id.vpGuide;

    public static int vvSplash = R.id.vvSplash;

    public static int warnOverlay = R.id.warnOverlay;

    /**
     * webView is the last initializer. Class initialization finishes only after this line runs,
     * and if any earlier R.id read throws, ViewIds fails to initialize and every later access
     * throws NoClassDefFoundError.
     */
    public static int webView = R.id.webView;
}
