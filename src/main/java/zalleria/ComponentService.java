package zalleria;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Abstract Service base that also implements Hilt's component holder interface.
 */
public abstract class ComponentService extends Service implements GeneratedComponentManagerHolder {
}
