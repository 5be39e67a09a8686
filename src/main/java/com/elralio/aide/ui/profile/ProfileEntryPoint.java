/*
 * Declares the single method through which Hilt's fragment component injects an InviteFragment's
 * dependencies; the generated fragment component implements it.
 */
package com.elralio.aide.ui.profile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for InviteFragment, installed in FragmentComponent.
 */
@InstallIn(value = FragmentComponent.class)
@GeneratedEntryPoint()
@OriginatingElement(topLevelClass = InviteFragment.class)
public abstract interface ProfileEntryPoint {
  void injectProfileTarget(InviteFragment inviteFragment);
}
