/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit generates the implementation
 * at runtime. Each suspend method pairs an HTTP verb and a relative path under "api/v1/" with
 * rules for turning its arguments into a request. Every method returns an ApiResponse wrapper
 * around either a typed model or a loose Map or List of Any, so callers read results from that
 * wrapper. Arguments reach the request in four ways: @Path fills a URL placeholder, @Query appends
 * a query parameter, @Body is serialized by the configured converter, and @Part builds one section
 * of a multipart form. The interface holds no state, and each call, made from a coroutine, issues
 * one request.
 */
package com.elralio.aide.data.remote

import com.elralio.aide.data.model.AiConsultationResponse
import com.elralio.aide.data.model.BatchOcrResponse
import com.elralio.aide.data.model.CompareDataResponse
import com.elralio.aide.data.model.FeedbackDetailResponse
import com.elralio.aide.data.model.FeedbackEntryRedDotResponse
import com.elralio.aide.data.model.FeedbackEventBatchRequest
import com.elralio.aide.data.model.FeedbackEventBatchResponse
import com.elralio.aide.data.model.FeedbackHistoryResponse
import com.elralio.aide.data.model.FeedbackMarkReadResponse
import com.elralio.aide.data.model.FeedbackPointsSyncResponse
import com.elralio.aide.data.model.FeedbackSubmitRequest
import com.elralio.aide.data.model.FeedbackSubmitResponse
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatsCacheResponse
import com.elralio.aide.data.model.OrderStatsResponse
import com.elralio.aide.data.model.PhraseTemplateResponse
import com.elralio.aide.data.model.ProfitRecord
import com.elralio.aide.data.remote.request.AiConsultationRequest
import com.elralio.aide.data.remote.request.AvatarUpdateRequest
import com.elralio.aide.data.remote.request.CostUpdateRequest
import com.elralio.aide.data.remote.request.DriverProfileRequest
import com.elralio.aide.data.remote.request.FeeTextParseRequest
import com.elralio.aide.data.remote.request.ZalleRiaRecordSyncRequest
import com.elralio.aide.data.remote.request.MileageRecordSyncRequest
import com.elralio.aide.data.remote.request.OcrFailLogRequest
import com.elralio.aide.data.remote.request.OcrFailTaskCompleteRequest
import com.elralio.aide.data.remote.request.RefuelRecordSyncRequest
import com.elralio.aide.data.remote.request.SyncRequest
import com.elralio.aide.data.remote.request.TokenRefreshRequest
import com.elralio.aide.data.remote.request.VlRecognizeRequest
import com.elralio.aide.data.remote.response.ApiResponse
import com.elralio.aide.data.remote.response.BindInviteRequest
import com.elralio.aide.data.remote.response.ContractTemplateDetailVO
import com.elralio.aide.data.remote.response.ContractTemplateVO
import com.elralio.aide.data.remote.response.DayBatches
import com.elralio.aide.data.remote.response.DayCheckRequest
import com.elralio.aide.data.remote.response.DayCheckSummary
import com.elralio.aide.data.remote.response.FeeTextParseResponse
import com.elralio.aide.data.remote.response.HeatAccess
import com.elralio.aide.data.remote.response.HeatOverview
import com.elralio.aide.data.remote.response.InviteOverview
import com.elralio.aide.data.remote.response.MileageRecordSyncResponse
import com.elralio.aide.data.remote.response.OcrFailTaskPollResponse
import com.elralio.aide.data.remote.response.OperatingMileageVO
import com.elralio.aide.data.remote.response.OrderBreakdown
import com.elralio.aide.data.remote.response.RefuelRecordSyncResponse
import com.elralio.aide.data.remote.response.RevokeBatchRequest
import com.elralio.aide.data.remote.response.RevokeBatchResult
import com.elralio.aide.data.remote.response.ShareCopy
import com.elralio.aide.data.remote.response.ShareEventRequest
import com.elralio.aide.data.remote.response.TokenPairResponse
import com.elralio.aide.data.remote.response.UserDeviceResponse
import com.elralio.aide.data.remote.response.VlRecognizeResponse
import com.elralio.aide.data.remote.subscription.CreateSubOrderRequest
import com.elralio.aide.data.remote.subscription.SubCoupon
import com.elralio.aide.data.remote.subscription.SubOrder
import com.elralio.aide.data.remote.subscription.SubStatus
import com.elralio.aide.data.remote.vo.ContractOcrResultVO

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * None of the paths has a leading slash, so Retrofit resolves each one relative to the base URL it
 * was built with. Any path segment the base URL already carries stays in front of "api/v1/".
 */
interface ApiService {

    /**
     * The file goes as a part without a name, so the MultipartBody.Part must carry its own
     * form-data headers. Retrofit leaves out the optional second part when it is null. orderDate
     * always goes as a text part named "orderDate".
     */
    @Multipart
    @POST("api/v1/order/upload")
    suspend fun uploadOrder(
        @Part file: MultipartBody.Part,
        @Part part: MultipartBody.Part? = null,
        @Part("orderDate") orderDate: RequestBody
    ): ApiResponse<Map<String, Any>>

    /**
     * Each element of files becomes its own form section in one request, followed by the orderDate
     * field. An empty list sends orderDate alone.
     */
    @Multipart
    @POST("api/v1/order/batch")
    suspend fun uploadOrderBatch(
        @Part files: List<MultipartBody.Part>,
        @Part("orderDate") orderDate: RequestBody
    ): ApiResponse<BatchOcrResponse>

    /**
     * The payload is an untyped map, so the key names and value types depend on the server and the
     * converter, not on any model here.
     */
    @GET("api/v1/auth/captcha")
    suspend fun getCaptcha(): ApiResponse<Map<String, Any>>

    /**
     * The body map is serialized with whatever keys the caller puts in, and nothing in this
     * interface fixes which keys are required.
     */
    @POST("api/v1/auth/send-code")
    suspend fun sendCode(@Body request: Map<String, String>): ApiResponse<Map<String, Any>>

    /**
     * The response map is declared Map<String, String>, so every payload value is typed as a
     * string, unlike the Map<String, Any> results of its neighbours.
     */
    @POST("api/v1/auth/verify")
    suspend fun verify(@Body request: Map<String, String>): ApiResponse<Map<String, String>>

    /**
     * Takes the same TokenRefreshRequest type as logout, and returns a TokenPairResponse rather
     * than an untyped map.
     */
    @POST("api/v1/auth/refresh")
    suspend fun refresh(@Body request: TokenRefreshRequest): ApiResponse<TokenPairResponse>

    /**
     * ApiResponse<Void> declares no payload, so success or failure can only be read from the
     * wrapper's own fields.
     */
    @POST("api/v1/auth/logout")
    suspend fun logout(@Body request: TokenRefreshRequest): ApiResponse<Void>

    @POST("api/v1/auth/update-phone")
    suspend fun updatePhone(@Body request: Map<String, String>): ApiResponse<Map<String, Any>>

    @GET("api/v1/devices")
    suspend fun getDevices(): ApiResponse<List<UserDeviceResponse>>

    /**
     * Retrofit writes the Long into the path with toString, so deviceId 42 requests
     * "api/v1/devices/42".
     */
    @DELETE("api/v1/devices/{deviceId}")
    suspend fun removeDevice(@Path("deviceId") deviceId: Long): ApiResponse<Void>

    @GET("api/v1/orders/my")
    suspend fun getOrderList(
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null
    ): ApiResponse<List<Order>>

    @GET("api/v1/order/detail/{orderId}")
    suspend fun getOrderDetail(@Path("orderId") orderId: String): ApiResponse<Order>

    /**
     * Sends a free-form map with PUT and gets ApiResponse<Unit>, so the map's keys alone decide
     * which fields are corrected, and only the wrapper reports the outcome.
     */
    @PUT("api/v1/order/manual-correct/{orderId}")
    suspend fun manualCorrectOrder(
        @Path("orderId") orderId: String,
        @Body request: Map<String, Any>
    ): ApiResponse<Unit>

    @GET("api/v1/platform/compare")
    suspend fun getPlatformCompare(): ApiResponse<Map<String, Any>>

    /**
     * The answer arrives as a plain String payload inside the wrapper, not as a structured model.
     */
    @POST("api/v1/ask")
    suspend fun askQuestion(@Body request: Map<String, String>): ApiResponse<String>

    /**
     * pendingId is sent as a text part. The file part is optional and is left out when null, so a
     * confirmation can be sent without an attachment.
     */
    @Multipart
    @POST("api/v1/ask/confirm")
    suspend fun confirmRule(
        @Part("pendingId") pendingId: RequestBody,
        @Part part: MultipartBody.Part? = null
    ): ApiResponse<Unit>

    /**
     * orderDate is sent exactly as the caller formats it, because this interface does no date
     * handling.
     */
    @GET("api/v1/orders/batches")
    suspend fun getDayBatches(
        @Query("orderDate") orderDate: String
    ): ApiResponse<DayBatches>

    @POST("api/v1/orders/day-check")
    suspend fun dayCheck(
        @Body request: DayCheckRequest
    ): ApiResponse<DayCheckSummary>

    /**
     * Uses POST with a RevokeBatchRequest body rather than DELETE, and returns a RevokeBatchResult
     * describing the outcome.
     */
    @POST("api/v1/orders/batches/revoke")
    suspend fun revokeBatch(
        @Body request: RevokeBatchRequest
    ): ApiResponse<RevokeBatchResult>

    /**
     * 查询被撤销批次的日期列表。
     */
    @GET("api/v1/orders/batches/revoked-dates")
    suspend fun getRevokedDates(): ApiResponse<List<String>>

    @GET("api/v1/vl/capture/status")
    suspend fun getVlCaptureStatus(): ApiResponse<Map<String, Any>>

    @GET("api/v1/config/vl-trace")
    suspend fun getVlTraceConfig(): ApiResponse<Map<String, Any>>

    /**
     * platform and categories are text parts that travel once alongside all the file parts in the
     * same request.
     */
    @Multipart
    @POST("api/v1/vl/capture")
    suspend fun uploadVlCapture(
        @Part files: List<MultipartBody.Part>,
        @Part("platform") platform: RequestBody,
        @Part("categories") categories: RequestBody
    ): ApiResponse<Map<String, Any>>

    /**
     * All items go in one FeeTextParseRequest body, so one call yields one FeeTextParseResponse
     * for the whole set.
     */
    @POST("api/v1/orders/fee-text/parse")
    suspend fun parseFeeTextBatch(
        @Body request: FeeTextParseRequest
    ): ApiResponse<FeeTextParseResponse>

    @POST("api/v1/vl/recognize")
    suspend fun recognizeViaBackend(
        @Body request: VlRecognizeRequest
    ): ApiResponse<VlRecognizeResponse>

    @POST("api/v1/im/report")
    suspend fun reportMessage(@Body request: Map<String, Any>): ApiResponse<Unit>

    @GET("api/v1/news/briefing")
    suspend fun getNewsBriefing(): ApiResponse<String>

    /**
     * The query name is "city_code" while the Kotlin parameter is cityCode. The default null drops
     * the parameter, so getFeatures() sends no city.
     */
    @GET("api/v1/features")
    suspend fun getFeatures(@Query("city_code") cityCode: String? = null): ApiResponse<Map<String, Any>>

    @POST("api/v1/features/request")
    suspend fun requestFeature(@Body request: Map<String, String>): ApiResponse<Unit>

    /**
     * Follows the same city_code rule as getFeatures. The payload is a list of untyped maps.
     */
    @GET("api/v1/config/guide/pages")
    suspend fun getGuidePages(@Query("city_code") cityCode: String? = null): ApiResponse<List<Map<String, Any>>>

    @GET("api/v1/config/onboarding")
    suspend fun getOnboardingConfig(): ApiResponse<Map<String, Any>>

    @POST("api/v1/news/subscribe")
    suspend fun subscribeNews(@Body request: Map<String, String>): ApiResponse<Unit>

    // 删除账号
    @POST("api/v1/account/delete")
    suspend fun deleteAccount(@Body request: Map<String, String>): ApiResponse<Map<String, Any>>

    // ========== 订阅 API ==========

    @GET("api/v1/subscription/status")
    suspend fun getSubscriptionStatus(): ApiResponse<SubStatus>

    /**
     * Returns the created SubOrder. Fetching it later or paying for it again addresses it by
     * orderNo in the path.
     */
    @POST("api/v1/subscription/orders")
    suspend fun createSubscriptionOrder(
        @Body req: CreateSubOrderRequest
    ): ApiResponse<SubOrder>

    /**
     * orderNo is URL-encoded into the path, and the call is a plain read of one subscription
     * order.
     */
    @GET("api/v1/subscription/orders/{orderNo}")
    suspend fun getSubscriptionOrder(
        @Path("orderNo") orderNo: String
    ): ApiResponse<SubOrder>

    /**
     * Uses POST on the "/pay" sub-path of the same order, so it is an action rather than a read,
     * and it returns the updated SubOrder.
     */
    @POST("api/v1/subscription/orders/{orderNo}/pay")
    suspend fun repaySubscriptionOrder(
        @Path("orderNo") orderNo: String
    ): ApiResponse<SubOrder>

    @GET("api/v1/subscription/coupons")
    suspend fun getSubscriptionCoupons(): ApiResponse<List<SubCoupon>>

    @GET("api/v1/share/copies")
    suspend fun getShareCopies(): ApiResponse<List<ShareCopy>>

    @POST("api/v1/share/events")
    suspend fun postShareEvent(@Body body: ShareEventRequest): ApiResponse<Unit>

    @GET("api/v1/invite/overview")
    suspend fun getInviteOverview(): ApiResponse<InviteOverview>

    /**
     * The bind call returns the same InviteOverview type as getInviteOverview, so a caller can
     * refresh its view from the bind result.
     */
    @POST("api/v1/invite/bind")
    suspend fun bindInvite(@Body body: BindInviteRequest): ApiResponse<InviteOverview>

    @GET("api/v1/heat/access")
    suspend fun getHeatAccess(): ApiResponse<HeatAccess>

    /**
     * scope, period and day are non-null and have no defaults, so every call sends all three.
     * Their allowed values are not limited by this interface.
     */
    @GET("api/v1/heat/overview")
    suspend fun getHeatOverview(
        @Query("scope") scope: String,
        @Query("period") period: String,
        @Query("day") day: String
    ): ApiResponse<HeatOverview>

    /**
     * The fully qualified names point to the same model types as the imports at the top.
     */
    @POST("api/v1/feedback/events/batch")
    suspend fun reportFeedbackEvents(
        @Body body: com.elralio.aide.data.model.FeedbackEventBatchRequest
    ): ApiResponse<com.elralio.aide.data.model.FeedbackEventBatchResponse>

    @GET("api/v1/feedback/points/sync")
    suspend fun syncFeedbackPoints(): ApiResponse<com.elralio.aide.data.model.FeedbackPointsSyncResponse>

    /**
     * Looks up a ProfitRecord by orderId in the path. An id with "/" is encoded and stays one
     * segment.
     */
    @GET("api/v1/commission/{orderId}")
    suspend fun getCommission(@Path("orderId") orderId: String): ApiResponse<ProfitRecord>

    /**
     * The same orderId gives an OrderBreakdown here and an Order from getOrderDetail, from two
     * different paths.
     */
    @GET("api/v1/orders/{orderId}/detail")
    suspend fun getOrderBreakdown(@Path("orderId") orderId: String): ApiResponse<OrderBreakdown>

    // ========== 加油/里程记录 API ==========

    @POST("api/v1/refuel-record")
    suspend fun createRefuelRecord(
        @Body request: com.elralio.aide.data.remote.request.RefuelRecordSyncRequest
    ): ApiResponse<com.elralio.aide.data.remote.response.RefuelRecordSyncResponse>

    /**
     * limit is a non-null Int with a default of 3, so getRecentRefuelRecords() always sends
     * "?limit=3".
     */
    @GET("api/v1/refuel-record/recent")
    suspend fun getRecentRefuelRecords(
        @Query("limit") limit: Int = 3
    ): ApiResponse<List<com.elralio.aide.data.remote.response.RefuelRecordSyncResponse>>

    /**
     * Returns a MileageRecordSyncResponse, the same type that getTodayMileageRecords lists.
     */
    @POST("api/v1/mileage-record")
    suspend fun createMileageRecord(
        @Body request: com.elralio.aide.data.remote.request.MileageRecordSyncRequest
    ): ApiResponse<com.elralio.aide.data.remote.response.MileageRecordSyncResponse>

    /**
     * No date is sent, so which records count as today is decided by the server.
     */
    @GET("api/v1/mileage-record/today")
    suspend fun getTodayMileageRecords(): ApiResponse<List<com.elralio.aide.data.remote.response.MileageRecordSyncResponse>>

    // ========== 合同模板 API ==========

    @GET("api/v1/company-contract-templates")
    suspend fun getContractTemplates(): ApiResponse<List<ContractTemplateVO>>

    /**
     * The Long id is written into the path with toString. The list of templates comes from the
     * separate "company-contract-templates" path.
     */
    @GET("api/v1/contract-template/{id}")
    suspend fun getContractTemplate(
        @Path("id") id: Long
    ): ApiResponse<ContractTemplateDetailVO>

    /**
     * Sends only file parts and no text fields. The recognized contract comes back as a
     * ContractOcrResultVO.
     */
    @Multipart
    @POST("api/v1/contract/ocr")
    suspend fun uploadContractOcr(
        @Part files: List<MultipartBody.Part>
    ): ApiResponse<ContractOcrResultVO>

    // ========== 司机档案 API ==========

    @GET("api/v1/driver-profile")
    suspend fun getDriverProfile(): ApiResponse<Map<String, Any>>

    /**
     * Creation uses POST and updateDriverProfile uses PUT on the same path with the same request
     * type. Only the HTTP method tells the two apart.
     */
    @POST("api/v1/driver-profile")
    suspend fun createDriverProfile(
        @Body request: com.elralio.aide.data.remote.request.DriverProfileRequest
    ): ApiResponse<Map<String, Any>>

    @PUT("api/v1/driver-profile")
    suspend fun updateDriverProfile(
        @Body request: com.elralio.aide.data.remote.request.DriverProfileRequest
    ): ApiResponse<Map<String, Any>>

    @GET("api/v1/driver-profile/cost-periods")
    suspend fun getCostPeriods(): ApiResponse<List<Map<String, Any>>>

    /**
     * PATCH sends only a CostUpdateRequest to the "cost" sub-path, rather than the whole
     * DriverProfileRequest.
     */
    @PATCH("api/v1/driver-profile/cost")
    suspend fun updateDriverCost(
        @Body request: com.elralio.aide.data.remote.request.CostUpdateRequest
    ): ApiResponse<Map<String, Any>>

    /**
     * Both driverUuid and date are required query values and are sent as given.
     */
    @GET("api/v1/analysis/operating/mileage")
    suspend fun getOperatingMileage(
        @Query("driverUuid") driverUuid: String,
        @Query("date") date: String
    ): ApiResponse<com.elralio.aide.data.remote.response.OperatingMileageVO>

    @POST("api/v1/strategy/startpoint")
    suspend fun setStartPoint(@Body request: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Unit>

    /**
     * orderDate is a plain string query, and the progress comes back as an untyped map.
     */
    @GET("api/v1/mileage/calc-progress")
    suspend fun getCalcProgress(
        @Query("orderDate") orderDate: String
    ): ApiResponse<Map<String, Any>>

    @GET("api/v1/strategy/recommend")
    suspend fun getStrategyRecommend(): ApiResponse<Map<String, Any>>

    @GET("api/v1/reservation/list")
    suspend fun getReservationList(): ApiResponse<List<Map<String, Any>>>

    @POST("api/v1/reservation/create")
    suspend fun createReservation(@Body request: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Map<String, Any>>

    /**
     * The Long id goes into the path, and the result is Unit, so only the wrapper reports whether
     * the reservation was deleted.
     */
    @DELETE("api/v1/reservation/{id}")
    suspend fun deleteReservation(@Path("id") id: Long): ApiResponse<Unit>

    /**
     * The status change is a map of string values sent with PUT to the reservation's "status"
     * sub-path.
     */
    @PUT("api/v1/reservation/{id}/status")
    suspend fun updateReservationStatus(
        @Path("id") id: Long,
        @Body request: Map<String, String>
    ): ApiResponse<Unit>

    /**
     * driverUuid is a path segment here, unlike the query parameter used by getOperatingMileage.
     */
    @GET("api/v1/orders/driver/{driverUuid}")
    suspend fun getOrdersByDriver(@Path("driverUuid") driverUuid: String): ApiResponse<List<Map<String, Any>>>

    // ========== IM API ==========

    @GET("api/v1/friend/token")
    suspend fun getImToken(): ApiResponse<String>

    @GET("api/v1/friend/list")
    suspend fun getFriendList(): ApiResponse<List<Map<String, Any>>>

    /**
     * Sending a friend request and accepting one both post a string map and return Unit. Only the
     * path separates the two.
     */
    @POST("api/v1/friend/request")
    suspend fun addFriend(@Body request: Map<String, String>): ApiResponse<Unit>

    @POST("api/v1/friend/accept")
    suspend fun acceptFriend(@Body request: Map<String, String>): ApiResponse<Unit>

    // ========== OCR 失败上报 API ==========

    @POST("api/v1/ocr-fail-log")
    suspend fun reportOcrFail(
        @Body request: com.elralio.aide.data.remote.request.OcrFailLogRequest
    ): ApiResponse<Unit>

    /**
     * taskId is placed in the path and the completion details in the body, so a call needs both.
     */
    @POST("api/v1/ocr-fail-task/{taskId}/complete")
    suspend fun completeOcrFailUploadTask(
        @Path("taskId") taskId: String,
        @Body request: com.elralio.aide.data.remote.request.OcrFailTaskCompleteRequest
    ): ApiResponse<Unit>

    /**
     * meta is a text part named "meta" whose content is whatever the caller encoded. The response
     * is a string map.
     */
    @Multipart
    @POST("api/v1/ocr-fail-screenshot")
    suspend fun uploadOcrFailScreenshot(
        @Part file: MultipartBody.Part,
        @Part("meta") meta: RequestBody
    ): ApiResponse<Map<String, String>>

    /**
     * Same form fields as uploadOcrFailScreenshot, but each list element becomes its own file
     * section, with one shared meta part.
     */
    @Multipart
    @POST("api/v1/ocr-fail-screenshot/batch")
    suspend fun uploadOcrFailScreenshotBatch(
        @Part files: List<MultipartBody.Part>,
        @Part("meta") meta: RequestBody
    ): ApiResponse<Map<String, String>>

    /**
     * Has the same part layout as uploadOcrFailScreenshot, but posts to a separate path.
     */
    @Multipart
    @POST("api/v1/ocr-fail-screenshot-original")
    suspend fun uploadOcrFailOriginal(
        @Part file: MultipartBody.Part,
        @Part("meta") meta: RequestBody
    ): ApiResponse<Map<String, String>>

    /**
     * The payload is a single Long.
     */
    @POST("api/v1/floating-clock/records")
    suspend fun uploadZalleRiaRecord(
        @Body request: ZalleRiaRecordSyncRequest
    ): ApiResponse<Long>

    /**
     * platform defaults to "android", so checkAppVersion(v) sends both currentVersion=v and
     * platform=android.
     */
    @GET("api/v1/app/version/check")
    suspend fun checkAppVersion(
        @Query("currentVersion") currentVersion: String,
        @Query("platform") platform: String = "android"
    ): ApiResponse<Map<String, Any>>

    /**
     * Sends no parameters. The pending tasks come back in an OcrFailTaskPollResponse.
     */
    @GET("api/v1/ocr-fail-task/pending")
    suspend fun pollOcrFailUploadTasks(): ApiResponse<com.elralio.aide.data.remote.response.OcrFailTaskPollResponse>

    /**
     * 订单缺失字段补全。
     */
    @POST("api/v1/orders/remediate")
    suspend fun remediateOrder(
        @Body request: RemediateRequest
    ): ApiResponse<RemediateResponse>

    // ========== 订单补全 API ==========

    @PUT("api/v1/orders/supplement/{orderId}")
    suspend fun supplementOrder(
        @Path("orderId") orderId: String,
        @Body request: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<Map<String, Any>>

    // ========== 订单同步 API ==========

    @POST("api/v1/orders/sync")
    suspend fun syncOrders(
        @Body request: com.elralio.aide.data.remote.request.SyncRequest
    ): ApiResponse<Map<String, Any>>

    // ========== 文件上传 API ==========

    @Multipart
    @POST("api/v1/file/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part
    ): ApiResponse<Map<String, Any>>

    /**
     * Posts to the same path as uploadFile and adds only a "directory" text part. That field is
     * the one difference between the two calls.
     */
    @Multipart
    @POST("api/v1/file/upload")
    suspend fun uploadFeedbackImage(
        @Part file: MultipartBody.Part,
        @Part("directory") directory: RequestBody
    ): ApiResponse<Map<String, Any>>

    // ========== 统计 API ==========

    /**
     * 订单统计查询，支持指定时间范围和分组粒度。
     */
    @GET("api/v1/admin/analysis/order-stats")
    suspend fun getOrderStats(
        @Query("driverUuid") driverUuid: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
        @Query("groupBy") groupBy: String,
        @Query("bucketStep") bucketStep: Int = 10
    ): ApiResponse<OrderStatsResponse>

    /**
     * 订单统计缓存数据。
     */
    @GET("api/v1/admin/analysis/order-stats-cache")
    suspend fun getOrderStatsCache(
        @Query("driverUuid") driverUuid: String,
        @Query("periodType") periodType: String
    ): ApiResponse<OrderStatsCacheResponse>

    /**
     * 对比面板数据。
     */
    @GET("api/v1/admin/analysis/compare-data")
    suspend fun getCompareData(
        @Query("driverUuid") driverUuid: String,
        @Query("type") type: String
    ): ApiResponse<CompareDataResponse>

    /**
     * type is a required query value, and one template response is returned for it.
     */
    @GET("api/v1/admin/phrase-template")
    suspend fun getPhraseTemplate(
        @Query("type") type: String
    ): ApiResponse<PhraseTemplateResponse>

    // ========== 仪表盘 API ==========

    @GET("api/v1/admin/dashboard/stats")
    suspend fun getDashboardStats(): ApiResponse<Map<String, Any>>

    /**
     * 查询最新 AI 问答摘要。
     */
    @GET("api/v1/ai-consultation/latest")
    suspend fun getLatestAiConsultation(
        @Query("periodType") periodType: String
    ): ApiResponse<AiConsultationResponse>

    /**
     * 触发 AI 问答摘要生成，返回生成结果。
     */
    @POST("api/v1/ai-consultation/generate")
    suspend fun triggerAiConsultation(
        @Body request: AiConsultationRequest
    ): ApiResponse<AiConsultationResponse>

    // ========== 头像更新 ==========

    @PATCH("api/v1/driver-profile/avatar")
    suspend fun updateAvatar(
        @Body request: AvatarUpdateRequest
    ): ApiResponse<Map<String, Any>>

    // ========== 反馈 API ==========

    @GET("api/v1/feedback/history")
    suspend fun getFeedbackHistory(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20
    ): ApiResponse<FeedbackHistoryResponse>

    /**
     * feedbackId is a Long written into the path with toString.
     */
    @GET("api/v1/feedback/{feedbackId}")
    suspend fun getFeedbackDetail(
        @Path("feedbackId") feedbackId: Long
    ): ApiResponse<FeedbackDetailResponse>

    /**
     * Needs no parameters, and the red-dot state is read from FeedbackEntryRedDotResponse.
     */
    @GET("api/v1/feedback/unread/entry-red-dot")
    suspend fun getFeedbackEntryRedDot(): ApiResponse<FeedbackEntryRedDotResponse>

    /**
     * Marking one item uses the feedback id in the path. It returns the same
     * FeedbackMarkReadResponse type as markAllFeedbackRead.
     */
    @POST("api/v1/feedback/{feedbackId}/mark-read")
    suspend fun markFeedbackRead(@Path("feedbackId") feedbackId: Long): ApiResponse<FeedbackMarkReadResponse>

    /**
     * Has no path variable or body, so it covers all feedback for the current session and not a
     * chosen list.
     */
    @POST("api/v1/feedback/mark-all-read")
    suspend fun markAllFeedbackRead(): ApiResponse<FeedbackMarkReadResponse>

    /**
     * The whole submission travels as one FeedbackSubmitRequest body.
     */
    @POST("api/v1/feedback/submit")
    suspend fun submitFeedback(@Body request: FeedbackSubmitRequest): ApiResponse<FeedbackSubmitResponse>
}
