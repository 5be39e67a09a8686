/*
 * Retrofit service for fetching remote configuration; each suspend call returns an ApiResponse
 * wrapping a raw String payload that callers must parse.
 */
package com.elralio.aide.data.remote

import com.elralio.aide.data.remote.response.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 配置下发 API
 */
interface ConfigApiService {

    /**
     * version defaults to 1 and is sent as a query parameter.
     */
    @GET("api/v1/config/growth")
    suspend fun getGrowthConfig(@Query("version") version: Int = 1): ApiResponse<String>

    @GET("api/v1/config/points")
    suspend fun getPointsConfig(@Query("version") version: Int = 1): ApiResponse<String>

    /**
     * platform has no default and must be supplied; since defaults to 0.
     */
    @GET("api/v1/config/announcements")
    suspend fun getAnnouncements(
        @Query("platform") platform: String,
        @Query("since") since: Long = 0
    ): ApiResponse<String>
}
