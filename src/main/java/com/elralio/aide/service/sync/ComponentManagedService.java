/*
 * Hilt base for the device WebSocket service. It lazily creates one ServiceComponentManager per
 * service instance. On the first onCreate it has the generated component inject the service's
 * fields before the subclass continues.
 */
package com.elralio.aide.service.sync;

import android.app.Service;

import com.elralio.aide.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ComponentManagedService extends Service implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();

    /**
     * Volatile so the double-checked locking in componentManager hands other threads a fully built
     * manager.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject the service's fields once, before the subclass runs its own setup
        if (!injected) {
            // Set before injecting, so a repeated onCreate on the same instance does not inject a
            // second time.
            injected = true;
            ((ServiceComponentImpl) (DeviceWebSocketEntryPoint) generatedComponent())
                    .injectDeviceWebSocketService(
                            (DeviceWebSocketService) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
