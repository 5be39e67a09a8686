/*
 * Writes vision-language OCR output into the MMKV cache, keyed by image MD5 and page type. The
 * JSON text is parsed into orders, and orders that fail OrderAggregator.validateAnchor are
 * dropped. The rest are written out again with a fixed set of fields. If no order is left, nothing
 * is written. Otherwise LRU trimming runs, then the JSON and a timestamp are stored and the key is
 * recorded with VlOcrCacheManager.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class VlCacheWriteCoroutine(
    private val jsonArray: String,
    private val pageType: String,
    private val imageMd5: String,
) {
    suspend operator fun invoke() {
        // Without an MMKV instance, caching is skipped altogether.
        val mmkv = VlOcrCacheManager.getMmkv() ?: return

        // 写入缓存前用三要素校验，丢弃校验失败的锚点
        val allOrders = OrderParser.parseOrders(jsonArray)
        val validOrders = allOrders.filter { OrderAggregator.validateAnchor(it) }
        if (validOrders.size < allOrders.size) {
            val dropped = allOrders.size - validOrders.size
            Log.w("OrderAggregator", "【三要素校验】共${allOrders.size}个锚点，${dropped}个校验失败被剔除，${validOrders.size}个有效")
        }
        val filteredJsonArray = if (validOrders.isEmpty()) {
            ""
        } else {
            val sb = JSONArray()
            for (order in validOrders) {
                val obj = JSONObject().apply {
                    put("orderTime", order.orderTime ?: "")
                    put("startPoint", order.startPoint ?: "")
                    put("endPoint", order.endPoint ?: "")
                    // A missing income or tag is stored as JSON null, not as an empty string.
                    put("driverIncome", order.driverIncome ?: JSONObject.NULL)
                    // A missing status is written as PAID.
                    put("orderStatus", order.orderStatus?.name ?: "PAID")
                    put("orderType", order.orderType ?: "")
                    put("orderTag", order.orderTag ?: JSONObject.NULL)
                }
                sb.put(obj)
            }
            sb.toString()
        }
        // The empty string only comes from the branch with no valid orders, because one or more
        // objects never serialize to empty text.
        val finalJson = if (filteredJsonArray.isEmpty()) {
            Log.w("VlCacheManager", "【VL缓存写入拦截】所有锚点三要素校验失败，跳过缓存写入: pageType=$pageType")
            return
        } else filteredJsonArray

        // For example, MD5 abc and page type X give the key abc_X, and the timestamp is stored
        // under abc_X_ts.
        val cacheKey = "${imageMd5}_${pageType}"
        val timestamp = System.currentTimeMillis()
        // LRU淘汰
        VlOcrCacheManager.trimLru()
        mmkv.encode(cacheKey, finalJson)
        mmkv.encode(cacheKey + "_ts", timestamp)
        VlOcrCacheManager.recordCacheKey(cacheKey, timestamp)
        Log.d("VlCacheManager", "【VL缓存写入】key=${cacheKey.take(30)}, pageType=$pageType, JSON长度=${finalJson.length}, time=$timestamp")
    }
}
