/*
 * The six profile states a screen can be in, from offline through ready.
 */
package com.elralio.aide.ui.profile;

public enum ProfileStatus {
    Offline,
    NoCode,
    Calculating,
    NoOrders,
    NeedCost,
    Ready
}
