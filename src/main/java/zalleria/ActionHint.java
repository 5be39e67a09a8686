package zalleria;

/**
 * Backing type for BaseZalleRiaService.Companion. It has no members.
 */
public final class ActionHint {
}
