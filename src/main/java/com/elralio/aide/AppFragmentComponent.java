/*
 * Declares, in one abstract type, every interface a fragment-level Hilt component must answer to:
 * the app's entry points and injectors for the feedback, knowledge, map, order, profile, profit,
 * settings and strategy screens, plus Hilt's fragment view model factory lookup and the builder
 * entry point for view-with-fragment components. A fragment can then cast its component to
 * whichever single interface it needs.
 */
package com.elralio.aide;

import com.elralio.aide.ui.feedback.DetailFragmentEntryPoint;
import com.elralio.aide.ui.feedback.FeedbackFragmentEntryPoint;
import com.elralio.aide.ui.feedback.HistoryFragmentEntryPoint;
import com.elralio.aide.ui.knowledge.AskFragmentEntryPoint;
import com.elralio.aide.ui.map.RouteMapEntryPoint;
import com.elralio.aide.ui.order.OrderFragmentEntryPoint;
import com.elralio.aide.ui.order.OrderRecognitionEntryPoint;
import com.elralio.aide.ui.order.OrderRecognitionHost;
import com.elralio.aide.ui.profile.ProfileEntryPoint;
import com.elralio.aide.ui.profile.ProfileFragmentEntryPoint;
import com.elralio.aide.ui.profit.ProfitFragmentComponentEntryPoint;
import com.elralio.aide.ui.profit.ProfitFragmentEntryPoint;
import com.elralio.aide.ui.settings.SettingsFragmentEntryPoint;
import com.elralio.aide.ui.strategy.StrategyFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The class body is empty, so a concrete subclass must implement every method these interfaces
 * declare.
 */
public abstract class AppFragmentComponent
  implements DetailFragmentEntryPoint, FeedbackFragmentEntryPoint, HistoryFragmentEntryPoint, AskFragmentEntryPoint, RouteMapEntryPoint, OrderRecognitionHost, OrderFragmentEntryPoint, OrderRecognitionEntryPoint, ProfileEntryPoint, ProfileFragmentEntryPoint, ProfitFragmentComponentEntryPoint, ProfitFragmentEntryPoint, SettingsFragmentEntryPoint, StrategyFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {}
