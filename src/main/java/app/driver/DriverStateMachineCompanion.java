package app.driver;

/**
 * Backing type for DriverStateMachine.Companion. It has no members.
 */
public final class DriverStateMachineCompanion {
}
