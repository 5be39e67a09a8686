/*
 * Starts the app's services once per instance, gated on the caller's authentication flag; an
 * AtomicBoolean lets several threads call tryStart and isStarted.
 */
package app.core;

import com.elralio.aide.StartServicesAction;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceStarter {
    private final Function0<Unit> startServices;
    private final AtomicBoolean started;

    public ServiceStarter(StartServicesAction startServices) {
        this.startServices = startServices;
        this.started = new AtomicBoolean(false);
    }

    // Runs the start action at most once, and only when allowed
    public final boolean tryStart(boolean userAuthenticated) {
        // The flag is set before invoke, so if the action throws, started stays true and later
        // calls return false.
        if (!userAuthenticated || !this.started.compareAndSet(false, true)) {
            return false;
        }
        this.startServices.invoke();
        return true;
    }

    public final boolean isStarted() {
        return this.started.get();
    }
}
