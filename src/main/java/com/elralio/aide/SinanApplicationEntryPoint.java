/*
 * Empty entry point installed in the singleton component and tied to SinanApplication; it declares
 * no accessors.
 */
package com.elralio.aide;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = SinanApplication.class
)
@GeneratedEntryPoint
public interface SinanApplicationEntryPoint {

}
