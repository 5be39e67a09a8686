package com.elralio.aide.ui.profile;

/**
 * The three poster templates of the share dialog: the earnings report, the rant card and the
 * check-in card. ShareCardRenderer draws each one.
 */
public enum SharePayload {
    REPORT,
    RANT,
    CHECKIN
}
