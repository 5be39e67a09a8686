package inject;

import javax.inject.Provider;

/**
 * The provider type of the hand-written singleton component's fields: a javax.inject.Provider whose
 * get() result the caller casts to the type bound to the provider's id.
 */
public interface InstanceProvider extends Provider<Object> {
}
