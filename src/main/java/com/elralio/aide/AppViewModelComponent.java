/*
 * Abstract view model component type that ViewModelComponentImpl extends; its factories entry
 * point supplies the view model maps Hilt reads.
 */
package com.elralio.aide;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppViewModelComponent
  implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
