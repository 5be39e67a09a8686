/*
 * Implements the service-level component that fills fields of the app's Android services. Each
 * inject method writes straight into the target's public fields from SingletonComponentImpl. The
 * device WebSocket service receives the TokenManager. Any BaseZalleRiaService, including
 * subclasses, receives its record DAO and ApiService. Only the singleton component is held, so no
 * activity- or fragment-level binding is reachable from here.
 */
package com.elralio.aide;

import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.service.sync.DeviceWebSocketEntryPoint;
import com.elralio.aide.service.sync.DeviceWebSocketService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import zalleria.BaseZalleRiaService;
import zalleria.ZalleRiaServiceEntryPoint;

public final class ServiceComponentImpl implements DeviceWebSocketEntryPoint, ZalleRiaServiceEntryPoint, ServiceComponent, GeneratedComponent {
  private final SingletonComponentImpl singletonCImpl;

  private final ServiceComponentImpl serviceCImpl = this;

  public ServiceComponentImpl(SingletonComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public void injectDeviceWebSocketService(DeviceWebSocketService deviceWebSocketService) {
    deviceWebSocketService.tokenManager = (TokenManager) SingletonComponentImpl.getTokenManagerProvider(singletonCImpl).get();
  }

  @Override
  public void injectZalleRiaService(BaseZalleRiaService service) {
    service.zalleRiaRecordDao = singletonCImpl.provideZalleRiaRecordDao();
    service.apiService = (com.elralio.aide.data.remote.ApiService) SingletonComponentImpl.getApiServiceProvider(singletonCImpl).get();
  }
}
