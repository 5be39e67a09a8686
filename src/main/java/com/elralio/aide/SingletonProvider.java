/*
 * Maps each integer id to the construction of one application-wide object, so one provider class
 * can serve every binding of the component. get() switches on the id fixed at construction. Each
 * branch either calls a constructor directly or first pulls its dependencies from
 * SingletonComponentImpl's other providers and DAO helpers, so building one object can set off
 * builds of others; case 4, for example, requests the OCR engine, pool, LLM engine, preprocessor,
 * API service and token manager. The id numbering must match the ids the component passes in, and
 * an id outside 0 to 59 throws AssertionError.
 */
package com.elralio.aide;

import android.content.Context;

import com.elralio.aide.data.local.AppDatabase;
import com.elralio.aide.data.local.DatabaseKeyProvider;
import com.elralio.aide.data.local.EncryptedDatabaseFactory;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.AuthInterceptor;
import com.elralio.aide.data.remote.BackendHost;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.remote.TokenRefreshInterceptor;
import com.elralio.aide.data.repository.CognitiveMemoryRepository;
import com.elralio.aide.data.repository.DraftOrderRepository;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.data.repository.ProfitRepository;
import com.elralio.aide.di.AuthHeaderInterceptor;
import com.elralio.aide.di.DeviceFingerprintInterceptor;
import com.elralio.aide.di.RefreshTokenPresentProviderKt;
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
import com.elralio.aide.service.memory.CognitiveMemoryCleaner;
import com.elralio.aide.service.memory.MemoryContextRepository;
import com.elralio.aide.service.ocr.BatchOcrPreprocessor;
import com.elralio.aide.service.ocr.CloudOcrModel;
import com.elralio.aide.service.ocr.LlmOcrEngine;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.service.ocr.PaddleEnginePool;
import com.elralio.aide.service.ocr.PaddleOcrEngine;
import com.elralio.aide.service.ocr.VlOcrCacheManager;
import com.elralio.aide.service.profit.ComplianceRules;
import com.elralio.aide.service.profit.EstimationConstants;
import com.elralio.aide.service.profit.MonthlyCommissionReport;
import com.elralio.aide.service.profit.PlatformComparisonBuilder;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.profit.ProfitFormatter;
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
import dagger.internal.Preconditions;

import app.driver.DriverStateMachine;

import zalleria.FloatingWindowManager;

import java.util.concurrent.TimeUnit;

import app.points.PointsConfig;
import app.points.PointsInfoResolver;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Switching provider that builds the singleton bound to each id.
 */
public final class SingletonProvider implements Provider<Object> {
  /**
   * Component that supplies the application context module, the DAO helpers and the sibling
   * providers every branch reads; many providers can share one component.
   */
  private final SingletonComponentImpl singletonCImpl;

  /**
   * Chooses the single switch branch that get() runs; it is set once in the constructor and never
   * changes.
   */
  private final int id;

  /**
   * The id is not checked here, so an unknown id only fails later, when get() reaches the default
   * branch.
   */
  public SingletonProvider(SingletonComponentImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  /**
   * Returns Object, so callers cast the result; every cast inside the branches depends on each
   * provider getter yielding the type named in that cast, and a mismatch surfaces as a
   * ClassCastException at that cast.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Object get() {
    // This method caches nothing: every call constructs a new object (SingletonComponentImpl wraps
    // each provider in a DoubleCheck, so each binding is built once), and dependencies are fetched
    // through the component's providers rather than built inline.
    switch (id) {
      // Requesting the API service here means building a FeatureManager can also build the whole
      // HTTP client and Retrofit chain of case 1 through that provider.
      case 0: {
        return new FeatureManager(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get());
      }
      // Builds the Retrofit API service: an OkHttp client with timeouts and an interceptor chain,
      // a base URL, and a Gson converter.
      case 1: {
        // The token manager is fetched once here so that the refresh-token check and the auth
        // header interceptor share the same instance.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        TokenManager tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
        TokenRefreshInterceptor tokenRefreshInterceptor = (TokenRefreshInterceptor) SingletonComponentImpl.getTokenRefreshInterceptorProvider(singletonCImpl).get();
        // A fresh builder is made on each run of this branch, so no client settings are shared
        // with other OkHttp clients.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write timeouts of 30, 200 and 120 seconds.
        clientBuilder.connectTimeout(30L, unit);
        // OkHttp applies the read timeout to each socket read, not to the whole call, so a
        // response that keeps sending bytes at least every 200 seconds is never cut off by it.
        clientBuilder.readTimeout(200L, unit);
        clientBuilder.writeTimeout(120L, unit);
        // The refresh-token check is handed over as a function, not a fixed boolean, so
        // AuthInterceptor can invoke it against the token manager whenever it runs.
        Function0<Boolean> hasRefreshableSession = RefreshTokenPresentProviderKt.refreshTokenPresentProvider(tokenManager);
        // Interceptors are registered through addInterceptor(...) in the order written, so moving a
        // line changes the order in which they are added.
        clientBuilder.addInterceptor(new AuthInterceptor(context, hasRefreshableSession));
        // The same TokenRefreshInterceptor the component hands out elsewhere is reused here, not a
        // new one.
        clientBuilder.addInterceptor(tokenRefreshInterceptor);
        // AuthHeaderInterceptor receives the token manager fetched above, the same object passed
        // to the refresh-token check.
        clientBuilder.addInterceptor(new AuthHeaderInterceptor(tokenManager));
        clientBuilder.addInterceptor(new DeviceFingerprintInterceptor(context));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // The resolved string becomes the Retrofit base URL, and Retrofit rejects a base URL whose
        // path does not end in a slash; Gson handles request and response bodies, and create
        // returns an implementation of the ApiService interface.
        return new Retrofit.Builder().baseUrl(BackendHost.resolve("https://app-backend.example/")).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
      }
      case 2: {
        // Needs only the application context, so it has no ordering dependency on any other case.
        return new TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 3: {
        // Takes the token manager through its provider, so it holds the same instance that case 1
        // passes to its auth interceptors.
        return new TokenRefreshInterceptor((TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get(), ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)));
      }
      case 4: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        // The Paddle engine, the pool of case 6 and the preprocessor of case 8 all take the engine
        // through the same provider getter.
        PaddleOcrEngine paddle = (PaddleOcrEngine) SingletonComponentImpl.getOcrEngineProvider(singletonCImpl).get();
        PaddleEnginePool paddlePool = (PaddleEnginePool) SingletonComponentImpl.getOcrEnginePoolProvider(singletonCImpl).get();
        LlmOcrEngine llm = (LlmOcrEngine) SingletonComponentImpl.getLlmOcrEngineProvider(singletonCImpl).get();
        BatchOcrPreprocessor batch = (BatchOcrPreprocessor) SingletonComponentImpl.getBatchOcrPreprocessorProvider(singletonCImpl).get();
        ApiService apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
        TokenManager tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
        // The static cache manager is initialized before the OcrService is constructed; this call
        // repeats each time this branch runs.
        VlOcrCacheManager.initialize(context);
        // The setters below run after construction but before the return, so whoever receives the
        // OcrService gets it with context, token provider and cloud model already set.
        OcrService ocrService = new OcrService(paddle, paddlePool, llm, batch, apiService);
        ocrService.attachContext(context);
        // Token access is wrapped in OcrTokenProvider around the shared token manager, not passed
        // as the raw TokenManager.
        ocrService.setTokenProvider(new OcrTokenProvider(tokenManager));
        // The cloud model is fixed here to a single enum constant, not read from any setting.
        ocrService.setCloudModel(CloudOcrModel.QWEN_VL);
        return ocrService;
      }
      case 5: {
        return new PaddleOcrEngine(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 6: {
        // The pool is built around the engine obtained from the OCR engine provider.
        return new PaddleEnginePool((PaddleOcrEngine) SingletonComponentImpl.getOcrEngineProvider(singletonCImpl).get());
      }
      case 7: {
        return new LlmOcrEngine();
      }
      case 8: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        BatchOcrPreprocessor batch = new BatchOcrPreprocessor((PaddleOcrEngine) SingletonComponentImpl.getOcrEngineProvider(singletonCImpl).get());
        // initialize(context) runs before the preprocessor is returned, so no caller receives it
        // uninitialized.
        batch.initialize(context);
        return batch;
      }
      case 9: {
        // The retry queue DAO comes from a static helper and the order DAO from an instance
        // method; case 55 asks for the same two DAOs.
        RetryQueueDao retryQueueDao = SingletonComponentImpl.provideRetryQueueDao(singletonCImpl);
        OrderDao orderDao = singletonCImpl.provideOrderDao();
        return new RetryQueueService(orderDao, retryQueueDao);
      }
      case 10: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        // A new key provider is built on each run of this branch; it is used only to open the
        // database and is not kept.
        DatabaseKeyProvider keyProvider = new DatabaseKeyProvider(context);
        // The database is opened through the encrypted factory using the key from the provider
        // above, and the same instance is null-checked before being returned.
        AppDatabase database = EncryptedDatabaseFactory.INSTANCE.create(context, keyProvider);
        // Dagger's check throws NullPointerException if the factory returned null, so a null
        // database is never returned from this provider.
        Preconditions.checkNotNullFromProvides(database);
        return database;
      }
      case 11: {
        // Combines the cognitive memory and settings DAOs with the shared driver id store.
        return new MemoryDiagnosticService(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl), SingletonComponentImpl.provideSettingsDao(singletonCImpl), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 12: {
        // Driver id store shared by the diagnostic, sync, voice, memory and profit branches
        // through the driver id provider.
        return new DriverUuidStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 13: {
        return new OrderRepository(singletonCImpl.provideOrderDao());
      }
      case 14: {
        // Combines the API service, the mileage and refuel record DAOs and the driver id store.
        return new RecordSyncer((ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get(), singletonCImpl.provideMileageRecordDao(), singletonCImpl.provideRefuelRecordDao(), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 15: {
        // Fifteen arguments, passed positionally, so their order must match the VoiceOrchestrator
        // constructor; building it can pull in the voice chain of cases 16 to 32, plus the cost
        // control and config objects also given to the cloud ASR and TTS services.
        return new VoiceOrchestrator((VoicePortal) SingletonComponentImpl.getVoicePortalProvider(singletonCImpl).get(), (CloudAsrService) SingletonComponentImpl.getCloudAsrServiceProvider(singletonCImpl).get(), (OfflineAsrService) SingletonComponentImpl.getOfflineAsrServiceProvider(singletonCImpl).get(), (CloudTtsService) SingletonComponentImpl.getCloudTtsServiceProvider(singletonCImpl).get(), (OfflineTtsService) SingletonComponentImpl.getOfflineTtsServiceProvider(singletonCImpl).get(), (IntentRouter) SingletonComponentImpl.getIntentRouterProvider(singletonCImpl).get(), (SystemCapabilityWhitelist) SingletonComponentImpl.getSystemCapabilityWhitelistProvider(singletonCImpl).get(), (SafetyFilter) SingletonComponentImpl.getSafetyFilterProvider(singletonCImpl).get(), (MemoryBridge) SingletonComponentImpl.getMemoryBridgeProvider(singletonCImpl).get(), (DialogStateManager) SingletonComponentImpl.getDialogStateManagerProvider(singletonCImpl).get(), SingletonComponentImpl.provideConversationDao(singletonCImpl), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get(), (CostControlService) SingletonComponentImpl.getCostControlProvider(singletonCImpl).get(), (CloudConfigManager) SingletonComponentImpl.getCloudConfigManagerProvider(singletonCImpl).get(), SingletonComponentImpl.buildVoiceSkillMap(singletonCImpl));
      }
      case 16: {
        // Receives the three audio components built with no arguments in cases 17, 18 and 19.
        return new VoicePortal(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), (AudioPreprocessor) SingletonComponentImpl.getAudioPreprocessorProvider(singletonCImpl).get(), (RobustAudioPreprocessor) SingletonComponentImpl.getRobustAudioPreprocessorProvider(singletonCImpl).get(), (VoiceBargeInInterceptor) SingletonComponentImpl.getBargeInInterceptorProvider(singletonCImpl).get());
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
        // Cloud ASR and cloud TTS (case 24) both take cost control and cloud config through the
        // same providers.
        return new CloudAsrService((CostControlService) SingletonComponentImpl.getCostControlProvider(singletonCImpl).get(), (CloudConfigManager) SingletonComponentImpl.getCloudConfigManagerProvider(singletonCImpl).get());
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
        return new CloudTtsService((CostControlService) SingletonComponentImpl.getCostControlProvider(singletonCImpl).get(), (CloudConfigManager) SingletonComponentImpl.getCloudConfigManagerProvider(singletonCImpl).get());
      }
      case 25: {
        return new OfflineTtsService();
      }
      case 26: {
        // Routes intents with the rule engine, the LLM service and cost control.
        return new IntentRouter((RuleEngine) SingletonComponentImpl.getRuleEngineProvider(singletonCImpl).get(), (LlmService) SingletonComponentImpl.getLlmServiceProvider(singletonCImpl).get(), (CostControlService) SingletonComponentImpl.getCostControlProvider(singletonCImpl).get());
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
        // The filter gets the whitelist through the same provider that also feeds
        // VoiceOrchestrator.
        return new SafetyFilter((SystemCapabilityWhitelist) SingletonComponentImpl.getSystemCapabilityWhitelistProvider(singletonCImpl).get());
      }
      case 31: {
        // Memory bridge over the cognitive memory DAO, keyed by the shared driver id store.
        return new MemoryBridge(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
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
        // The object from the ledger service provider is cast to ProfitFormatter, and the
        // desensitizer comes from case 37's chain.
        return new MonthlyCommissionReport((ProfitFormatter) SingletonComponentImpl.getLedgerServiceProvider(singletonCImpl).get(), (DataDesensitizer) SingletonComponentImpl.getDataDesensitizerProvider(singletonCImpl).get());
      }
      case 36: {
        return new ProfitFormatter();
      }
      case 37: {
        // The desensitizer depends on the ComplianceGuard of case 38, fetched through its
        // provider.
        return new DataDesensitizer((ComplianceGuard) SingletonComponentImpl.getComplianceGuardProvider(singletonCImpl).get());
      }
      case 38: {
        return new ComplianceGuard();
      }
      case 39: {
        // The resolver takes the PointsConfig object from the points config engine provider.
        return new PointsInfoResolver((PointsConfig) SingletonComponentImpl.getPointsConfigEngineProvider(singletonCImpl).get());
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
        // Guide hints need the memory context service, so this branch can build the chain of cases
        // 47 to 50 and, through it, the diagnostic service.
        return new GuideHintService((MemoryContextService) SingletonComponentImpl.getMemoryContextServiceProvider(singletonCImpl).get(), SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 47: {
        // The fully qualified name picks the memory package CognitiveMemoryRepository; the
        // imported class of the same simple name, from the repository package, is the one built in
        // case 51.
        return new MemoryContextService((MemoryContextRepository) SingletonComponentImpl.getMemoryQueryEngineProvider(singletonCImpl).get(), (com.elralio.aide.service.memory.CognitiveMemoryRepository) SingletonComponentImpl.getMemoryWriteEngineProvider(singletonCImpl).get(), (CognitiveMemoryCleaner) SingletonComponentImpl.getMemoryEvolutionEngineProvider(singletonCImpl).get(), SingletonComponentImpl.provideSystemIdentityDao(singletonCImpl), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 48: {
        // Reads the cognitive memory, order, profit and settings DAOs and reports through the
        // diagnostic service of case 11.
        return new MemoryContextRepository(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl), singletonCImpl.provideOrderDao(), SingletonComponentImpl.provideProfitDao(singletonCImpl), SingletonComponentImpl.provideSettingsDao(singletonCImpl), (MemoryDiagnosticService) SingletonComponentImpl.getMemoryDiagnosticServiceProvider(singletonCImpl).get());
      }
      case 49: {
        // Memory package repository over the cognitive memory DAO helper that case 51 also uses.
        return new com.elralio.aide.service.memory.CognitiveMemoryRepository(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl));
      }
      case 50: {
        // The cleaner shares the diagnostic service provider with the memory context repository.
        return new CognitiveMemoryCleaner(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl), (MemoryDiagnosticService) SingletonComponentImpl.getMemoryDiagnosticServiceProvider(singletonCImpl).get());
      }
      case 51: {
        // Imported repository package type, separate from the memory package class of the same
        // name in case 49.
        return new CognitiveMemoryRepository(SingletonComponentImpl.provideCognitiveMemoryDao(singletonCImpl));
      }
      case 52: {
        // Combines the draft order DAO with the order DAO.
        return new DraftOrderRepository(SingletonComponentImpl.provideDraftOrderDao(singletonCImpl), singletonCImpl.provideOrderDao());
      }
      case 53: {
        // The profit calculator comes from a helper call on the component, not from a provider,
        // while inputs, API service and driver id store come through providers.
        return new DailyProfitService(SingletonComponentImpl.createProfitCalculator(singletonCImpl), (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(singletonCImpl).get(), (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get(), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 54: {
        // Profit inputs take context, the API service and the driver id store.
        return new ProfitInputs(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get(), (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get());
      }
      case 55: {
        // Built from the same order and retry queue DAO helpers as the RetryQueueService of case
        // 9.
        return new DoubleWriteService(singletonCImpl.provideOrderDao(), SingletonComponentImpl.provideRetryQueueDao(singletonCImpl));
      }
      case 56: {
        // Combines the profit DAO with the order DAO.
        return new ProfitRepository(SingletonComponentImpl.provideProfitDao(singletonCImpl), singletonCImpl.provideOrderDao());
      }
      case 57: {
        // The map service needs only the application context.
        return new AmapService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }
      case 58: {
        return new MapMarker();
      }
      case 59: {
        // Takes context, the record DAO from provideZalleRiaRecordDao and the shared API service.
        return new FloatingWindowManager(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.provideZalleRiaRecordDao(), (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get());
      }
      // Any id without a case lands here; the AssertionError carries the offending id so the bad
      // mapping can be traced.
      default: throw new AssertionError(id);
    }
  }
}
