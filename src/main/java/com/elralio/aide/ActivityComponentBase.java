/*
 * Declares the activity-level component type by combining the app's activity entry-point
 * interfaces with the Hilt interfaces needed at activity level. Code that holds the component
 * reaches it through one of these interfaces. It can inject an activity's fields through its entry
 * point. It can build the default ViewModel factory through the view model factory entry points.
 * It can create fragment and view components through the builder entry points. The class adds no
 * members of its own. ActivityComponentImpl is concrete and extends it, so every interface added
 * to this list obliges that class to implement the new methods.
 */
package com.elralio.aide;

import com.elralio.aide.feature.CityWaitingEntryPoint;
import com.elralio.aide.ui.auth.InfoCollectionEntryPoint;
import com.elralio.aide.ui.auth.LoginActivityEntryPoint;
import com.elralio.aide.ui.device.DeviceManagerEntryPoint;
import com.elralio.aide.ui.diagnostic.MemoryDiagnosticEntryPoint;
import com.elralio.aide.ui.heat.HeatMapEntryPoint;
import com.elralio.aide.ui.im.ChatActivityEntryPoint;
import com.elralio.aide.ui.main.ActivityEntryPoint;
import com.elralio.aide.ui.reservation.CreateReservationEntryPoint;
import com.elralio.aide.ui.reservation.ReservationListEntryPoint;
import com.elralio.aide.ui.settings.ChangePhoneEntryPoint;
import com.elralio.aide.ui.settings.PersonalInfoEntryPoint;
import com.elralio.aide.ui.splash.SplashActivityEntryPoint;
import com.elralio.aide.ui.subscription.SubscriptionActivityInjector;
import com.elralio.aide.ui.subscription.SubscriptionConfirmActivityEntryPoint;
import com.elralio.aide.ui.voice.VoiceAssistantActivityEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements CityWaitingEntryPoint, InfoCollectionEntryPoint, LoginActivityEntryPoint, DeviceManagerEntryPoint, MemoryDiagnosticEntryPoint, HeatMapEntryPoint, ChatActivityEntryPoint, ActivityEntryPoint, CreateReservationEntryPoint, ReservationListEntryPoint, ChangePhoneEntryPoint, PersonalInfoEntryPoint, SplashActivityEntryPoint, SubscriptionActivityInjector, SubscriptionConfirmActivityEntryPoint, VoiceAssistantActivityEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
