/*
 * Declares writes of pricing rules, single or bulk, plus lookups narrowed by platform, city and
 * vehicle type.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.PricingRule;

import java.util.List;

import q7.Unit;

import u7.Continuation;

public interface PricingRuleDao {

    Object insert(PricingRule pricingRule, Continuation<? super Unit> continuation);

    Object update(PricingRule pricingRule, Continuation<? super Unit> continuation);

    Object delete(PricingRule pricingRule, Continuation<? super Unit> continuation);

    Object insertAll(List<PricingRule> list, Continuation<? super Unit> continuation);

    /**
     * These four queries return their result directly with no Continuation, unlike the writes
     * above and deleteAll below.
     */
    List<PricingRule> getAllRules();

    List<PricingRule> getRulesByPlatformAndCity(String platform, String city);

    /**
     * Narrows the platform-and-city lookup further by vehicleType.
     */
    List<PricingRule> getRulesByPlatformCityVehicle(String platform, String city, String vehicleType);

    int getRuleCount();

    Object deleteAll(Continuation<? super Unit> continuation);
}
