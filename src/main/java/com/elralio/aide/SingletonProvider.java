package com.elralio.aide;

import android.content.Context;

import com.elralio.aide.data.local.AppDatabase;
import com.elralio.aide.data.local.DatabaseKeyProvider;
import com.elralio.aide.data.local.EncryptedDatabaseFactory;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.AuthInterceptor;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.remote.TokenRefreshInterceptor;
import com.elralio.aide.data.repository.CognitiveMemoryRepository;
import com.elralio.aide.data.repository.DraftOrderRepository;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.data.repository.ProfitRepository;
import com.elralio.aide.di.AccessTokenProvider;
import com.elralio.aide.di.AuthHeaderInterceptor;
import com.elralio.aide.di.DeviceFingerprintInterceptor;
import com.elralio.aide.di.OcrTokenProvider;
import com.elralio.aide.feature.FeatureManager;
import com.elralio.aide.service.ai.LlmService;
import com.elralio.aide.service.ai.PlatformKeywordIndex;
import com.elralio.aide.service.governance.MemoryDiagnosticService;
import com.elralio.aide.service.map.AmapService;
import com.elralio.aide.service.map.MapMarker;
import com.elralio.aide.service.map.RoutePlanner;
import com.elralio.aide.service.memory.DriverUuidStore;
import com.elralio.aide.service.memory.GuideHintService;
import com.elralio.aide.service.memory.MemoryContextService;
import com.elralio.aide.service.memory.MemoryEvolutionEngine;
import com.elralio.aide.service.memory.MemoryQueryEngine;
import com.elralio.aide.service.memory.MemoryWriteEngine;
import com.elralio.aide.service.ocr.BatchOcrPreprocessor;
import com.elralio.aide.service.ocr.CloudOcrModel;
import com.elralio.aide.service.ocr.LlmOcrEngine;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.service.ocr.PaddleEnginePool;
import com.elralio.aide.service.ocr.PaddleOcrEngine;
import com.elralio.aide.service.ocr.VlOcrCacheManager;
import com.elralio.aide.service.profit.ComplianceRules;
import com.elralio.aide.service.profit.EstimationConstants;
import com.elralio.aide.service.profit.LedgerService;
import com.elralio.aide.service.profit.MonthlyCommissionReport;
import com.elralio.aide.service.profit.PlatformComparisonBuilder;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.retry.DoubleWriteService;
import com.elralio.aide.service.retry.RetryQueueService;
import com.elralio.aide.service.sync.RecordSyncer;
import com.elralio.aide.service.voice.AudioPreprocessor;
import com.elralio.aide.service.voice.CloudAsrService;
import com.elralio.aide.service.voice.CloudConfigManager;
import com.elralio.aide.service.voice.CloudTtsService;
import com.elralio.aide.service.voice.DialogStateManager;
import com.elralio.aide.service.voice.IntentRouter;
import com.elralio.aide.service.voice.MemoryBridge;
import com.elralio.aide.service.voice.OfflineAsrService;
import com.elralio.aide.service.voice.OfflineTtsService;
import com.elralio.aide.service.voice.RobustAudioPreprocessor;
import com.elralio.aide.service.voice.RuleEngine;
import com.elralio.aide.service.voice.SafetyFilter;
import com.elralio.aide.service.voice.SystemCapabilityWhitelist;
import com.elralio.aide.service.voice.VoiceBargeInInterceptor;
import com.elralio.aide.service.voice.VoiceOrchestrator;
import com.elralio.aide.service.voice.VoicePortal;
import com.elralio.aide.ui.profit.DailyProfitService;
import com.elralio.aide.ui.profit.ProfitInputs;

import compliance.ComplianceGuard;
import compliance.DataDesensitizer;

import costcontrol.CostControlService;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import app.driver.DriverStateMachine;

import zalleria.FloatingWindowManager;

import java.util.concurrent.TimeUnit;

import app.points.PointsConfig;
import app.points.PointsInfoResolver;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import t8.c1_2;
import t8.e1_2;

/**
 * Switching provider that builds the singleton bound to each id.
 */
public final class SingletonProvider implements o7.c_2 {
  /**
   * Shared component that every case reads its dependencies and context from; one instance backs
   * all providers built over it.
   */
  private final SingletonComponentImpl singletonCImpl;

  /**
   * Fixed at construction and selects the single case that get() builds; valid values are 0
   * through 59.
   */
  private final int id;

  /**
   * Each binding gets its own instance of this class with a distinct id, so one switch serves all
   * singletons instead of one provider class per type.
   */
  public SingletonProvider(SingletonComponentImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  /**
   * The result is typed as Object; callers cast it to the type bound to this id, so an id must
   * never be reused for a different type.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Object get() {
    // This method caches nothing: every call constructs a new object, and dependencies are fetched
    // through the component's providers rather than built inline.
    switch (id) {
      case 0: {
        return new FeatureManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getApiServiceProvider.get());
      }
      case 1: {
        // The token manager is fetched once here so that the access token provider and the auth
        // header interceptor share the same instance.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        TokenManager tokenManager = singletonCImpl.getTokenManagerProvider.get();
        TokenRefreshInterceptor tokenRefreshInterceptor = singletonCImpl.getTokenRefreshInterceptorProvider.get();
        c1_2 clientBuilder = new c1_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Three timeouts of 30, 200 and 120 seconds are passed to c, J and K in that order.
        clientBuilder.c(30L, unit);
        clientBuilder.J(200L, unit);
        clientBuilder.K(120L, unit);
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(tokenManager);
        // Interceptors are registered through a(...) in the order written, so moving a line
        // changes the order in which they are added.
        clientBuilder.a(new AuthInterceptor(context, accessTokenProvider));
        clientBuilder.a(tokenRefreshInterceptor);
        clientBuilder.a(new AuthHeaderInterceptor(tokenManager));
        clientBuilder.a(new DeviceFingerprintInterceptor(context));
        i9.d_2 loggingInterceptor = new i9.d_2();
        loggingInterceptor.a(i9.a_2.NONE);
        clientBuilder.a(loggingInterceptor);
        // The client is built only after every interceptor is added; anything added to
        // clientBuilder after this line is not part of it.
        e1_2 client = new e1_2(clientBuilder);
        // Converter registration comes before build(), and the resulting Retrofit instance is used
        // only to create the ApiService implementation.
        return new Retrofit.Builder().baseUrl("https://app-backend.example/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
      }
      case 2: {
        return new TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 3: {
        return new TokenRefreshInterceptor(singletonCImpl.getTokenManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 4: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        // The engine, pool, LLM engine and preprocessor come from their own providers, so they are
        // the same kind of objects that cases 5 to 8 build.
        PaddleOcrEngine paddle = singletonCImpl.getOcrEngineProvider.get();
        PaddleEnginePool paddlePool = singletonCImpl.getOcrEnginePoolProvider.get();
        LlmOcrEngine llm = singletonCImpl.getLlmOcrEngineProvider.get();
        BatchOcrPreprocessor batch = singletonCImpl.getBatchOcrPreprocessorProvider.get();
        ApiService apiService = singletonCImpl.getApiServiceProvider.get();
        TokenManager tokenManager = singletonCImpl.getTokenManagerProvider.get();
        // Runs before the service is constructed, so the cache manager is set up by the time the
        // service exists.
        VlOcrCacheManager.initialize();
        OcrService ocrService = new OcrService(paddle, paddlePool, llm, batch, apiService);
        // The context, token provider and cloud model are set after construction and before
        // return, so callers always receive a fully configured service.
        ocrService.attachContext(context);
        ocrService.setTokenProvider(new OcrTokenProvider(tokenManager));
        ocrService.setCloudModel(CloudOcrModel.QWEN_VL);
        return ocrService;
      }
      case 5: {
        return new PaddleOcrEngine(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 6: {
        // The pool wraps an engine obtained from the same provider that OcrService and
        // BatchOcrPreprocessor also use.
        return new PaddleEnginePool(singletonCImpl.getOcrEngineProvider.get());
      }
      case 7: {
        return new LlmOcrEngine();
      }
      case 8: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        BatchOcrPreprocessor batch = new BatchOcrPreprocessor(singletonCImpl.getOcrEngineProvider.get());
        // Initialized with the application context before being handed out; callers never see an
        // uninitialized preprocessor.
        batch.initialize(context);
        return batch;
      }
      case 9: {
        // DAOs come from component methods rather than providers; both services below receive the
        // order DAO and the retry queue DAO, in different argument orders.
        RetryQueueDao retryQueueDao = singletonCImpl.provideRetryQueueDao();
        OrderDao orderDao = singletonCImpl.provideOrderDao();
        return new RetryQueueService(orderDao, retryQueueDao);
      }
      case 10: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        // The key provider and the factory both receive the same application context.
        DatabaseKeyProvider keyProvider = new DatabaseKeyProvider(context);
        // The database is opened through the encrypted factory using the key from the provider
        // above, and the same instance is passed to e_2.k before being returned.
        AppDatabase database = EncryptedDatabaseFactory.INSTANCE.create(context, keyProvider);
        com.bumptech.glide.e_2.k(database);
        return database;
      }
      case 11: {
        return new MemoryDiagnosticService(singletonCImpl.provideCognitiveMemoryDao(), singletonCImpl.provideSettingsDao(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 12: {
        return new DriverUuidStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 13: {
        return new OrderRepository(singletonCImpl.provideOrderDao());
      }
      case 14: {
        return new RecordSyncer(singletonCImpl.getApiServiceProvider.get(), singletonCImpl.provideMileageRecordDao(), singletonCImpl.provideRefuelRecordDao(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 15: {
        // Pulls fifteen dependencies, including a skill map that buildVoiceSkillMap() rebuilds on
        // each call of this case; the argument order must match the VoiceOrchestrator constructor.
        return new VoiceOrchestrator(singletonCImpl.getVoicePortalProvider.get(), singletonCImpl.getCloudAsrServiceProvider.get(), singletonCImpl.getOfflineAsrServiceProvider.get(), singletonCImpl.getCloudTtsServiceProvider.get(), singletonCImpl.getOfflineTtsServiceProvider.get(), singletonCImpl.getIntentRouterProvider.get(), singletonCImpl.getCapabilityWhitelistProvider.get(), singletonCImpl.getSafetyFilterProvider.get(), singletonCImpl.getMemoryBridgeProvider.get(), singletonCImpl.getDialogStateManagerProvider.get(), singletonCImpl.provideConversationDao(), singletonCImpl.getDriverUuidProvider.get(), singletonCImpl.getCostControlProvider.get(), singletonCImpl.getCloudConfigManagerProvider.get(), singletonCImpl.buildVoiceSkillMap());
      }
      case 16: {
        return new VoicePortal(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getAudioPreprocessorProvider.get(), singletonCImpl.getRobustAudioPreprocessorProvider.get(), singletonCImpl.getBargeInInterceptorProvider.get());
      }
      case 17: {
        return new AudioPreprocessor();
      }
      case 18: {
        return new RobustAudioPreprocessor();
      }
      case 19: {
        return new VoiceBargeInInterceptor();
      }
      case 20: {
        // Cloud ASR and cloud TTS (case 24) take the cost control service and cloud config manager
        // from the same providers as the orchestrator and intent router.
        return new CloudAsrService(singletonCImpl.getCostControlProvider.get(), singletonCImpl.getCloudConfigManagerProvider.get());
      }
      case 21: {
        return new CostControlService();
      }
      case 22: {
        return new CloudConfigManager();
      }
      case 23: {
        return new OfflineAsrService();
      }
      case 24: {
        return new CloudTtsService(singletonCImpl.getCostControlProvider.get(), singletonCImpl.getCloudConfigManagerProvider.get());
      }
      case 25: {
        return new OfflineTtsService();
      }
      case 26: {
        return new IntentRouter(singletonCImpl.getRuleEngineProvider.get(), singletonCImpl.getLlmServiceProvider.get(), singletonCImpl.getCostControlProvider.get());
      }
      case 27: {
        return new RuleEngine();
      }
      case 28: {
        return new LlmService();
      }
      case 29: {
        return new SystemCapabilityWhitelist();
      }
      case 30: {
        // Built on the capability whitelist from its provider, the same source the orchestrator
        // receives directly.
        return new SafetyFilter(singletonCImpl.getCapabilityWhitelistProvider.get());
      }
      case 31: {
        return new MemoryBridge(singletonCImpl.provideCognitiveMemoryDao(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 32: {
        return new DialogStateManager();
      }
      case 33: {
        return new DriverStateMachine();
      }
      case 34: {
        return new ProfitDefaults();
      }
      case 35: {
        return new MonthlyCommissionReport(singletonCImpl.getLedgerServiceProvider.get(), singletonCImpl.getDataDesensitizerProvider.get());
      }
      case 36: {
        return new LedgerService();
      }
      case 37: {
        return new DataDesensitizer(singletonCImpl.getComplianceGuardProvider.get());
      }
      case 38: {
        return new ComplianceGuard();
      }
      case 39: {
        return new PointsInfoResolver(singletonCImpl.getPointsConfigEngineProvider.get());
      }
      case 40: {
        return new PointsConfig();
      }
      case 41: {
        return new PlatformComparisonBuilder();
      }
      case 42: {
        return new PlatformKeywordIndex();
      }
      case 43: {
        return new RoutePlanner();
      }
      case 44: {
        return new EstimationConstants();
      }
      case 45: {
        return new ComplianceRules();
      }
      case 46: {
        // Depends on the memory context service, which in turn pulls the query, write and
        // evolution engines.
        return new GuideHintService(singletonCImpl.getMemoryContextServiceProvider.get(), singletonCImpl.provideCognitiveMemoryDao(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 47: {
        return new MemoryContextService(singletonCImpl.getMemoryQueryEngineProvider.get(), singletonCImpl.getMemoryWriteEngineProvider.get(), singletonCImpl.getMemoryEvolutionEngineProvider.get(), singletonCImpl.provideSystemIdentityDao(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 48: {
        // Both the query engine and the evolution engine (case 50) depend on the memory diagnostic
        // service.
        return new MemoryQueryEngine(singletonCImpl.provideCognitiveMemoryDao(), singletonCImpl.provideOrderDao(), singletonCImpl.provideProfitDao(), singletonCImpl.provideSettingsDao(), singletonCImpl.getMemoryDiagnosticServiceProvider.get());
      }
      case 49: {
        return new MemoryWriteEngine(singletonCImpl.provideCognitiveMemoryDao());
      }
      case 50: {
        return new MemoryEvolutionEngine(singletonCImpl.provideCognitiveMemoryDao(), singletonCImpl.getMemoryDiagnosticServiceProvider.get());
      }
      case 51: {
        return new CognitiveMemoryRepository(singletonCImpl.provideCognitiveMemoryDao());
      }
      case 52: {
        return new DraftOrderRepository(singletonCImpl.provideDraftOrderDao(), singletonCImpl.provideOrderDao());
      }
      case 53: {
        // The profit calculator is created fresh through createProfitCalculator() on each call,
        // unlike the other arguments, which come from providers.
        return new DailyProfitService(singletonCImpl.createProfitCalculator(), singletonCImpl.getProfitInputsProvider.get(), singletonCImpl.getApiServiceProvider.get(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 54: {
        return new ProfitInputs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getApiServiceProvider.get(), singletonCImpl.getDriverUuidProvider.get());
      }
      case 55: {
        return new DoubleWriteService(singletonCImpl.provideOrderDao(), singletonCImpl.provideRetryQueueDao());
      }
      case 56: {
        return new ProfitRepository(singletonCImpl.provideProfitDao(), singletonCImpl.provideOrderDao());
      }
      case 57: {
        return new AmapService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 58: {
        return new MapMarker();
      }
      case 59: {
        return new FloatingWindowManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideZalleRiaRecordDao(), singletonCImpl.getApiServiceProvider.get());
      }
      // Any id outside 0 to 59 means a provider was constructed with a value that has no binding;
      // the id is carried in the error.
      default: throw new AssertionError(id);
    }
  }
}
