/*
 * Creates view models on demand: each instance stores one fixed id, and get() switches on it to
 * call the matching view model constructor, fetching every dependency from the singleton component
 * at call time. ViewModelComponentImpl makes one instance per view model with ids 0 to 16 and
 * places them in its view model map, so whenever that map's provider for a class is asked, this
 * switch runs.
 */
package com.elralio.aide;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.data.repository.ProfitRepository;
import com.elralio.aide.service.map.AmapService;
import com.elralio.aide.service.map.MapMarker;
import com.elralio.aide.service.memory.DriverUuidStore;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.profit.ProfitFormatter;
import com.elralio.aide.service.retry.DoubleWriteService;
import com.elralio.aide.ui.device.DeviceManagerViewModel;
import com.elralio.aide.ui.feedback.FeedbackViewModel;
import com.elralio.aide.ui.growth.GrowthBoardViewModel;
import com.elralio.aide.ui.im.FriendViewModel;
import com.elralio.aide.ui.knowledge.AskViewModel;
import com.elralio.aide.ui.map.RouteMapViewModel;
import com.elralio.aide.ui.news.NewsViewModel;
import com.elralio.aide.ui.order.OrderRecognitionViewModel;
import com.elralio.aide.ui.order.OrderSubmitViewModel;
import com.elralio.aide.ui.points.PointsRecordViewModel;
import com.elralio.aide.ui.profile.ProfileViewModel;
import com.elralio.aide.ui.profit.ProfitCalculationViewModel;
import com.elralio.aide.ui.reservation.CreateReservationViewModel;
import com.elralio.aide.ui.reservation.ReservationListViewModel;
import com.elralio.aide.ui.strategy.StrategyViewModel;
import com.elralio.aide.viewmodel.OrderViewModel;
import com.elralio.aide.viewmodel.ProfitViewModel;

import androidx.lifecycle.ViewModel;

import app.points.PointsInfoResolver;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;


public final class ViewModelSwitchingProvider
  implements inject.ViewModelFactoryProvider
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ViewModelComponentImpl viewModelCImpl;
  /**
   * Selects the branch in get(); it is not validated here, so an id outside 0 to 16 only surfaces
   * when get() is first called.
   */
  private final int id;
  
  /**
   * Holds the component references only; no dependency is fetched until get().
   */
  public ViewModelSwitchingProvider(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ViewModelComponentImpl viewModelCImpl, int id)
  {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.viewModelCImpl = viewModelCImpl;
    this.id = id;
  }
  
  // Creates the view model that belongs to this provider's id
  @Override
  public final ViewModel get()
  {
    // Each call constructs a new view model; nothing is cached in this class, so keeping one
    // instance per screen is left to the caller holding the result.
    switch (this.id)
    {
    case 0: 
      // Dependencies come from the singleton component's static accessors followed by get();
      // whether repeated calls share one ApiService depends on that provider, not on this switch.
      return new AskViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 1: 
      return new CreateReservationViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 2: 
      return new DeviceManagerViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 3: 
      // Unlike the other dependencies, the third argument (the feedback draft DAO) comes from a
      // direct method call rather than from a provider's get().
      return new FeedbackViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get(),
          (TokenManager)SingletonComponentImpl.getTokenManagerProvider(this.singletonCImpl).get(), SingletonComponentImpl.provideFeedbackDraftDao(this.singletonCImpl));
    case 4: 
      return new FriendViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 5: 
      // The Application argument is read from the singleton component's ApplicationContextModule
      // through Hilt's provideApplication.
      return new GrowthBoardViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
          (ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 6: 
      return new NewsViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 7: 
      return new OrderRecognitionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
          (OrderRepository)SingletonComponentImpl.getOrderRepositoryProvider(this.singletonCImpl).get(),
          (ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get(), (OcrService)SingletonComponentImpl.getOcrServiceProvider(this.singletonCImpl).get());
    case 8: 
      // Arguments are evaluated left to right, so the order repository is requested first and the
      // driver id store last; a failing provider stops creation before later ones are asked.
      return new OrderSubmitViewModel((OrderRepository)SingletonComponentImpl.getOrderRepositoryProvider(this.singletonCImpl).get(),
          (ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get(),
          (DoubleWriteService)SingletonComponentImpl.getDoubleWriteServiceProvider(this.singletonCImpl).get(),
          (DriverUuidStore)SingletonComponentImpl.getDriverUuidProvider(this.singletonCImpl).get());
    case 9: 
      return new OrderViewModel((OcrService)SingletonComponentImpl.getOcrServiceProvider(this.singletonCImpl).get(),
          (OrderRepository)SingletonComponentImpl.getOrderRepositoryProvider(this.singletonCImpl).get(),
          (ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 10: 
      // PointsRecordViewModel and, in case 13, ProfitViewModel take no constructor arguments, so
      // they get nothing from the component.
      return new PointsRecordViewModel();
    case 11: 
      return new ProfileViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get(),
          (OrderRepository)SingletonComponentImpl.getOrderRepositoryProvider(this.singletonCImpl).get(),
          (PointsInfoResolver)SingletonComponentImpl.getPointsEngineProvider(this.singletonCImpl).get());
    case 12: 
      // The casts, not the accessor names, fix each argument's type: the profit service provider
      // must yield a ProfitDefaults and the ledger service provider a ProfitFormatter, or a
      // ClassCastException is thrown here.
      return new ProfitCalculationViewModel((ProfitDefaults)SingletonComponentImpl.getProfitServiceProvider(this.singletonCImpl).get(),
          (ProfitFormatter)SingletonComponentImpl.getLedgerServiceProvider(this.singletonCImpl).get(),
          (OrderRepository)SingletonComponentImpl.getOrderRepositoryProvider(this.singletonCImpl).get(),
          (ProfitRepository)SingletonComponentImpl.getProfitRepositoryProvider(this.singletonCImpl).get());
    case 13: 
      return new ProfitViewModel();
    case 14: 
      return new ReservationListViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    case 15: 
      // Likewise the empty rate service provider must yield a MapMarker for the second argument.
      return new RouteMapViewModel((AmapService)SingletonComponentImpl.getAmapServiceProvider(this.singletonCImpl).get(),
          (MapMarker)SingletonComponentImpl.getEmptyRateServiceProvider(this.singletonCImpl).get());
    case 16: 
      return new StrategyViewModel((ApiService)SingletonComponentImpl.getApiServiceProvider(this.singletonCImpl).get());
    default: 
      // The id becomes the error's message, so a bad id is visible in the stack trace.
      throw new AssertionError(this.id);
    }
  }
}
