package format;

import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.SingletonProvider;

import dagger.internal.DoubleCheck;

import inject.InstanceProvider;

import javax.inject.Provider;

/**
 * Creates the singleton component's providers.
 */
public final class StringFormatter {
  private StringFormatter() {
  }

  /**
   * Wraps the switching provider for the given id in a DoubleCheck, so the object bound to the id
   * is built on the first get() and the same instance is returned afterwards.
   */
  public static InstanceProvider createProvider(SingletonComponentImpl singletonCImpl, int id) {
    Provider<Object> cached = DoubleCheck.provider(new SingletonProvider(singletonCImpl, id));
    return cached::get;
  }
}
