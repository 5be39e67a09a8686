package com.elralio.aide.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent for OrderListFragment; HiltBaseFragmentTwo injects through it.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OrderListFragment.class)
@GeneratedEntryPoint
public interface OrderFragmentEntryPoint {
    void injectOrderSubmitTarget(OrderListFragment orderListFragment);
}
