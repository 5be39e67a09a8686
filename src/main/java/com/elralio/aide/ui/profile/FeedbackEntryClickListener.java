/*
 * Logs a feedback_entry_click analytics event tagged with source_page PROFILE on each click; the
 * clicked view is ignored and nothing else happens.
 */
package com.elralio.aide.ui.profile;

import android.view.View;

import com.elralio.aide.service.feedback.AnalyticsService;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FeedbackEntryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AnalyticsService.INSTANCE.track("feedback_entry_click", MapsKt.mapOf(new Pair<>("source_page", "PROFILE")));
    }
}
