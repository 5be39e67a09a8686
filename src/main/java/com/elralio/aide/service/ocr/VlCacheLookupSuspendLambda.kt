/*
 * Looks up a cached VL OCR JSON result for one image and page type in MMKV. The result stays valid
 * for up to 24 hours. Expired entries are deleted on read, and a miss returns null.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * VL 缓存查询 Suspend Lambda
 */
class VlCacheLookupSuspendLambda(
    private val imageMd5: String,
    private val pageType: String
) {
    suspend operator fun invoke(scope: CoroutineScope): String? {
        // 尝试从 MMKV 获取缓存
        val mmkv = VlOcrCacheManager.getMmkv() ?: return null
        // The JSON is stored under this key, and its creation time under the key plus "_ts".
        val cacheKey = "${imageMd5}_${pageType}"
        val cachedJson = mmkv.decodeString(cacheKey, null)
        
        if (cachedJson != null) {
            // 检查缓存是否在 24 小时内（根据创建时间戳判断）
            val cacheTimestamp = mmkv.decodeLong("${cacheKey}_ts")
            val currentTime = System.currentTimeMillis()
            val ageMs = currentTime - cacheTimestamp
            // Integer division truncates, e.g. 30.9 hours logs as 30h.
            val ageHours = ageMs / (1000 * 60 * 60)
            
            // The limit is 86,400,000 ms. An entry older than that is deleted, along with its
            // timestamp, and VlOcrCacheManager also drops the key.
            if (ageMs > 24 * 60 * 60 * 1000) {  // 超过 24 小时
                Log.d("VlCacheManager", "【VL缓存未命中-过期】key=${cacheKey.take(30)}, pageType=$pageType, age=${ageHours}h > 24h, 已清除")
                mmkv.remove(cacheKey)
                mmkv.remove("${cacheKey}_ts")
                VlOcrCacheManager.removeCacheKey(cacheKey)
                return null
            }
            
            Log.d("VlCacheManager", "【VL缓存命中】key=${cacheKey.take(30)}, pageType=$pageType, age=${ageMs/1000}s, JSON长度=${cachedJson.length}, time=${System.currentTimeMillis()}")
            return cachedJson
        } else {
            Log.d("VlCacheManager", "【VL缓存未命中-无记录】key=${cacheKey.take(30)}, pageType=$pageType, time=${System.currentTimeMillis()}")
            return null
        }
    }
}
