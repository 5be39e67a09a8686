package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.PricingRule

interface PricingRuleDao {

    suspend fun insert(rule: PricingRule)

    suspend fun update(rule: PricingRule)

    suspend fun delete(rule: PricingRule)

    suspend fun insertAll(rules: List<PricingRule>)

    /**
     * Unlike the write methods, these reads do not suspend, so they block the calling thread
     * until they return.
     */
    fun getAllRules(): List<PricingRule>

    fun getRulesByPlatformAndCity(platform: String, city: String): List<PricingRule>

    fun getRulesByPlatformCityVehicle(platform: String, city: String, vehicleType: String): List<PricingRule>

    fun getRuleCount(): Int

    /**
     * Empties the table; pair it with insertAll to swap in a whole new rule set.
     */
    suspend fun deleteAll()
}
