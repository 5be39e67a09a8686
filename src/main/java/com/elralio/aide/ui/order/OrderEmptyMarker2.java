package com.elralio.aide.ui.order;

public final class OrderEmptyMarker2 {
}
