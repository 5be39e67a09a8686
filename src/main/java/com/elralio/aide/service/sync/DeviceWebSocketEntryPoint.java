/*
 * Hilt entry point installed in the service component; its single method lets
 * ComponentManagedService have the component fill DeviceWebSocketService's injected fields.
 */
package com.elralio.aide.service.sync;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DeviceWebSocketService.class
)
@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
public interface DeviceWebSocketEntryPoint {
    void injectDeviceWebSocketService(DeviceWebSocketService deviceWebSocketService);
}
