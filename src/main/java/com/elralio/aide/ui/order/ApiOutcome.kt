package com.elralio.aide.ui.order

import com.elralio.aide.data.remote.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Outcome of one backend call, for screens that tell the failures apart: the body, an HTTP error
 * code (a non-success code in the response envelope counts as one), or a failure to reach the
 * server.
 */
sealed class ApiOutcome<out T> {
    class Success<T>(val body: T) : ApiOutcome<T>()
    class HttpError(val code: Int) : ApiOutcome<Nothing>()
    object TransportFailure : ApiOutcome<Nothing>()

    companion object {
        /** Runs the call; cancellation still propagates. */
        suspend fun <T> of(call: suspend () -> ApiResponse<T>): ApiOutcome<T> = try {
            val response = call()
            val body = response.data
            if (response.isSuccess && body != null) Success(body) else HttpError(response.code)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            HttpError(e.code())
        } catch (e: Exception) {
            TransportFailure
        }
    }
}
