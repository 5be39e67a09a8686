/*
 * Empty final class with no fields or methods of its own.
 */
package com.elralio.aide.service.governance;

public final class GovernanceHolder {
}
