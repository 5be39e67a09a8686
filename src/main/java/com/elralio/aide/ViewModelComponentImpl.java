/*
 * Supplies the app's Hilt view models: the constructor creates one ViewModelSwitchingProvider per
 * view model, each tagged with an id from 0 to 16, and getHiltViewModelMap() files those providers
 * under each view model's class name. The view model factory looks up the requested class in that
 * map and calls the provider's get(), whose switch on the id constructs the object from singleton
 * dependencies. The assisted map is empty, so no view model here is created through an assisted
 * factory.
 */
package com.elralio.aide;

import androidx.lifecycle.ViewModel;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl
  extends AppViewModelComponent
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ViewModelComponentImpl viewModelCImpl;
  /**
   * Each provider field is assigned only in the constructor, and the same instance is returned by
   * every getHiltViewModelMap() call.
   */
  private inject.ViewModelFactoryProvider askViewModelProvider;
  private inject.ViewModelFactoryProvider createReservationViewModelProvider;
  private inject.ViewModelFactoryProvider deviceManagerViewModelProvider;
  private inject.ViewModelFactoryProvider feedbackViewModelProvider;
  private inject.ViewModelFactoryProvider friendViewModelProvider;
  private inject.ViewModelFactoryProvider growthBoardViewModelProvider;
  private inject.ViewModelFactoryProvider newsViewModelProvider;
  private inject.ViewModelFactoryProvider orderRecognitionViewModelProvider;
  private inject.ViewModelFactoryProvider orderSubmitViewModelProvider;
  private inject.ViewModelFactoryProvider orderViewModelProvider;
  private inject.ViewModelFactoryProvider pointsRecordViewModelProvider;
  private inject.ViewModelFactoryProvider profileViewModelProvider;
  private inject.ViewModelFactoryProvider profitCalculationViewModelProvider;
  private inject.ViewModelFactoryProvider profitViewModelProvider;
  private inject.ViewModelFactoryProvider reservationListViewModelProvider;
  private inject.ViewModelFactoryProvider routeMapViewModelProvider;
  private inject.ViewModelFactoryProvider strategyViewModelProvider;
  
  public ViewModelComponentImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl)
  {
    // viewModelCImpl is assigned before the providers are created, and each provider receives this
    // same instance as its third argument.
    this.viewModelCImpl = this;
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    // The id passed here must equal the case in ViewModelSwitchingProvider.get() that builds the
    // matching class: id 0 builds AskViewModel, id 13 builds ProfitViewModel. Adding a view model
    // needs a new id 17, a matching case, a field, a map entry and a larger map size.
    this.askViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 0);
    this.createReservationViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 1);
    this.deviceManagerViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 2);
    this.feedbackViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 3);
    this.friendViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 4);
    this.growthBoardViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 5);
    this.newsViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 6);
    this.orderRecognitionViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 7);
    this.orderSubmitViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 8);
    this.orderViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 9);
    this.pointsRecordViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 10);
    this.profileViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 11);
    this.profitCalculationViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 12);
    this.profitViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 13);
    this.reservationListViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 14);
    this.routeMapViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 15);
    this.strategyViewModelProvider = new ViewModelSwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 16);
  }
  
  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap()
  {
    // Sized for the 17 entries put below, one per provider field.
    MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(17);
    // Keys are fully qualified class names as strings; a key that differs from the real class name
    // by one character leaves that view model without a provider in the map.
    String key = "com.elralio.aide.ui.knowledge.AskViewModel";
    inject.ViewModelFactoryProvider provider = this.askViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.reservation.CreateReservationViewModel";
    provider = this.createReservationViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.device.DeviceManagerViewModel";
    provider = this.deviceManagerViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.feedback.FeedbackViewModel";
    provider = this.feedbackViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.im.FriendViewModel";
    provider = this.friendViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.growth.GrowthBoardViewModel";
    provider = this.growthBoardViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.news.NewsViewModel";
    provider = this.newsViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.order.OrderRecognitionViewModel";
    provider = this.orderRecognitionViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.order.OrderSubmitViewModel";
    provider = this.orderSubmitViewModelProvider;
    builder.put(key, provider);
    // OrderViewModel and ProfitViewModel sit in the viewmodel package rather than under ui, so
    // their keys differ in shape from the rest.
    key = "com.elralio.aide.viewmodel.OrderViewModel";
    provider = this.orderViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.points.PointsRecordViewModel";
    provider = this.pointsRecordViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.profile.ProfileViewModel";
    provider = this.profileViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.profit.ProfitCalculationViewModel";
    provider = this.profitCalculationViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.viewmodel.ProfitViewModel";
    provider = this.profitViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.reservation.ReservationListViewModel";
    provider = this.reservationListViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.map.RouteMapViewModel";
    provider = this.routeMapViewModelProvider;
    builder.put(key, provider);
    key = "com.elralio.aide.ui.strategy.StrategyViewModel";
    provider = this.strategyViewModelProvider;
    builder.put(key, provider);
    // LazyClassKeyMap.of presents the string-keyed map as a Class-keyed one, matching a requested
    // class by its name: a lookup for AskViewModel.class finds the first key and returns
    // askViewModelProvider, whose id 0 builds AskViewModel. The map is rebuilt on each call, but
    // it always holds the same provider objects.
    return LazyClassKeyMap.of(builder.build());
  }
  
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap()
  {
    // No assisted view model factories exist, so callers get an empty map.
    return Collections.emptyMap();
  }
}
