/*
 * Implements the fragment-level component. Each inject method fills one fragment's public fields
 * from SingletonComponentImpl's providers and DAO methods. ViewModel factory requests are passed
 * up to the owning activity component. The three parent references are fixed at construction and
 * handed, together with this component, to builders for views inside fragments. Method names do
 * not always match the type they take: injectProfitDialog takes AdviceFragment and
 * injectOrderSubmitTarget takes OrderListFragment.
 */
package com.elralio.aide;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.repository.DraftOrderRepository;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.service.memory.DriverUuidStore;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.ui.feedback.FeedbackHistoryFragment;
import com.elralio.aide.ui.order.OrderDetailFragment;
import com.elralio.aide.ui.order.OrderListFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profile.InviteFragment;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.profit.DailyProfitService;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;
import com.elralio.aide.ui.profit.ProfitInputs;
import com.elralio.aide.ui.settings.SettingsFragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends AppFragmentComponent {
  /**
   * Source of every service, repository and DAO injected below.
   */
  private final SingletonComponentImpl singletonCImpl;

  /**
   * Used only to pass on to ViewWithFragmentComponentBuilderImpl.
   */
  private final ActivityRetainedComponentImpl activityRetainedCImpl;

  /**
   * Owning activity component; it supplies the ViewModel factory and is passed to view builders.
   */
  private final ActivityComponentImpl activityCImpl;

  /**
   * Alias of this, passed as the fragment parent to view builders.
   */
  private final FragmentComponentImpl fragmentCImpl = this;

  public FragmentComponentImpl(SingletonComponentImpl singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public void injectProfitDialog(AdviceFragment adviceFragment) {
    adviceFragment.calculator = SingletonComponentImpl.createProfitCalculator(singletonCImpl);
    adviceFragment.inputs = (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(singletonCImpl).get();
    adviceFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    adviceFragment.driverUUIDProvider = (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get();
    adviceFragment.aiAnalysisCacheDao = SingletonComponentImpl.provideAiAnalysisCacheDao(singletonCImpl);
    adviceFragment.ocrService = (OcrService) SingletonComponentImpl.getOcrServiceProvider(singletonCImpl).get();
    adviceFragment.mileageRecordDao = singletonCImpl.provideMileageRecordDao();
    adviceFragment.refuelRecordDao = singletonCImpl.provideRefuelRecordDao();
  }

  @Override
  public void injectFeedbackTarget(FeedbackHistoryFragment feedbackHistoryFragment) {
    feedbackHistoryFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectProfileTarget(InviteFragment inviteFragment) {
    inviteFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    inviteFragment.marginLoader = (DailyProfitService) SingletonComponentImpl.getProfitDayMarginLoaderProvider(singletonCImpl).get();
  }

  @Override
  public void injectOrderTarget(OrderDetailFragment orderDetailFragment) {
    orderDetailFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }

  @Override
  public void injectOrderSubmitTarget(OrderListFragment orderListFragment) {
    orderListFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    orderListFragment.ocrService = (OcrService) SingletonComponentImpl.getOcrServiceProvider(singletonCImpl).get();
    orderListFragment.orderRepository = (OrderRepository) SingletonComponentImpl.getOrderRepositoryProvider(singletonCImpl).get();
    orderListFragment.orderDao = singletonCImpl.provideOrderDao();
    orderListFragment.retryQueueDao = SingletonComponentImpl.provideRetryQueueDao(singletonCImpl);
    orderListFragment.chatMessageDao = SingletonComponentImpl.provideChatMessageDao(singletonCImpl);
  }

  @Override
  public void injectOrderRecognitionFragment(OrderRecognitionFragment orderRecognitionFragment) {
    orderRecognitionFragment.ocrService = (OcrService) SingletonComponentImpl.getOcrServiceProvider(singletonCImpl).get();
    orderRecognitionFragment.chatMessageDao = SingletonComponentImpl.provideChatMessageDao(singletonCImpl);
    orderRecognitionFragment.orderRepo = (DraftOrderRepository) SingletonComponentImpl.getOrderRepoProvider(singletonCImpl).get();
    orderRecognitionFragment.mileageRecordDao = singletonCImpl.provideMileageRecordDao();
    orderRecognitionFragment.refuelRecordDao = singletonCImpl.provideRefuelRecordDao();
    orderRecognitionFragment.driverUUIDProvider = (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get();
    orderRecognitionFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    orderRecognitionFragment.retryQueueDao = SingletonComponentImpl.provideRetryQueueDao(singletonCImpl);
    orderRecognitionFragment.orderDao = singletonCImpl.provideOrderDao();
    // Filled from the same provider as InviteFragment's marginLoader.
    orderRecognitionFragment.dayMarginLoader = (DailyProfitService) SingletonComponentImpl.getProfitDayMarginLoaderProvider(singletonCImpl).get();
    orderRecognitionFragment.profitInputs = (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(singletonCImpl).get();
  }

  @Override
  public void injectProfileFragment(ProfileFragment profileFragment) {
    profileFragment.orderDao = singletonCImpl.provideOrderDao();
    profileFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    profileFragment.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means fragments use the same ViewModel key set as their activity, with a new
    // factory on each call just as the activity makes.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public void injectProfitCalculationFragment(ProfitCalculationFragment profitCalculationFragment) {
    profitCalculationFragment.realProfitCalculator = SingletonComponentImpl.createProfitCalculator(singletonCImpl);
    profitCalculationFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    profitCalculationFragment.orderDao = singletonCImpl.provideOrderDao();
    profitCalculationFragment.driverUUIDProvider = (DriverUuidStore) SingletonComponentImpl.getDriverUuidProvider(singletonCImpl).get();
    profitCalculationFragment.aiAnalysisCacheDao = SingletonComponentImpl.provideAiAnalysisCacheDao(singletonCImpl);
    profitCalculationFragment.profitInputs = (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(singletonCImpl).get();
    profitCalculationFragment.ocrService = (OcrService) SingletonComponentImpl.getOcrServiceProvider(singletonCImpl).get();
    profitCalculationFragment.mileageRecordDao = singletonCImpl.provideMileageRecordDao();
    profitCalculationFragment.refuelRecordDao = singletonCImpl.provideRefuelRecordDao();
  }

  @Override
  public void injectSettingsTarget(SettingsFragment settingsFragment) {
    settingsFragment.apiService = (ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
    settingsFragment.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // Each call makes a new builder carrying all four levels, so a view built inside this fragment
    // can reach fragment, activity, retained and application bindings.
    return new ViewWithFragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
  }
}
