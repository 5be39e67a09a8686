/*
 * Holds the application-scoped dependency graph for a Hilt-style setup and hands out its parts.
 * The constructor stores the context module and then has initialize fill every provider field from
 * format.StringFormatter.createProvider, each given this component and its own integer. The rest
 * of the class reads those providers. Static getters expose them to code holding a component
 * reference, the DAO methods pull a DAO out of the AppDatabase from the database provider, and
 * buildVoiceSkillMap and createProfitCalculator assemble objects from several providers. No
 * provider should be read before the constructor returns.
 */
package com.elralio.aide;

import com.elralio.aide.data.local.AppDatabase;
import com.elralio.aide.data.local.dao.AiAnalysisCacheDao;
import com.elralio.aide.data.local.dao.ChatMessageDao;
import com.elralio.aide.data.local.dao.CognitiveMemoryDao;
import com.elralio.aide.data.local.dao.ConversationDao;
import com.elralio.aide.data.local.dao.DraftOrderDao;
import com.elralio.aide.data.local.dao.FeedbackDraftDao;
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao;
import com.elralio.aide.data.local.dao.MileageRecordDao;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.PricingRuleDao;
import com.elralio.aide.data.local.dao.ProfitDao;
import com.elralio.aide.data.local.dao.RefuelRecordDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.local.dao.SettingsDao;
import com.elralio.aide.data.local.dao.SystemIdentityDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.feature.FeatureManager;
import com.elralio.aide.service.ai.LlmService;
import com.elralio.aide.service.ai.PlatformKeywordIndex;
import com.elralio.aide.service.map.RoutePlanner;
import com.elralio.aide.service.memory.GuideHintService;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.service.profit.ComplianceRules;
import com.elralio.aide.service.profit.EstimationConstants;
import com.elralio.aide.service.profit.MonthlyCommissionReport;
import com.elralio.aide.service.profit.PlatformComparisonBuilder;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.profit.ProfitFormatter;
import com.elralio.aide.service.profit.RealProfitCalculator;
import com.elralio.aide.service.retry.RetryQueueService;
import com.elralio.aide.service.voice.MemoryBridge;
import com.elralio.aide.service.voice.skill.AppealAssistanceSkill;
import com.elralio.aide.service.voice.skill.AppealFeedbackSkill;
import com.elralio.aide.service.voice.skill.CapabilitiesSkill;
import com.elralio.aide.service.voice.skill.ChitchatSkill;
import com.elralio.aide.service.voice.skill.DailyIncomeSkill;
import com.elralio.aide.service.voice.skill.DataGovernanceSkill;
import com.elralio.aide.service.voice.skill.DriverStateSkill;
import com.elralio.aide.service.voice.skill.GreetingSkill;
import com.elralio.aide.service.voice.skill.MonthlyReportSkill;
import com.elralio.aide.service.voice.skill.OnboardingGuideSkill;
import com.elralio.aide.service.voice.skill.PlatformRecommendationSkill;
import com.elralio.aide.service.voice.skill.PlatformRewardSkill;
import com.elralio.aide.service.voice.skill.PointsLevelSkill;
import com.elralio.aide.service.voice.skill.PreferenceSkill;
import com.elralio.aide.service.voice.skill.PreferencesQuerySkill;
import com.elralio.aide.service.voice.skill.RouteRecommendationSkill;
import com.elralio.aide.service.voice.skill.RuleExplainSkill;
import com.elralio.aide.service.voice.skill.ThanksSkill;
import com.elralio.aide.service.voice.skill.UnknownIntentSkill;
import com.elralio.aide.service.voice.skill.UploadOrderReminderSkill;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Hilt 单例组件（Application 级别）。
 */
public final class SingletonComponentImpl extends AppSingletonComponent {

  /**
   * Alias of this, passed to createProvider and to the child component builders so they can reach
   * this component's fields.
   */
  private final SingletonComponentImpl singletonCImpl = this;

  /**
   * Kept package-visible and final and set before initialize runs. getApplicationContextModule
   * returns it to code outside the instance.
   */
  final ApplicationContextModule applicationContextModule;

  /**
   * Each provider field is assigned exactly once, in initialize. Its get() result is an Object
   * that callers cast to the type they need, so the field's type does not check that the cast
   * matches.
   */
  private inject.InstanceProvider tokenManagerProvider;

  private inject.InstanceProvider tokenRefreshInterceptorProvider;

  private inject.InstanceProvider provideApiServiceProvider;

  private inject.InstanceProvider featureManagerProvider;

  private inject.InstanceProvider provideOcrEngineProvider;

  private inject.InstanceProvider provideOcrEnginePoolProvider;

  private inject.InstanceProvider provideLlmOcrEngineProvider;

  private inject.InstanceProvider provideBatchOcrPreprocessorProvider;

  private inject.InstanceProvider provideOcrServiceProvider;

  /**
   * Source of every DAO returned by this class. Each DAO method calls get() on it and casts the
   * result to AppDatabase before calling the DAO accessor.
   */
  private inject.InstanceProvider provideDatabaseProvider;

  private inject.InstanceProvider provideRetryQueueServiceProvider;

  private inject.InstanceProvider driverUUIDProvider;

  private inject.InstanceProvider provideMemoryDiagnosticServiceProvider;

  private inject.InstanceProvider provideOrderRepositoryProvider;

  private inject.InstanceProvider punchResyncProvider;

  private inject.InstanceProvider provideAudioPreprocessorProvider;

  private inject.InstanceProvider provideRobustAudioPreprocessorProvider;

  private inject.InstanceProvider provideBargeInInterceptorProvider;

  private inject.InstanceProvider provideVoicePortalProvider;

  private inject.InstanceProvider provideCostControlProvider;

  private inject.InstanceProvider provideCloudConfigManagerProvider;

  private inject.InstanceProvider provideCloudAsrServiceProvider;

  private inject.InstanceProvider provideOfflineAsrServiceProvider;

  private inject.InstanceProvider provideCloudTtsServiceProvider;

  private inject.InstanceProvider provideOfflineTtsServiceProvider;

  private inject.InstanceProvider provideRuleEngineProvider;

  private inject.InstanceProvider provideLlmServiceProvider;

  private inject.InstanceProvider provideIntentRouterProvider;

  private inject.InstanceProvider provideSystemCapabilityWhitelistProvider;

  private inject.InstanceProvider provideSafetyFilterProvider;

  private inject.InstanceProvider provideMemoryBridgeProvider;

  private inject.InstanceProvider provideDialogStateManagerProvider;

  private inject.InstanceProvider provideDriverStateMachineProvider;

  /**
   * Where it is read in buildVoiceSkillMap, the value from this provider is cast to ProfitDefaults
   * and passed to DailyIncomeSkill.
   */
  private inject.InstanceProvider provideProfitServiceProvider;

  /**
   * Read in buildVoiceSkillMap as a ProfitFormatter for AppealAssistanceSkill.
   */
  private inject.InstanceProvider provideLedgerServiceProvider;

  private inject.InstanceProvider provideComplianceGuardProvider;

  private inject.InstanceProvider provideDataDesensitizerProvider;

  /**
   * Read in buildVoiceSkillMap as a MonthlyCommissionReport for MonthlyReportSkill.
   */
  private inject.InstanceProvider provideMonthlyCommissionReportServiceProvider;

  private inject.InstanceProvider providePointsConfigEngineProvider;

  /**
   * Read in buildVoiceSkillMap as an app.points.PointsInfoResolver for PointsLevelSkill.
   */
  private inject.InstanceProvider providePointsEngineProvider;

  private inject.InstanceProvider providePlatformComparisonProvider;

  /**
   * A separate field from provideRuleEngineProvider, built with integer 42 rather than 27.
   * buildVoiceSkillMap casts its value to PlatformKeywordIndex for both the reward skill and the
   * rule-explain skill.
   */
  private inject.InstanceProvider provideRuleEngineProvider2;

  /**
   * Read in buildVoiceSkillMap as a RoutePlanner for RouteRecommendationSkill.
   */
  private inject.InstanceProvider provideCircularRouteOptimizerProvider;

  /**
   * Read in buildVoiceSkillMap as EstimationConstants, the first argument of
   * AppealAssistanceSkill.
   */
  private inject.InstanceProvider provideCommissionTransparencyServiceProvider;

  /**
   * Read in buildVoiceSkillMap as ComplianceRules, the second argument of AppealAssistanceSkill.
   */
  private inject.InstanceProvider provideAppealMaterialServiceProvider;

  private inject.InstanceProvider provideMemoryQueryEngineProvider;

  private inject.InstanceProvider provideMemoryWriteEngineProvider;

  private inject.InstanceProvider provideMemoryEvolutionEngineProvider;

  private inject.InstanceProvider provideMemoryContextServiceProvider;

  /**
   * Read in buildVoiceSkillMap as a GuideHintService for OnboardingGuideSkill.
   */
  private inject.InstanceProvider provideOnboardingGuideServiceProvider;

  private inject.InstanceProvider provideVoiceOrchestratorProvider;

  private inject.InstanceProvider cognitiveMemoryRepositoryProvider;

  private inject.InstanceProvider orderRepoProvider;

  private inject.InstanceProvider profitInputsProvider;

  private inject.InstanceProvider profitDayMarginLoaderProvider;

  private inject.InstanceProvider provideDoubleWriteServiceProvider;

  private inject.InstanceProvider provideProfitRepositoryProvider;

  private inject.InstanceProvider provideAmapServiceProvider;

  private inject.InstanceProvider provideEmptyRateServiceProvider;

  private inject.InstanceProvider floatingWindowManagerProvider;

  /**
   * The module must be stored before initialize runs. The providers built there receive this
   * component, which is still under construction until initialize finishes.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    // Assigned first so the field is already set when initialize hands this component to the
    // providers.
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
  }

  /**
   * Each static get...Provider method returns one private provider field of the given component
   * unchanged. This lets code outside the instance reach the field without making it public.
   * Passing a null component throws NullPointerException.
   */
  public static inject.InstanceProvider getMemoryDiagnosticServiceProvider(SingletonComponentImpl p) { return p.provideMemoryDiagnosticServiceProvider; }

  public static inject.InstanceProvider getMemoryEvolutionEngineProvider(SingletonComponentImpl p) { return p.provideMemoryEvolutionEngineProvider; }

  public static inject.InstanceProvider getMemoryQueryEngineProvider(SingletonComponentImpl p) { return p.provideMemoryQueryEngineProvider; }

  public static inject.InstanceProvider getMemoryWriteEngineProvider(SingletonComponentImpl p) { return p.provideMemoryWriteEngineProvider; }

  public static inject.InstanceProvider getOcrEnginePoolProvider(SingletonComponentImpl p) { return p.provideOcrEnginePoolProvider; }

  public static inject.InstanceProvider getOcrEngineProvider(SingletonComponentImpl p) { return p.provideOcrEngineProvider; }

  public static inject.InstanceProvider getOcrServiceProvider(SingletonComponentImpl p) { return p.provideOcrServiceProvider; }

  public static inject.InstanceProvider getOfflineAsrServiceProvider(SingletonComponentImpl p) { return p.provideOfflineAsrServiceProvider; }

  public static inject.InstanceProvider getOfflineTtsServiceProvider(SingletonComponentImpl p) { return p.provideOfflineTtsServiceProvider; }

  public static inject.InstanceProvider getOrderRepositoryProvider(SingletonComponentImpl p) { return p.provideOrderRepositoryProvider; }

  public static inject.InstanceProvider getPointsConfigEngineProvider(SingletonComponentImpl p) { return p.providePointsConfigEngineProvider; }

  public static inject.InstanceProvider getPointsEngineProvider(SingletonComponentImpl p) { return p.providePointsEngineProvider; }

  public static inject.InstanceProvider getProfitRepositoryProvider(SingletonComponentImpl p) { return p.provideProfitRepositoryProvider; }

  public static inject.InstanceProvider getProfitServiceProvider(SingletonComponentImpl p) { return p.provideProfitServiceProvider; }

  public static inject.InstanceProvider getRobustAudioPreprocessorProvider(SingletonComponentImpl p) { return p.provideRobustAudioPreprocessorProvider; }

  public static inject.InstanceProvider getRuleEngineProvider(SingletonComponentImpl p) { return p.provideRuleEngineProvider; }

  public static inject.InstanceProvider getSafetyFilterProvider(SingletonComponentImpl p) { return p.provideSafetyFilterProvider; }

  public static inject.InstanceProvider getSystemCapabilityWhitelistProvider(SingletonComponentImpl p) { return p.provideSystemCapabilityWhitelistProvider; }

  public static inject.InstanceProvider getVoiceOrchestratorProvider(SingletonComponentImpl p) { return p.provideVoiceOrchestratorProvider; }

  public static inject.InstanceProvider getVoicePortalProvider(SingletonComponentImpl p) { return p.provideVoicePortalProvider; }

  public static inject.InstanceProvider getPunchResyncProvider(SingletonComponentImpl p) { return p.punchResyncProvider; }

  public static inject.InstanceProvider getTokenManagerProvider(SingletonComponentImpl p) { return p.tokenManagerProvider; }

  public static inject.InstanceProvider getTokenRefreshInterceptorProvider(SingletonComponentImpl p) { return p.tokenRefreshInterceptorProvider; }

  /**
   * Pulls the DAO from the database provider and rejects a null result. Dagger's
   * checkNotNullFromProvides throws NullPointerException if the database returns null. Each call
   * fetches the database from the provider again, so whether two calls share one AppDatabase
   * depends on that provider.
   */
  public static AiAnalysisCacheDao provideAiAnalysisCacheDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final AiAnalysisCacheDao result = db.aiAnalysisCacheDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static ChatMessageDao provideChatMessageDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final ChatMessageDao result = db.chatMessageDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static CognitiveMemoryDao provideCognitiveMemoryDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final CognitiveMemoryDao result = db.cognitiveMemoryDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Unlike the getters around it, this returns the context module rather than a provider.
   */
  public static ApplicationContextModule getApplicationContextModule(SingletonComponentImpl p) { return p.applicationContextModule; }

  public static ConversationDao provideConversationDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final ConversationDao result = db.conversationDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Returns driverUUIDProvider; only the method name's casing differs from the field.
   */
  public static inject.InstanceProvider getDriverUuidProvider(SingletonComponentImpl p) { return p.driverUUIDProvider; }

  public static DraftOrderDao provideDraftOrderDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final DraftOrderDao result = db.draftOrderDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static inject.InstanceProvider getFeatureManagerProvider(SingletonComponentImpl p) { return p.featureManagerProvider; }

  public static FeedbackDraftDao provideFeedbackDraftDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final FeedbackDraftDao result = db.feedbackDraftDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Returns orderRepoProvider, built with integer 52. This is a different field from
   * provideOrderRepositoryProvider, built with 13, which getOrderRepositoryProvider returns.
   */
  public static inject.InstanceProvider getOrderRepoProvider(SingletonComponentImpl p) { return p.orderRepoProvider; }

  /**
   * Builds the table that maps an intent key string to the skill that handles it, with twenty
   * entries. Every call constructs new skill objects. Dependencies are fetched one by one, even
   * when two skills need the same kind, so a skill gets whatever its own get() call returned.
   */
  public static Map buildVoiceSkillMap(final SingletonComponentImpl p) {
    // The capacity hint of 20 equals the number of put calls below.
    MapBuilder builder = MapBuilder.newMapBuilder(20);
    // Both this skill and the other no-argument skills, such as CapabilitiesSkill, ChitchatSkill,
    // ThanksSkill, DataGovernanceSkill and UploadOrderReminderSkill, are built with no
    // dependencies from the graph.
    builder.put("UNKNOWN", new UnknownIntentSkill());
    // The driver state machine is resolved here, inside the method, rather than through a static
    // getter.
    final app.driver.DriverStateMachine driverState = (app.driver.DriverStateMachine) p.provideDriverStateMachineProvider.get();
    builder.put("CHANGE_DRIVER_STATE", new DriverStateSkill(driverState));
    // provideOrderDao is called again for each skill that needs an OrderDao: here, for the monthly
    // report and for appeal assistance. Each call goes through the database provider.
    final OrderDao orderDao = p.provideOrderDao();
    final ProfitDefaults profitDefaults = (ProfitDefaults) p.provideProfitServiceProvider.get();
    builder.put("QUERY_DAILY_INCOME", new DailyIncomeSkill(orderDao, profitDefaults));
    final MonthlyCommissionReport monthlyReport = (MonthlyCommissionReport) p.provideMonthlyCommissionReportServiceProvider.get();
    final OrderDao orderDao2 = p.provideOrderDao();
    builder.put("QUERY_MONTHLY_REPORT", new MonthlyReportSkill(monthlyReport, orderDao2));
    final app.points.PointsInfoResolver pointsResolver = (app.points.PointsInfoResolver) p.providePointsEngineProvider.get();
    builder.put("QUERY_POINTS_LEVEL", new PointsLevelSkill(pointsResolver));
    final PlatformComparisonBuilder platformBuilder = (PlatformComparisonBuilder) p.providePlatformComparisonProvider.get();
    builder.put("PLATFORM_RECOMMENDATION", new PlatformRecommendationSkill(platformBuilder));
    // The PricingRuleDao is taken straight from the database here, not through a helper method. It
    // gets the same null check as the DAO methods.
    final AppDatabase db1 = (AppDatabase) p.provideDatabaseProvider.get();
    final PricingRuleDao pricingRuleDao = db1.pricingRuleDao();
    Preconditions.checkNotNullFromProvides(pricingRuleDao);
    // This reads provideRuleEngineProvider2, not provideRuleEngineProvider, and casts the value to
    // PlatformKeywordIndex.
    final PlatformKeywordIndex keywordIndex = (PlatformKeywordIndex) p.provideRuleEngineProvider2.get();
    builder.put("QUERY_PLATFORM_REWARD", new PlatformRewardSkill(pricingRuleDao, keywordIndex));
    final RoutePlanner routePlanner = (RoutePlanner) p.provideCircularRouteOptimizerProvider.get();
    // The dialog state manager and the route planner both go to the same skill. The planner is
    // read from provideCircularRouteOptimizerProvider.
    final com.elralio.aide.service.voice.DialogStateManager dialogState = (com.elralio.aide.service.voice.DialogStateManager) p.provideDialogStateManagerProvider.get();
    builder.put("ROUTE_RECOMMENDATION", new RouteRecommendationSkill(routePlanner, dialogState));
    // AppealAssistanceSkill takes four dependencies in this order: estimation constants,
    // compliance rules, formatter, then order DAO. Reordering the arguments would mismatch the
    // constructor.
    final EstimationConstants estimationConstants = (EstimationConstants) p.provideCommissionTransparencyServiceProvider.get();
    final ComplianceRules complianceRules = (ComplianceRules) p.provideAppealMaterialServiceProvider.get();
    final ProfitFormatter profitFormatter = (ProfitFormatter) p.provideLedgerServiceProvider.get();
    final OrderDao orderDao3 = p.provideOrderDao();
    builder.put("APPEAL_ASSISTANCE", new AppealAssistanceSkill(estimationConstants, complianceRules, profitFormatter, orderDao3));
    // The OCR service comes from the same provider that injectSinanApplication uses for the
    // application's ocrService field.
    final OcrService ocrService = (OcrService) p.provideOcrServiceProvider.get();
    builder.put("APPEAL_FEEDBACK", new AppealFeedbackSkill(ocrService));
    // A second database lookup and PricingRuleDao are fetched for RuleExplainSkill instead of
    // reusing pricingRuleDao above.
    final AppDatabase db2 = (AppDatabase) p.provideDatabaseProvider.get();
    final PricingRuleDao pricingRuleDao2 = db2.pricingRuleDao();
    Preconditions.checkNotNullFromProvides(pricingRuleDao2);
    final PlatformKeywordIndex keywordIndex2 = (PlatformKeywordIndex) p.provideRuleEngineProvider2.get();
    // Only the rule-explain skill receives the LLM service.
    final LlmService llmService = (LlmService) p.provideLlmServiceProvider.get();
    builder.put("EXPLAIN_RULE", new RuleExplainSkill(pricingRuleDao2, keywordIndex2, llmService));
    builder.put("QUERY_CAPABILITIES", new CapabilitiesSkill());
    final GuideHintService guideHint = (GuideHintService) p.provideOnboardingGuideServiceProvider.get();
    builder.put("ONBOARDING_GUIDE", new OnboardingGuideSkill(guideHint));
    // MemoryBridge is fetched three times, for EXPRESS_PREFERENCE, QUERY_PREFERENCES and GREETING.
    // Each skill gets the result of its own get() call.
    final MemoryBridge memBridge1 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("EXPRESS_PREFERENCE", new PreferenceSkill(memBridge1));
    final MemoryBridge memBridge2 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("QUERY_PREFERENCES", new PreferencesQuerySkill(memBridge2));
    builder.put("DATA_GOVERNANCE", new DataGovernanceSkill());
    final MemoryBridge memBridge4 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("GREETING", new GreetingSkill(memBridge4));
    builder.put("CHITCHAT", new ChitchatSkill());
    builder.put("THANKS", new ThanksSkill());
    builder.put("UPLOAD_ORDER_REMINDER", new UploadOrderReminderSkill());
    // Dagger's MapBuilder returns an unmodifiable map that keeps insertion order, so callers
    // cannot add or replace skills afterward.
    return builder.build();
  }

  public static inject.InstanceProvider getProfitDayMarginLoaderProvider(SingletonComponentImpl p) { return p.profitDayMarginLoaderProvider; }

  public static ProfitDao provideProfitDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final ProfitDao result = db.profitDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static inject.InstanceProvider getProfitInputsProvider(SingletonComponentImpl p) { return p.profitInputsProvider; }

  /**
   * Creates a new RealProfitCalculator on every call. It passes the refuel, mileage and order
   * DAOs, the ApiService and the ZalleRia record DAO, in the order the constructor expects. Each
   * DAO goes through its helper, so every one triggers a database provider lookup and a null
   * check.
   */
  public static RealProfitCalculator createProfitCalculator(final SingletonComponentImpl p) {
    return new RealProfitCalculator(
            p.provideRefuelRecordDao(),
            p.provideMileageRecordDao(),
            p.provideOrderDao(),
            (ApiService) p.provideApiServiceProvider.get(),
            p.provideZalleRiaRecordDao());
  }

  public static inject.InstanceProvider getAmapServiceProvider(SingletonComponentImpl p) { return p.provideAmapServiceProvider; }

  public static RetryQueueDao provideRetryQueueDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final RetryQueueDao result = db.retryQueueDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static inject.InstanceProvider getApiServiceProvider(SingletonComponentImpl p) { return p.provideApiServiceProvider; }

  public static SettingsDao provideSettingsDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final SettingsDao result = db.settingsDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static inject.InstanceProvider getAudioPreprocessorProvider(SingletonComponentImpl p) { return p.provideAudioPreprocessorProvider; }

  public static SystemIdentityDao provideSystemIdentityDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final SystemIdentityDao result = db.systemIdentityDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static inject.InstanceProvider getBargeInInterceptorProvider(SingletonComponentImpl p) { return p.provideBargeInInterceptorProvider; }

  public static inject.InstanceProvider getBatchOcrPreprocessorProvider(SingletonComponentImpl p) { return p.provideBatchOcrPreprocessorProvider; }

  public static inject.InstanceProvider getCloudAsrServiceProvider(SingletonComponentImpl p) { return p.provideCloudAsrServiceProvider; }

  public static inject.InstanceProvider getCloudConfigManagerProvider(SingletonComponentImpl p) { return p.provideCloudConfigManagerProvider; }

  public static inject.InstanceProvider getCloudTtsServiceProvider(SingletonComponentImpl p) { return p.provideCloudTtsServiceProvider; }

  public static inject.InstanceProvider getComplianceGuardProvider(SingletonComponentImpl p) { return p.provideComplianceGuardProvider; }

  public static inject.InstanceProvider getCostControlProvider(SingletonComponentImpl p) { return p.provideCostControlProvider; }

  public static inject.InstanceProvider getDataDesensitizerProvider(SingletonComponentImpl p) { return p.provideDataDesensitizerProvider; }

  public static inject.InstanceProvider getDialogStateManagerProvider(SingletonComponentImpl p) { return p.provideDialogStateManagerProvider; }

  public static inject.InstanceProvider getDoubleWriteServiceProvider(SingletonComponentImpl p) { return p.provideDoubleWriteServiceProvider; }

  public static inject.InstanceProvider getEmptyRateServiceProvider(SingletonComponentImpl p) { return p.provideEmptyRateServiceProvider; }

  public static inject.InstanceProvider getIntentRouterProvider(SingletonComponentImpl p) { return p.provideIntentRouterProvider; }

  public static inject.InstanceProvider getLedgerServiceProvider(SingletonComponentImpl p) { return p.provideLedgerServiceProvider; }

  public static inject.InstanceProvider getLlmOcrEngineProvider(SingletonComponentImpl p) { return p.provideLlmOcrEngineProvider; }

  public static inject.InstanceProvider getLlmServiceProvider(SingletonComponentImpl p) { return p.provideLlmServiceProvider; }

  public static inject.InstanceProvider getMemoryBridgeProvider(SingletonComponentImpl p) { return p.provideMemoryBridgeProvider; }

  public static inject.InstanceProvider getMemoryContextServiceProvider(SingletonComponentImpl p) { return p.provideMemoryContextServiceProvider; }

  /**
   * An empty set contributes no value for this Hilt option, so Hilt's default fragment-context
   * behavior stays in place.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  /**
   * This DAO helper, and the mileage, order and refuel ones below it, are instance methods rather
   * than static ones. buildVoiceSkillMap and createProfitCalculator call them through the
   * component they receive.
   */
  public final ZalleRiaRecordDao provideZalleRiaRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final ZalleRiaRecordDao result = db.zalleRiaRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  // 向 SinanApplication 注入成员
  public final void injectSinanApplication(SinanApplication instance) {
    // Each field is filled from its own provider with a cast. The instance must be non-null and
    // its five fields must be writable from this package.
    instance.featureManager = (FeatureManager) featureManagerProvider.get();
    instance.ocrService = (OcrService) provideOcrServiceProvider.get();
    instance.apiService = (ApiService) provideApiServiceProvider.get();
    // The token manager is injected after apiService, and each value is fetched independently. The
    // order of these assignments only matters if a provider's get() depends on another having run.
    instance.tokenManager = (TokenManager) tokenManagerProvider.get();
    instance.retryQueueService = (RetryQueueService) provideRetryQueueServiceProvider.get();
  }

  /**
   * Same pattern as the other DAO helpers: database from the provider, accessor, then a null
   * check.
   */
  public final MileageRecordDao provideMileageRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final MileageRecordDao result = db.mileageRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Called by buildVoiceSkillMap three times and by createProfitCalculator once, so each caller
   * gets the result of a fresh lookup.
   */
  public final OrderDao provideOrderDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final OrderDao result = db.orderDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Supplies the first argument of RealProfitCalculator in createProfitCalculator.
   */
  public final RefuelRecordDao provideRefuelRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final RefuelRecordDao result = db.refuelRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Each call returns a new builder holding a reference to this component, so child components
   * created from it can reach the singleton-level providers.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(singletonCImpl);
  }

  /**
   * Like retainedComponentBuilder, each call returns a new builder tied to this component.
   */
  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }

  /**
   * Called once from the constructor. The parameter is not read here, because the module is
   * already stored in applicationContextModule.
   */
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
  // Every provider comes from the same factory call with this component and one integer. The
  // assignment order here does not follow the integers: tokenManagerProvider gets 2 while
  // featureManagerProvider gets 0. If lines are reordered, keep each field paired with its current
  // integer.
  tokenManagerProvider = format.StringFormatter.createProvider(singletonCImpl, 2);
  tokenRefreshInterceptorProvider = format.StringFormatter.createProvider(singletonCImpl, 3);
  provideApiServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 1);
  featureManagerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 0);
  provideOcrEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 5);
  provideOcrEnginePoolProvider =
        format.StringFormatter.createProvider(singletonCImpl, 6);
  provideLlmOcrEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 7);
  provideBatchOcrPreprocessorProvider =
        format.StringFormatter.createProvider(singletonCImpl, 8);
  provideOcrServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 4);
  // Fields that appear earlier in the declarations, such as provideApiServiceProvider, are
  // assigned in this method in a different order than they are declared. Whether that matters
  // depends on when each provider first calls get(), which must not happen before this method
  // returns.
  provideDatabaseProvider =
        format.StringFormatter.createProvider(singletonCImpl, 10);
  provideRetryQueueServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 9);
  driverUUIDProvider =
        format.StringFormatter.createProvider(singletonCImpl, 12);
  provideMemoryDiagnosticServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 11);
  provideOrderRepositoryProvider =
        format.StringFormatter.createProvider(singletonCImpl, 13);
  punchResyncProvider =
        format.StringFormatter.createProvider(singletonCImpl, 14);
  provideAudioPreprocessorProvider =
        format.StringFormatter.createProvider(singletonCImpl, 17);
  provideRobustAudioPreprocessorProvider =
        format.StringFormatter.createProvider(singletonCImpl, 18);
  provideBargeInInterceptorProvider =
        format.StringFormatter.createProvider(singletonCImpl, 19);
  provideVoicePortalProvider =
        format.StringFormatter.createProvider(singletonCImpl, 16);
  provideCostControlProvider =
        format.StringFormatter.createProvider(singletonCImpl, 21);
  provideCloudConfigManagerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 22);
  provideCloudAsrServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 20);
  provideOfflineAsrServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 23);
  provideCloudTtsServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 24);
  provideOfflineTtsServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 25);
  provideRuleEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 27);
  provideLlmServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 28);
  provideIntentRouterProvider =
        format.StringFormatter.createProvider(singletonCImpl, 26);
  provideSystemCapabilityWhitelistProvider =
        format.StringFormatter.createProvider(singletonCImpl, 29);
  provideSafetyFilterProvider =
        format.StringFormatter.createProvider(singletonCImpl, 30);
  provideMemoryBridgeProvider =
        format.StringFormatter.createProvider(singletonCImpl, 31);
  provideDialogStateManagerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 32);
  provideDriverStateMachineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 33);
  provideProfitServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 34);
  provideLedgerServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 36);
  provideComplianceGuardProvider =
        format.StringFormatter.createProvider(singletonCImpl, 38);
  provideDataDesensitizerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 37);
  provideMonthlyCommissionReportServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 35);
  providePointsConfigEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 40);
  providePointsEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 39);
  providePlatformComparisonProvider =
        format.StringFormatter.createProvider(singletonCImpl, 41);
  provideRuleEngineProvider2 =
        format.StringFormatter.createProvider(singletonCImpl, 42);
  provideCircularRouteOptimizerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 43);
  provideCommissionTransparencyServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 44);
  provideAppealMaterialServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 45);
  provideMemoryQueryEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 48);
  provideMemoryWriteEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 49);
  provideMemoryEvolutionEngineProvider =
        format.StringFormatter.createProvider(singletonCImpl, 50);
  provideMemoryContextServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 47);
  provideOnboardingGuideServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 46);
  // The voice orchestrator is assigned near the end of the method even though it uses integer 15.
  // Across all sixty assignments, each integer from 0 to 59 is used exactly once.
  provideVoiceOrchestratorProvider =
        format.StringFormatter.createProvider(singletonCImpl, 15);
  cognitiveMemoryRepositoryProvider =
        format.StringFormatter.createProvider(singletonCImpl, 51);
  orderRepoProvider =
        format.StringFormatter.createProvider(singletonCImpl, 52);
  profitInputsProvider =
        format.StringFormatter.createProvider(singletonCImpl, 54);
  profitDayMarginLoaderProvider =
        format.StringFormatter.createProvider(singletonCImpl, 53);
  provideDoubleWriteServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 55);
  provideProfitRepositoryProvider =
        format.StringFormatter.createProvider(singletonCImpl, 56);
  provideAmapServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 57);
  provideEmptyRateServiceProvider =
        format.StringFormatter.createProvider(singletonCImpl, 58);
  // Last assignment. Once it completes, every provider field declared above is non-null.
  floatingWindowManagerProvider =
        format.StringFormatter.createProvider(singletonCImpl, 59);
  }

}
