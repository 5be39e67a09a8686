package inject;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

/**
 * The provider type that the view model component maps each Hilt view model's class name to.
 */
public interface ViewModelFactoryProvider extends Provider<ViewModel> {
}
