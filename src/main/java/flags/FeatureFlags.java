package flags;

public abstract class FeatureFlags {

  /**
   * A static final boolean constant is inlined at compile time, so code reading it must be
   * recompiled after a change.
   */
  public static final boolean enabled = false;
}
