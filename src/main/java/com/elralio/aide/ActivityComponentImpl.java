/*
 * Implements the activity-level component. Each inject method fills the public fields of one
 * activity with values taken from SingletonComponentImpl's provider getters. The builder methods
 * pass this component's parents on to the fragment, view and view model components. The object
 * holds the application-wide component and the retained component it was created under, and
 * neither reference changes after construction.
 */
package com.elralio.aide;

import android.content.Context;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.feature.CityWaitingActivity;
import com.elralio.aide.feature.FeatureManager;
import com.elralio.aide.service.governance.MemoryDiagnosticService;
import com.elralio.aide.service.migration.SettingsMigration;
import com.elralio.aide.service.sync.RecordSyncer;
import com.elralio.aide.service.voice.CloudAsrService;
import com.elralio.aide.service.voice.CloudTtsService;
import com.elralio.aide.service.voice.OfflineAsrService;
import com.elralio.aide.service.voice.VoiceOrchestrator;
import com.elralio.aide.service.voice.VoicePortal;
import com.elralio.aide.ui.auth.InfoCollectionActivity;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.device.DeviceManagerActivity;
import com.elralio.aide.ui.diagnostic.MemoryDiagnosticActivity;
import com.elralio.aide.ui.heat.HeatMapActivity;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.reservation.CreateReservationActivity;
import com.elralio.aide.ui.settings.ChangePhoneActivity;
import com.elralio.aide.ui.settings.PersonalInfoCenterActivity;
import com.elralio.aide.ui.splash.SplashActivity;
import com.elralio.aide.ui.subscription.SubscriptionActivity;
import com.elralio.aide.ui.subscription.SubscriptionConfirmActivity;
import com.elralio.aide.ui.voice.VoiceAssistantActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
  /**
   * Application-wide component; every inject method reads its providers through
   * SingletonComponentImpl's static getters, passing this reference.
   */
  private final SingletonComponentImpl singletonCImpl;

  /**
   * Retained component this activity component sits under; it is used only to hand to child
   * builders.
   */
  private final ActivityRetainedComponentImpl activityRetainedCImpl;

  /**
   * Alias of this, passed to child builders as the activity parent alongside the other two
   * references.
   */
  private final ActivityComponentImpl activityCImpl = this;

  /**
   * Neither parent is null-checked here; both are stored as given.
   */
  public ActivityComponentImpl(
      SingletonComponentImpl singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  /**
   * Like every inject method here, this assigns directly to fields of a class in another package,
   * so each target field must stay public; each provider value is cast to the field's declared
   * type.
   */
  @Override
  public void injectChangePhoneActivity(ChangePhoneActivity changePhoneActivity) {
    changePhoneActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectCityWaitingActivity(CityWaitingActivity cityWaitingActivity) {
    cityWaitingActivity.featureManager = (FeatureManager) SingletonComponentImpl.getFeatureManagerProvider(singletonCImpl).get();
  }

  @Override
  public void injectCreateReservationActivity(CreateReservationActivity createReservationActivity) {
    createReservationActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectDeviceManagerActivity(DeviceManagerActivity deviceManagerActivity) {
    // The device manager receives only the TokenManager, not ApiService.
    deviceManagerActivity.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public void injectHeatMapActivity(HeatMapActivity heatMapActivity) {
    heatMapActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectInfoCollectionActivity(InfoCollectionActivity infoCollectionActivity) {
    // Login-related screens take both ApiService and TokenManager, each from its own provider get
    // call.
    infoCollectionActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    infoCollectionActivity.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a new builder carrying all three parent references; the fragment itself is
    // set on the builder afterwards, before build.
    return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    loginActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    loginActivity.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Pairs the ViewModel key map with a new ViewModelComponentBuilderImpl; both the map and the
    // builder are created fresh on every call.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // ViewModel components sit under the retained component, so only the singleton and retained
    // parents are passed, never this activity component.
    return new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The builder is sized for the 17 entries that follow.
    MapBuilder<String, Boolean> keys = MapBuilder.newMapBuilder(17);
    // Keys are fully qualified class names held as strings, each mapped to true; for example, a
    // lookup for the OrderViewModel class matches the key
    // "com.elralio.aide.viewmodel.OrderViewModel" nine lines down.
    keys.put("com.elralio.aide.ui.knowledge.AskViewModel", true);
    keys.put("com.elralio.aide.ui.reservation.CreateReservationViewModel", true);
    keys.put("com.elralio.aide.ui.device.DeviceManagerViewModel", true);
    keys.put("com.elralio.aide.ui.feedback.FeedbackViewModel", true);
    keys.put("com.elralio.aide.ui.im.FriendViewModel", true);
    keys.put("com.elralio.aide.ui.growth.GrowthBoardViewModel", true);
    keys.put("com.elralio.aide.ui.news.NewsViewModel", true);
    keys.put("com.elralio.aide.ui.order.OrderRecognitionViewModel", true);
    keys.put("com.elralio.aide.ui.order.OrderSubmitViewModel", true);
    keys.put("com.elralio.aide.viewmodel.OrderViewModel", true);
    keys.put("com.elralio.aide.ui.points.PointsRecordViewModel", true);
    keys.put("com.elralio.aide.ui.profile.ProfileViewModel", true);
    keys.put("com.elralio.aide.ui.profit.ProfitCalculationViewModel", true);
    keys.put("com.elralio.aide.viewmodel.ProfitViewModel", true);
    keys.put("com.elralio.aide.ui.reservation.ReservationListViewModel", true);
    keys.put("com.elralio.aide.ui.map.RouteMapViewModel", true);
    keys.put("com.elralio.aide.ui.strategy.StrategyViewModel", true);
    // LazyClassKeyMap presents the string-keyed map as one keyed by Class, matching a Class by its
    // name, so building the map needs none of the listed classes loaded.
    return LazyClassKeyMap.of(keys.build());
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // MainActivity gets four dependencies; the RecordSyncer comes from the provider named for
    // punch resync and lands in punchResync.
    mainActivity.orderRepository = (OrderRepository) SingletonComponentImpl.getOrderRepositoryProvider(singletonCImpl).get();
    mainActivity.featureManager = (FeatureManager) SingletonComponentImpl.getFeatureManagerProvider(singletonCImpl).get();
    mainActivity.punchResync = (RecordSyncer) SingletonComponentImpl.getPunchResyncProvider(singletonCImpl).get();
    mainActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectMemoryDiagnosticActivity(MemoryDiagnosticActivity memoryDiagnosticActivity) {
    memoryDiagnosticActivity.diagnosticService = (MemoryDiagnosticService) SingletonComponentImpl.getMemoryDiagnosticServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectPersonalInfoCenterActivity(PersonalInfoCenterActivity personalInfoCenterActivity) {
    personalInfoCenterActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivity.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
    splashActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    // Besides the two plain fields, a SettingsMigration is built here rather than taken from a
    // provider, from an ApiService obtained through a second get call and the application Context;
    // a new migration object is made on every injection.
    ApiService service = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    // The Context comes from the singleton component's ApplicationContextModule, so it is the
    // application context and not the splash activity being injected.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
    splashActivity.settingsMigrationHelper = new SettingsMigration(context, service);
  }

  @Override
  public void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity) {
    subscriptionActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectSubscriptionConfirmActivity(SubscriptionConfirmActivity subscriptionConfirmActivity) {
    subscriptionConfirmActivity.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectVoiceAssistantActivity(VoiceAssistantActivity voiceAssistantActivity) {
    // The voice screen takes five voice services, each from its own singleton provider.
    voiceAssistantActivity.voiceOrchestrator = (VoiceOrchestrator) SingletonComponentImpl.getVoiceOrchestratorProvider(singletonCImpl).get();
    voiceAssistantActivity.voicePortal = (VoicePortal) SingletonComponentImpl.getVoicePortalProvider(singletonCImpl).get();
    voiceAssistantActivity.cloudAsrService = (CloudAsrService) SingletonComponentImpl.getCloudAsrServiceProvider(singletonCImpl).get();
    voiceAssistantActivity.offlineAsrService = (OfflineAsrService) SingletonComponentImpl.getOfflineAsrServiceProvider(singletonCImpl).get();
    voiceAssistantActivity.cloudTtsService = (CloudTtsService) SingletonComponentImpl.getCloudTtsServiceProvider(singletonCImpl).get();
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Mirrors fragmentComponentBuilder: a new builder per call with all three parents, with the
    // view supplied to the builder later.
    return new ViewComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }
}
