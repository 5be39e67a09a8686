package zalleria;

/**
 * Backing type for FloatingWindowManager.Companion. It has no members.
 */
public final class Regulation {
}
