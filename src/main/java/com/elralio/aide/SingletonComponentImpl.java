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
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Hilt 单例组件（Application 级别）。
 */
public final class SingletonComponentImpl extends AppSingletonComponent {

  /**
   * Holds this same instance so nested builders and providers can be handed a reference. Field
   * initializers run before the constructor body, so this field is already set when initialize()
   * passes it to createProvider.
   */
  private final SingletonComponentImpl singletonCImpl = this;

  /**
   * Set once in the constructor, before any provider is created, so provider code that reaches it
   * through getApplicationContextModule never sees null.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * All provider fields below are untyped. Every get() result must be cast to the type bound for
   * that provider's id. A wrong cast fails with ClassCastException only when get() is called, not
   * when the component is built.
   */
  private Provider<Object> tokenManagerProvider;

  private Provider<Object> tokenRefreshInterceptorProvider;

  private Provider<Object> provideApiServiceProvider;

  private Provider<Object> featureManagerProvider;

  private Provider<Object> provideOcrEngineProvider;

  private Provider<Object> provideOcrEnginePoolProvider;

  private Provider<Object> provideLlmOcrEngineProvider;

  private Provider<Object> provideBatchOcrPreprocessorProvider;

  private Provider<Object> provideOcrServiceProvider;

  private Provider<Object> provideDatabaseProvider;

  private Provider<Object> provideRetryQueueServiceProvider;

  private Provider<Object> driverUUIDProvider;

  private Provider<Object> provideMemoryDiagnosticServiceProvider;

  private Provider<Object> provideOrderRepositoryProvider;

  private Provider<Object> punchResyncProvider;

  private Provider<Object> provideAudioPreprocessorProvider;

  private Provider<Object> provideRobustAudioPreprocessorProvider;

  private Provider<Object> provideBargeInInterceptorProvider;

  private Provider<Object> provideVoicePortalProvider;

  private Provider<Object> provideCostControlProvider;

  private Provider<Object> provideCloudConfigManagerProvider;

  private Provider<Object> provideCloudAsrServiceProvider;

  private Provider<Object> provideOfflineAsrServiceProvider;

  private Provider<Object> provideCloudTtsServiceProvider;

  private Provider<Object> provideOfflineTtsServiceProvider;

  private Provider<Object> provideRuleEngineProvider;

  private Provider<Object> provideLlmServiceProvider;

  private Provider<Object> provideIntentRouterProvider;

  private Provider<Object> provideSystemCapabilityWhitelistProvider;

  private Provider<Object> provideSafetyFilterProvider;

  private Provider<Object> provideMemoryBridgeProvider;

  private Provider<Object> provideDialogStateManagerProvider;

  private Provider<Object> provideDriverStateMachineProvider;

  private Provider<Object> provideProfitServiceProvider;

  private Provider<Object> provideLedgerServiceProvider;

  private Provider<Object> provideComplianceGuardProvider;

  private Provider<Object> provideDataDesensitizerProvider;

  private Provider<Object> provideMonthlyCommissionReportServiceProvider;

  private Provider<Object> providePointsConfigEngineProvider;

  private Provider<Object> providePointsEngineProvider;

  private Provider<Object> providePlatformComparisonProvider;

  private Provider<Object> provideRuleEngineProvider2;

  private Provider<Object> provideCircularRouteOptimizerProvider;

  private Provider<Object> provideCommissionTransparencyServiceProvider;

  private Provider<Object> provideAppealMaterialServiceProvider;

  private Provider<Object> provideMemoryQueryEngineProvider;

  private Provider<Object> provideMemoryWriteEngineProvider;

  private Provider<Object> provideMemoryEvolutionEngineProvider;

  private Provider<Object> provideMemoryContextServiceProvider;

  private Provider<Object> provideOnboardingGuideServiceProvider;

  private Provider<Object> provideVoiceOrchestratorProvider;

  private Provider<Object> cognitiveMemoryRepositoryProvider;

  private Provider<Object> orderRepoProvider;

  private Provider<Object> profitInputsProvider;

  private Provider<Object> profitDayMarginLoaderProvider;

  private Provider<Object> provideDoubleWriteServiceProvider;

  private Provider<Object> provideProfitRepositoryProvider;

  private Provider<Object> provideAmapServiceProvider;

  private Provider<Object> provideEmptyRateServiceProvider;

  private Provider<Object> floatingWindowManagerProvider;

  /**
   * Construction order matters: the module is stored first, then initialize() fills every provider
   * field. Calling any static helper on an instance that has not finished this constructor would
   * read null provider fields.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
  }

  /**
   * These static accessors let code outside this class read the private provider fields. They
   * return the provider itself, not an instance, so no object is built until get() is called on
   * it.
   */
  public static Provider<Object> getMemoryDiagnosticServiceProvider(SingletonComponentImpl p) { return p.provideMemoryDiagnosticServiceProvider; }

  public static Provider<Object> getMemoryEvolutionEngineProvider(SingletonComponentImpl p) { return p.provideMemoryEvolutionEngineProvider; }

  public static Provider<Object> getMemoryQueryEngineProvider(SingletonComponentImpl p) { return p.provideMemoryQueryEngineProvider; }

  public static Provider<Object> getMemoryWriteEngineProvider(SingletonComponentImpl p) { return p.provideMemoryWriteEngineProvider; }

  public static Provider<Object> getOcrEnginePoolProvider(SingletonComponentImpl p) { return p.provideOcrEnginePoolProvider; }

  public static Provider<Object> getOcrEngineProvider(SingletonComponentImpl p) { return p.provideOcrEngineProvider; }

  public static Provider<Object> getOcrServiceProvider(SingletonComponentImpl p) { return p.provideOcrServiceProvider; }

  public static Provider<Object> getOfflineAsrServiceProvider(SingletonComponentImpl p) { return p.provideOfflineAsrServiceProvider; }

  public static Provider<Object> getOfflineTtsServiceProvider(SingletonComponentImpl p) { return p.provideOfflineTtsServiceProvider; }

  public static Provider<Object> getOrderRepositoryProvider(SingletonComponentImpl p) { return p.provideOrderRepositoryProvider; }

  public static Provider<Object> getPointsConfigEngineProvider(SingletonComponentImpl p) { return p.providePointsConfigEngineProvider; }

  public static Provider<Object> getPointsEngineProvider(SingletonComponentImpl p) { return p.providePointsEngineProvider; }

  public static Provider<Object> getProfitRepositoryProvider(SingletonComponentImpl p) { return p.provideProfitRepositoryProvider; }

  public static Provider<Object> getProfitServiceProvider(SingletonComponentImpl p) { return p.provideProfitServiceProvider; }

  public static Provider<Object> getRobustAudioPreprocessorProvider(SingletonComponentImpl p) { return p.provideRobustAudioPreprocessorProvider; }

  public static Provider<Object> getRuleEngineProvider(SingletonComponentImpl p) { return p.provideRuleEngineProvider; }

  public static Provider<Object> getSafetyFilterProvider(SingletonComponentImpl p) { return p.provideSafetyFilterProvider; }

  public static Provider<Object> getSystemCapabilityWhitelistProvider(SingletonComponentImpl p) { return p.provideSystemCapabilityWhitelistProvider; }

  public static Provider<Object> getVoiceOrchestratorProvider(SingletonComponentImpl p) { return p.provideVoiceOrchestratorProvider; }

  public static Provider<Object> getVoicePortalProvider(SingletonComponentImpl p) { return p.provideVoicePortalProvider; }

  public static Provider<Object> getPunchResyncProvider(SingletonComponentImpl p) { return p.punchResyncProvider; }

  public static Provider<Object> getTokenManagerProvider(SingletonComponentImpl p) { return p.tokenManagerProvider; }

  public static Provider<Object> getTokenRefreshInterceptorProvider(SingletonComponentImpl p) { return p.tokenRefreshInterceptorProvider; }

  /**
   * Each DAO helper fetches the database through provideDatabaseProvider and asks it for one DAO.
   * Nothing is cached here, so every call goes back through the provider. All DAO helpers in this
   * class follow the same pattern.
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
   * Returns the module kept from the constructor; it is the only non-provider state this class
   * holds.
   */
  public static ApplicationContextModule getApplicationContextModule(SingletonComponentImpl p) { return p.applicationContextModule; }

  public static ConversationDao provideConversationDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final ConversationDao result = db.conversationDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getDriverUuidProvider(SingletonComponentImpl p) { return p.driverUUIDProvider; }

  public static DraftOrderDao provideDraftOrderDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final DraftOrderDao result = db.draftOrderDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getFeatureManagerProvider(SingletonComponentImpl p) { return p.featureManagerProvider; }

  public static FeedbackDraftDao provideFeedbackDraftDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final FeedbackDraftDao result = db.feedbackDraftDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getOrderRepoProvider(SingletonComponentImpl p) { return p.orderRepoProvider; }

  /**
   * Builds the intent-name to skill map used for voice routing. Every call creates new skill
   * objects and a new map, so callers that keep the result get their own copy. The keys are fixed
   * string literals; a skill is only reachable under the exact key written here.
   */
  public static Map buildVoiceSkillMap(final SingletonComponentImpl p) {
    // The capacity 20 matches the number of put calls below, from UNKNOWN to
    // UPLOAD_ORDER_REMINDER. Adding or removing a skill means changing this number to match.
    MapBuilder builder = MapBuilder.newMapBuilder(20);
    builder.put("UNKNOWN", new UnknownIntentSkill());
    // The driver state machine is taken from its provider on each build. The cast must match what
    // id 33 in initialize() produces.
    final app.driver.DriverStateMachine driverState = (app.driver.DriverStateMachine) p.provideDriverStateMachineProvider.get();
    builder.put("CHANGE_DRIVER_STATE", new DriverStateSkill(driverState));
    // provideOrderDao() is called again for each skill that needs it (orderDao, orderDao2,
    // orderDao3). Each call goes back through the database provider rather than reusing one local.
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
    // PricingRuleDao has no helper of its own, so it is read from the database inline. The same
    // sequence repeats for EXPLAIN_RULE with db2 and pricingRuleDao2.
    final AppDatabase db1 = (AppDatabase) p.provideDatabaseProvider.get();
    final PricingRuleDao pricingRuleDao = db1.pricingRuleDao();
    Preconditions.checkNotNullFromProvides(pricingRuleDao);
    // PlatformRewardSkill and RuleExplainSkill both read provideRuleEngineProvider2, not
    // provideRuleEngineProvider. The two fields are separate providers with different ids (42 and
    // 27).
    final PlatformKeywordIndex keywordIndex = (PlatformKeywordIndex) p.provideRuleEngineProvider2.get();
    builder.put("QUERY_PLATFORM_REWARD", new PlatformRewardSkill(pricingRuleDao, keywordIndex));
    final RoutePlanner routePlanner = (RoutePlanner) p.provideCircularRouteOptimizerProvider.get();
    final com.elralio.aide.service.voice.DialogStateManager dialogState = (com.elralio.aide.service.voice.DialogStateManager) p.provideDialogStateManagerProvider.get();
    builder.put("ROUTE_RECOMMENDATION", new RouteRecommendationSkill(routePlanner, dialogState));
    // The types cast here differ from the provider field names. Commission transparency yields
    // EstimationConstants, appeal material yields ComplianceRules, and ledger yields
    // ProfitFormatter. Keep the casts in step with what those ids produce, not with the field
    // names.
    final EstimationConstants estimationConstants = (EstimationConstants) p.provideCommissionTransparencyServiceProvider.get();
    final ComplianceRules complianceRules = (ComplianceRules) p.provideAppealMaterialServiceProvider.get();
    final ProfitFormatter profitFormatter = (ProfitFormatter) p.provideLedgerServiceProvider.get();
    final OrderDao orderDao3 = p.provideOrderDao();
    builder.put("APPEAL_ASSISTANCE", new AppealAssistanceSkill(estimationConstants, complianceRules, profitFormatter, orderDao3));
    final OcrService ocrService = (OcrService) p.provideOcrServiceProvider.get();
    builder.put("APPEAL_FEEDBACK", new AppealFeedbackSkill(ocrService));
    final AppDatabase db2 = (AppDatabase) p.provideDatabaseProvider.get();
    final PricingRuleDao pricingRuleDao2 = db2.pricingRuleDao();
    Preconditions.checkNotNullFromProvides(pricingRuleDao2);
    final PlatformKeywordIndex keywordIndex2 = (PlatformKeywordIndex) p.provideRuleEngineProvider2.get();
    final LlmService llmService = (LlmService) p.provideLlmServiceProvider.get();
    builder.put("EXPLAIN_RULE", new RuleExplainSkill(pricingRuleDao2, keywordIndex2, llmService));
    builder.put("QUERY_CAPABILITIES", new CapabilitiesSkill());
    final GuideHintService guideHint = (GuideHintService) p.provideOnboardingGuideServiceProvider.get();
    builder.put("ONBOARDING_GUIDE", new OnboardingGuideSkill(guideHint));
    // Three skills each call get() on the memory bridge provider separately. Whether they share
    // one bridge depends on that provider, not on this method.
    final MemoryBridge memBridge1 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("EXPRESS_PREFERENCE", new PreferenceSkill(memBridge1));
    final MemoryBridge memBridge2 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("QUERY_PREFERENCES", new PreferencesQuerySkill(memBridge2));
    // These skills take no constructor arguments, so they need no provider lookups and cannot fail
    // on a missing binding.
    builder.put("DATA_GOVERNANCE", new DataGovernanceSkill());
    final MemoryBridge memBridge4 = (MemoryBridge) p.provideMemoryBridgeProvider.get();
    builder.put("GREETING", new GreetingSkill(memBridge4));
    builder.put("CHITCHAT", new ChitchatSkill());
    builder.put("THANKS", new ThanksSkill());
    builder.put("UPLOAD_ORDER_REMINDER", new UploadOrderReminderSkill());
    return builder.build();
  }

  public static Provider<Object> getProfitDayMarginLoaderProvider(SingletonComponentImpl p) { return p.profitDayMarginLoaderProvider; }

  public static ProfitDao provideProfitDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final ProfitDao result = db.profitDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getProfitInputsProvider(SingletonComponentImpl p) { return p.profitInputsProvider; }

  /**
   * Builds a new calculator on every call. Its four DAO arguments all come from the same database
   * provider, and the API service comes from provideApiServiceProvider. The argument order must
   * match the RealProfitCalculator constructor.
   */
  public static RealProfitCalculator createProfitCalculator(final SingletonComponentImpl p) {
    return new RealProfitCalculator(
            p.provideRefuelRecordDao(),
            p.provideMileageRecordDao(),
            p.provideOrderDao(),
            (ApiService) p.provideApiServiceProvider.get(),
            p.provideZalleRiaRecordDao());
  }

  public static Provider<Object> getAmapServiceProvider(SingletonComponentImpl p) { return p.provideAmapServiceProvider; }

  public static RetryQueueDao provideRetryQueueDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final RetryQueueDao result = db.retryQueueDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getApiServiceProvider(SingletonComponentImpl p) { return p.provideApiServiceProvider; }

  public static SettingsDao provideSettingsDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final SettingsDao result = db.settingsDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getAudioPreprocessorProvider(SingletonComponentImpl p) { return p.provideAudioPreprocessorProvider; }

  public static SystemIdentityDao provideSystemIdentityDao(final SingletonComponentImpl p) {
    final AppDatabase db = (AppDatabase) p.provideDatabaseProvider.get();
    final SystemIdentityDao result = db.systemIdentityDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public static Provider<Object> getBargeInInterceptorProvider(SingletonComponentImpl p) { return p.provideBargeInInterceptorProvider; }

  public static Provider<Object> getBatchOcrPreprocessorProvider(SingletonComponentImpl p) { return p.provideBatchOcrPreprocessorProvider; }

  public static Provider<Object> getCloudAsrServiceProvider(SingletonComponentImpl p) { return p.provideCloudAsrServiceProvider; }

  public static Provider<Object> getCloudConfigManagerProvider(SingletonComponentImpl p) { return p.provideCloudConfigManagerProvider; }

  public static Provider<Object> getCloudTtsServiceProvider(SingletonComponentImpl p) { return p.provideCloudTtsServiceProvider; }

  public static Provider<Object> getComplianceGuardProvider(SingletonComponentImpl p) { return p.provideComplianceGuardProvider; }

  public static Provider<Object> getCostControlProvider(SingletonComponentImpl p) { return p.provideCostControlProvider; }

  public static Provider<Object> getDataDesensitizerProvider(SingletonComponentImpl p) { return p.provideDataDesensitizerProvider; }

  public static Provider<Object> getDialogStateManagerProvider(SingletonComponentImpl p) { return p.provideDialogStateManagerProvider; }

  public static Provider<Object> getDoubleWriteServiceProvider(SingletonComponentImpl p) { return p.provideDoubleWriteServiceProvider; }

  public static Provider<Object> getEmptyRateServiceProvider(SingletonComponentImpl p) { return p.provideEmptyRateServiceProvider; }

  public static Provider<Object> getIntentRouterProvider(SingletonComponentImpl p) { return p.provideIntentRouterProvider; }

  public static Provider<Object> getLedgerServiceProvider(SingletonComponentImpl p) { return p.provideLedgerServiceProvider; }

  public static Provider<Object> getLlmOcrEngineProvider(SingletonComponentImpl p) { return p.provideLlmOcrEngineProvider; }

  public static Provider<Object> getLlmServiceProvider(SingletonComponentImpl p) { return p.provideLlmServiceProvider; }

  public static Provider<Object> getMemoryBridgeProvider(SingletonComponentImpl p) { return p.provideMemoryBridgeProvider; }

  public static Provider<Object> getMemoryContextServiceProvider(SingletonComponentImpl p) { return p.provideMemoryContextServiceProvider; }

  /**
   * Returns an empty set: this component contributes no values for this option.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  /**
   * Instance form of the DAO helpers, used by createProfitCalculator and the other instance code
   * here. Like the static ones, it goes through the database provider on each call.
   */
  public final ZalleRiaRecordDao provideZalleRiaRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final ZalleRiaRecordDao result = db.zalleRiaRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  // 向 SinanApplication 注入成员
  public final void injectSinanApplication(SinanApplication instance) {
    // Every field assignment calls get(), so injecting the application may build the feature
    // manager, OCR service, API service, token manager and retry queue service, plus anything they
    // depend on. This must run only after the constructor has finished.
    instance.featureManager = (FeatureManager) featureManagerProvider.get();
    instance.ocrService = (OcrService) provideOcrServiceProvider.get();
    instance.apiService = (ApiService) provideApiServiceProvider.get();
    instance.tokenManager = (TokenManager) tokenManagerProvider.get();
    instance.retryQueueService = (RetryQueueService) provideRetryQueueServiceProvider.get();
  }

  public final MileageRecordDao provideMileageRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final MileageRecordDao result = db.mileageRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Used three times in buildVoiceSkillMap and once in createProfitCalculator; each call re-reads
   * the database provider.
   */
  public final OrderDao provideOrderDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final OrderDao result = db.orderDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  public final RefuelRecordDao provideRefuelRecordDao() {
    final AppDatabase db = (AppDatabase) provideDatabaseProvider.get();
    final RefuelRecordDao result = db.refuelRecordDao();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * A new child builder is made on each call. It is given this component so child components can
   * reach the singleton providers above.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(singletonCImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }

  /**
   * Assigns all 60 provider fields. Each is created with this component and an integer id, and the
   * ids 0 to 59 are each used exactly once. The id, not the field name or line order, decides what
   * a provider builds. For example, provideApiServiceProvider uses id 1 and featureManagerProvider
   * uses id 0.
   */
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
  // Creating a provider does not build its object; objects are built only on get(). That is why
  // fields can be assigned in this order even where one provider's object depends on another field
  // assigned later, such as provideVoiceOrchestratorProvider (id 15) being set after the memory
  // providers (ids 46 to 50).
  tokenManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 2));
  tokenRefreshInterceptorProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 3));
  provideApiServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 1));
  featureManagerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 0));
  provideOcrEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 5));
  provideOcrEnginePoolProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 6));
  provideLlmOcrEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 7));
  provideBatchOcrPreprocessorProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 8));
  provideOcrServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 4));
  // The database provider (id 10) backs every DAO helper in this class. Nothing reads it until a
  // helper or a provider calls get(), which happens only after initialize() has returned.
  provideDatabaseProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 10));
  provideRetryQueueServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 9));
  driverUUIDProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 12));
  provideMemoryDiagnosticServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 11));
  provideOrderRepositoryProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 13));
  punchResyncProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 14));
  provideAudioPreprocessorProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 17));
  provideRobustAudioPreprocessorProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 18));
  provideBargeInInterceptorProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 19));
  provideVoicePortalProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 16));
  provideCostControlProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 21));
  provideCloudConfigManagerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 22));
  provideCloudAsrServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 20));
  provideOfflineAsrServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 23));
  provideCloudTtsServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 24));
  provideOfflineTtsServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 25));
  provideRuleEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 27));
  provideLlmServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 28));
  provideIntentRouterProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 26));
  provideSystemCapabilityWhitelistProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 29));
  provideSafetyFilterProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 30));
  provideMemoryBridgeProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 31));
  provideDialogStateManagerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 32));
  provideDriverStateMachineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 33));
  provideProfitServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 34));
  provideLedgerServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 36));
  provideComplianceGuardProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 38));
  provideDataDesensitizerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 37));
  provideMonthlyCommissionReportServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 35));
  providePointsConfigEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 40));
  providePointsEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 39));
  providePlatformComparisonProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 41));
  provideRuleEngineProvider2 =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 42));
  provideCircularRouteOptimizerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 43));
  provideCommissionTransparencyServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 44));
  provideAppealMaterialServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 45));
  provideMemoryQueryEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 48));
  provideMemoryWriteEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 49));
  provideMemoryEvolutionEngineProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 50));
  provideMemoryContextServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 47));
  provideOnboardingGuideServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 46));
  // provideVoiceOrchestratorProvider keeps id 15 even though it is assigned near the end. Moving
  // this line does not change what it produces, but changing the id does.
  provideVoiceOrchestratorProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 15));
  cognitiveMemoryRepositoryProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 51));
  orderRepoProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 52));
  profitInputsProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 54));
  profitDayMarginLoaderProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 53));
  provideDoubleWriteServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 55));
  provideProfitRepositoryProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 56));
  provideAmapServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 57));
  provideEmptyRateServiceProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 58));
  // floatingWindowManagerProvider (id 59) is the last id in the 0 to 59 range. A new provider
  // needs an id not already used above.
  floatingWindowManagerProvider =
        DoubleCheck.provider(new SingletonProvider(singletonCImpl, 59));
  }

}
