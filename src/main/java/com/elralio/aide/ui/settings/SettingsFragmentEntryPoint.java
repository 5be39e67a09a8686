package com.elralio.aide.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for SettingsFragment, installed in the fragment component.
 */
@OriginatingElement(topLevelClass = SettingsFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SettingsFragmentEntryPoint {
  void injectSettingsTarget(SettingsFragment settingsFragment);
}
