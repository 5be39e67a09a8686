/*
 * Fetches a contract template by id through the calculator's API service.
 */
package com.elralio.aide.service.profit

import com.elralio.aide.data.remote.response.ApiResponse
import com.elralio.aide.data.remote.response.ContractTemplateDetailVO
import kotlinx.coroutines.CoroutineScope

class ContractTemplateFetchSuspendLambda(
    private val calculator: RealProfitCalculator,
    private val templateId: Long?
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResponse<ContractTemplateDetailVO> {
        // The id must be set before calling; a null id throws NullPointerException.
        val templateId = templateId!!
        return calculator.apiService.getContractTemplate(templateId)
    }
}
