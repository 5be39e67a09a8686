/*
 * Hilt entry point for the activity component; LoginActivityBase.inject casts the generated
 * component to it before injecting LoginActivity.
 */
package com.elralio.aide.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = LoginActivity.class)
public interface LoginActivityEntryPoint {
    void injectLoginActivity(LoginActivity loginActivity);
}
