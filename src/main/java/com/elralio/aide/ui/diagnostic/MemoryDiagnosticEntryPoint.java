/*
 * Declares the single injection method that the activity-scoped component exposes for
 * MemoryDiagnosticActivity.
 */
package com.elralio.aide.ui.diagnostic;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in ActivityComponent. BaseDiagnosticActivity.inject casts generatedComponent()
 * to it before injecting.
 */
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MemoryDiagnosticActivity.class)
@GeneratedEntryPoint
public interface MemoryDiagnosticEntryPoint {
  // Reached once per activity instance, guarded by the injected flag, and it fills fields such as
  // diagnosticService.
  void injectMemoryDiagnosticActivity(MemoryDiagnosticActivity memoryDiagnosticActivity);
}
