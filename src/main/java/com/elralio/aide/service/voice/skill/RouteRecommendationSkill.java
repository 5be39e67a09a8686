/*
 * Runs route recommendation as a multi-turn dialog kept in the shared DialogStateManager. With no
 * active dialog, it opens a context that needs purpose, timeBudget and destination, and asks the
 * purpose question. Later calls merge the incoming slots and ask for whatever is still missing.
 * Once all are filled, it clears the context, plans a circular route and returns a one-line
 * summary.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.map.CircularRoute;
import com.elralio.aide.service.map.RoutePlanner;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.DialogStateManager;
import com.elralio.aide.service.voice.SkillResponse;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

public final class RouteRecommendationSkill implements AsyncRequestHandler {

   private final RoutePlanner circularRouteOptimizer;
   private final DialogStateManager dialogStateManager;
   private final String intent = "ROUTE_RECOMMENDATION";

   public RouteRecommendationSkill(RoutePlanner circularRouteOptimizer, DialogStateManager dialogStateManager) {
      this.circularRouteOptimizer = circularRouteOptimizer;
      this.dialogStateManager = dialogStateManager;
   }

   @Override
   public final Object process(Map slots, Continuation continuation) {
      // The else branch runs when a dialog is already active or when startContext returns false;
      // each pair links a required slot to its question.
      if (!this.dialogStateManager.isActive() && this.dialogStateManager.startContext(this.intent,
              CollectionsKt.listOf(new String[]{"purpose", "timeBudget", "destination"}),
              MapsKt.mapOf(new Pair("purpose", "您主要是想多赚钱，还是少空跑，或者有其他偏好？"),
                      new Pair("timeBudget", "打算跑多久？"),
                      new Pair("destination", "有特定目的地吗？")))) {
         this.dialogStateManager.fillSlots(slots);
         if (this.dialogStateManager.hasAllRequiredSlots()) {
            return this.process(slots, continuation);
         }
         String missing = this.dialogStateManager.nextMissingSlot();
         String prompt = missing;
         if (missing == null) {
            prompt = "";
         }

         return new SkillResponse(prompt, true, CollectionsKt.listOf("您主要是想多赚钱，还是少空跑，或者有其他偏好？"), 38);
      } else {
         this.dialogStateManager.fillSlots(slots);
         // Until every required slot is present, the reply names the next missing slot, or asks
         // generically when none is reported.
         if (!this.dialogStateManager.hasAllRequiredSlots()) {
            String missing = this.dialogStateManager.nextMissingSlot();
            String prompt;
            if (missing == null) {
               prompt = "请继续告诉我您的偏好。";
            } else {
               prompt = missing;
            }

            return new SkillResponse(prompt, false, null, 62);
         } else {
            Map collected = this.dialogStateManager.getSlots();
            // The slots are read before clearContext, so planning uses this turn's answers.
            this.dialogStateManager.clearContext();
            RoutePlanner optimizer = this.circularRouteOptimizer;
            java.util.List emptyList = CollectionsKt.emptyList();
            // lat and lng are not required slots; when either is absent or does not parse as a number,
            // it falls back to 0.0, so planRoute can receive (0.0, 0.0).
            String latText = (String) collected.get("lat");
            double lng = 0.0;
            double lat;
            if (latText != null) {
               Double parsedLat = StringsKt.toDoubleOrNull(latText);
               if (parsedLat != null) {
                  lat = parsedLat;
               } else {
                  lat = 0.0;
               }
            } else {
               lat = 0.0;
            }

            String lngText = (String) collected.get("lng");
            if (lngText != null) {
               Double parsedLng = StringsKt.toDoubleOrNull(lngText);
               if (parsedLng != null) {
                  lng = parsedLng;
               }
            }

            CircularRoute route = optimizer.planRoute(emptyList, emptyList, lat, lng);
            String description = route.getDescription();
            // The rate is scaled to a percentage with one decimal, so 0.234 is spoken as 23.4; a
            // distance of 12.34 becomes 12.3.
            String emptyRate = String.format("%.1f", new Object[]{route.getEstimatedEmptyRate() * (double) 100});
            String totalDistance = String.format("%.1f", new Object[]{route.getTotalDistance()});
            String message = "好的，根据您所在区域和当前时段，推荐以下循环路线：" +
                    description + "。预计空驶率" + emptyRate + "%。总距离" + totalDistance +
                    "km。以上建议基于历史热力图，实际路况可能变化。";
            return new SkillResponse(message, false, null, 62);
         }
      }
   }
}
