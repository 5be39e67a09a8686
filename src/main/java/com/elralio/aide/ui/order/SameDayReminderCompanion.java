/*
 * An empty type with no fields or methods; SameDayReminder holds one static instance of it.
 */
package com.elralio.aide.ui.order;

public final class SameDayReminderCompanion {
}
