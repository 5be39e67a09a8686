package zalleria;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Abstract Service base that also implements Hilt's component holder interface.
 */
public abstract class ComponentService extends Service implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();
    private volatile ServiceComponentManager componentManager;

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
}
