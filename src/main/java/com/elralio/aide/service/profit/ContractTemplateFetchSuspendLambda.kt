package com.elralio.aide.service.profit

import kotlinx.coroutines.CoroutineScope

class ContractTemplateFetchSuspendLambda(
    private val calculator: RealProfitCalculator,
    private val templateId: Long?
) {
    suspend operator fun invoke(scope: CoroutineScope): ContractTemplateDetailDto {
        // Throws NullPointerException when no template id was supplied.
        val templateId = templateId!!
        return calculator.apiService.getContractTemplate(templateId)
    }
}
