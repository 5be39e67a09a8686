/*
 * Declares one Retrofit POST endpoint that sends a RemediateRequest as the body to the order
 * remediation path.
 */
package com.elralio.aide.data.remote;

import com.elralio.aide.data.remote.response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface RemediateApi {
    /**
     * This is a Kotlin suspend function seen from Java: the result, an ApiResponse of
     * RemediateResponse, is delivered through the Continuation.
     */
    @POST("api/v1/orders/remediate")
    Object remediate(@Body RemediateRequest remediateRequest, Continuation<? super ApiResponse<RemediateResponse>> continuation);
}
