package com.elralio.aide.ui.profile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for ProfileFragment, installed in the fragment component.
 */
@OriginatingElement(
    topLevelClass = ProfileFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ProfileFragmentEntryPoint {
  void injectProfileFragment(ProfileFragment profileFragment);
}
