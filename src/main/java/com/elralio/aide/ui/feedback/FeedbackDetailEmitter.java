/*
 * Renders each non-null feedback detail response into FeedbackDetailFragment's views as the
 * collected flow emits it. It fills in the type, the translated status with a per-status text
 * color, the creation time and the content. It then rebuilds three containers from scratch: an
 * image strip of thumbnails, a status timeline of text rows and a reply list. All dates go through
 * the fragment's shared formatter, and every view is created with requireContext, so the fragment
 * must be attached when emit runs.
 */
package com.elralio.aide.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.aide.data.model.FeedbackDetailResponse;
import com.elralio.aide.data.model.FeedbackReplyItem;
import com.elralio.aide.data.model.FeedbackStatusTimelineItem;
import com.elralio.aide.data.remote.BackendHost;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FeedbackDetailEmitter implements FlowCollector<FeedbackDetailResponse> {
   final FeedbackDetailFragment fragment;

  public FeedbackDetailEmitter(FeedbackDetailFragment fragment0) {
    super();
    fragment = fragment0;
  }

  public final Object emit(FeedbackDetailResponse value, Continuation<? super Unit> continuation) {
    FeedbackDetailResponse response = value;
    if(response != null) {
      FeedbackDetailFragment.getBinding(fragment).tvType.setText(response.getFeedbackType());
      // The label comes from translateStatus, while the color chosen below switches on the raw
      // status string.
      FeedbackDetailFragment.getBinding(fragment).tvStatus.setText(FeedbackDetailFragment.translateStatus(fragment, response.getStatus()));
      String status = response.getStatus();
      int statusColor;
      // Each of the six known raw status strings gets its own opaque ARGB color, and any other
      // value falls to the default 0xFF999999.
      switch (status) {
        case "MERGED":
          statusColor = 0xFFFF9800;
          break;
        case "ADOPTED":
          statusColor = 0xFF4CAF50;
          break;
        case "PENDING":
          statusColor = 0xFFAAAAAA;
          break;
        case "REJECTED":
          statusColor = 0xFF666666;
          break;
        case "PROCESSING":
          statusColor = 0xFF2196F3;
          break;
        case "DEFERRED":
          statusColor = 0xFF8D6E63;
          break;
        default:
          statusColor = 0xFF999999;
          break;
      }
      FeedbackDetailFragment.getBinding(fragment).tvStatus.setTextColor(statusColor);
      // getCreatedAt is passed straight to new Date(long), so it is read as epoch milliseconds.
      FeedbackDetailFragment.getBinding(fragment).tvTime.setText(FeedbackDetailFragment.getSdf(fragment).format(new Date(response.getCreatedAt())));
      FeedbackDetailFragment.getBinding(fragment).tvContent.setText(response.getContent());
      // Clearing first keeps a repeated emission from appending duplicate thumbnails to the ones
      // already shown.
      FeedbackDetailFragment.getBinding(fragment).llImages.removeAllViews();
      List imageUrls = response.getImageUrls();
      // A null or empty list hides the strip; otherwise it is shown.
      if(imageUrls != null && !imageUrls.isEmpty()) {
        FeedbackDetailFragment.getBinding(fragment).llImages.setVisibility(View.VISIBLE);
        Iterator imageIterator = imageUrls.iterator();
        while(true) {
          if(imageIterator.hasNext()) {
            Object next = imageIterator.next();
            String imageUrl = (String)next;
            // Route bare host image URLs through the file-serving endpoint
            if(!imageUrl.contains("/api/v1/file/serve/")) {
              imageUrl = imageUrl.replace("https://files.example/", BackendHost.resolve("https://files.example/api/v1/file/serve/"))
                  .replace("http://files.example/", BackendHost.resolve("https://files.example/api/v1/file/serve/"));
            }
            ImageView imageView = new ImageView(fragment.requireContext());
            // Thumbnails are 100 dp square, converted to pixels and truncated: at density 2.625
            // this gives 262 px.
            int size = (int)(100 * fragment.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The 8 right margin is in raw pixels and is not scaled by density, unlike the size.
            params.setMargins(0, 0, 8, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(new com.elralio.aide.ui.auth.ShapeOutlineProvider(1));
            com.bumptech.glide.Glide.with(fragment).load(imageUrl).centerCrop().into(imageView);
            // The listener receives the same rewritten URL that Glide loads.
            imageView.setOnClickListener(new com.elralio.aide.ui.device.DispatchClickListener(fragment, 1, imageUrl));
            FeedbackDetailFragment.getBinding(fragment).llImages.addView(imageView);
            continue;
          }

          break;
        }
      }
      else {
        FeedbackDetailFragment.getBinding(fragment).llImages.setVisibility(View.GONE);
      }

      // As with the image strip, the timeline and reply containers are emptied before they are
      // rebuilt.
      FeedbackDetailFragment.getBinding(fragment).llTimeline.removeAllViews();
      Iterator timelineIterator = response.getStatusTimeline().iterator();
      while(timelineIterator.hasNext()) {
        Object next = timelineIterator.next();
        FeedbackStatusTimelineItem timelineItem = (FeedbackStatusTimelineItem)next;
        TextView timelineView = new TextView(fragment.requireContext());
        // Each row reads as time, two spaces, changer, then "from → to" with both statuses
        // translated; a null from-status is swapped for a fixed label before translation.
        timelineView.setText(FeedbackDetailFragment.getSdf(fragment).format(new Date(timelineItem.getChangeTime())) + "  " + timelineItem.getChanger() + (": " + FeedbackDetailFragment.translateStatus(fragment, (timelineItem.getFromStatus() == null ? "\u65B0\u5EFA" : timelineItem.getFromStatus())) + " \u2192 " + FeedbackDetailFragment.translateStatus(fragment, timelineItem.getToStatus())));
        timelineView.setTextSize(12f);
        timelineView.setPadding(0, 8, 0, 8);
        FeedbackDetailFragment.getBinding(fragment).llTimeline.addView(timelineView);
      }

      FeedbackDetailFragment.getBinding(fragment).llReplies.removeAllViews();
      Iterator replyIterator = response.getReplies().iterator();
      while(replyIterator.hasNext()) {
        Object next = replyIterator.next();
        FeedbackReplyItem replyItem = (FeedbackReplyItem)next;
        TextView replyView = new TextView(fragment.requireContext());
        // Each reply puts the replier and the formatted time on the first line and the content on
        // the next.
        replyView.setText(replyItem.getReplier() + "  " + FeedbackDetailFragment.getSdf(fragment).format(new Date(replyItem.getReplyTime())) + "\n" + replyItem.getContent());
        replyView.setTextSize(13f);
        replyView.setPadding(0, 12, 0, 12);
        FeedbackDetailFragment.getBinding(fragment).llReplies.addView(replyView);
      }
    }

    return Unit.INSTANCE;
  }
}
