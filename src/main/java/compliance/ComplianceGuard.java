package compliance;

/**
 * Compliance guard that the data desensitizer is built on. Nothing in the tree calls a member of
 * it yet; the singleton component builds one (id 38) for DataDesensitizer.
 */
public final class ComplianceGuard {
}
