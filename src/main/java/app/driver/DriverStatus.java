/*
 * The four duty states of a driver, each carrying the display label that transition result
 * messages are built from.
 */
package app.driver;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DriverStatus {
    OFF_DUTY("收车"),
    ON_DUTY("待单"),
    IN_ORDER("接单中"),
    DELIVERING("配送中");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;
    
    private DriverStatus(String displayName) {
        this.displayName = displayName;
    }
    
    public final String getDisplayName() {
        return this.displayName;
    }
}
