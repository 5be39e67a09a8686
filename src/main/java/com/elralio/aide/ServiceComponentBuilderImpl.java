package com.elralio.aide;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the service component. The service is null-checked when set, and after that it is passed
 * only to the checkBuilderRequirement call in build().
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private Service service;

  public ServiceComponentBuilderImpl(SingletonComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    // The resulting component is built from the singleton component alone.
    return new ServiceComponentImpl(singletonCImpl);
  }
}
