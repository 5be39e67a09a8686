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

import q7.f_2;
import r7.c0_2;
import r7.w_2;
import u7.e_2;

public final class RouteRecommendationSkill implements AsyncRequestHandler {

   private final RoutePlanner circularRouteOptimizer;
   private final DialogStateManager dialogStateManager;
   private final String intent = "ROUTE_RECOMMENDATION";

   public RouteRecommendationSkill(RoutePlanner circularRouteOptimizer, DialogStateManager dialogStateManager) {
      this.circularRouteOptimizer = circularRouteOptimizer;
      this.dialogStateManager = dialogStateManager;
   }

   @Override
   public final Object process(Map slots, e_2 continuation) {
      // The else branch runs when a dialog is already active or when startContext returns false;
      // each pair links a required slot to its question.
      if (!this.dialogStateManager.isActive() && this.dialogStateManager.startContext(this.intent,
              r2.c_2.v(new String[]{"purpose", "timeBudget", "destination"}),
              c0_2.w(new f_2("purpose", "您主要是想多赚钱，还是少空跑，或者有其他偏好？"),
                      new f_2("timeBudget", "打算跑多久？"),
                      new f_2("destination", "有特定目的地吗？")))) {
         String missing = this.dialogStateManager.nextMissingSlot();
         String prompt = missing;
         if (missing == null) {
            prompt = "";
         }

         return new SkillResponse(prompt, true, r2.c_2.u("您主要是想多赚钱，还是少空跑，或者有其他偏好？"), 38);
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
            w_2 emptyList = w_2.a;
            // lat and lng are not required slots; when either is absent or k8.u_2.s returns null,
            // it falls back to 0.0, so planRoute can receive (0.0, 0.0).
            String latText = (String) collected.get("lat");
            double lng = 0.0;
            double lat;
            if (latText != null) {
               Double parsedLat = k8.u_2.s(latText);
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
               Double parsedLng = k8.u_2.s(lngText);
               if (parsedLng != null) {
                  lng = parsedLng;
               }
            }

            CircularRoute route = optimizer.planRoute(emptyList, emptyList, lat, lng);
            String description = route.getDescription();
            // The rate is scaled to a percentage with one decimal, so 0.234 is spoken as 23.4; a
            // distance of 12.34 becomes 12.3.
            String emptyRate = a4.s_2.n(new Object[]{route.getEstimatedEmptyRate() * (double) 100}, 1, "%.1f", "format(...)");
            String totalDistance = a4.s_2.n(new Object[]{route.getTotalDistance()}, 1, "%.1f", "format(...)");
            String message = a4.s_2.l(d7.d_2.s("好的，根据您所在区域和当前时段，推荐以下循环路线：",
                    description, "。预计空驶率", emptyRate, "%。总距离"), totalDistance,
                    "km。以上建议基于历史热力图，实际路况可能变化。");
            return new SkillResponse(message, false, null, 62);
         }
      }
   }
}
