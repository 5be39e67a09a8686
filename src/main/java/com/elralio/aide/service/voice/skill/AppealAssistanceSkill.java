/*
 * Handles the appeal-assistance voice intent with a fixed reply: appeals are not open yet, and the
 * driver can check the amount breakdown for an order on the accounting page. process returns the
 * same response for every request, whatever the entities map holds. It returns that response
 * directly, without suspending.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.service.profit.ComplianceRules;
import com.elralio.aide.service.profit.EstimationConstants;
import com.elralio.aide.service.profit.ProfitFormatter;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：申诉协助。
 */
public final class AppealAssistanceSkill implements AsyncRequestHandler {

    private final EstimationConstants commissionTransparencyService;

    private final ComplianceRules appealMaterialService;

    private final ProfitFormatter profitLedgerService;

    private final OrderDao orderDao;

    private final String intent;

    public AppealAssistanceSkill(EstimationConstants commissionTransparencyService,
                                 ComplianceRules appealMaterialService,
                                 ProfitFormatter profitLedgerService,
                                 OrderDao orderDao) {
        // Only the three service arguments are null-checked. orderDao is assigned as passed, so
        // construction accepts a null DAO.
        Intrinsics.checkNotNullParameter(commissionTransparencyService, "commissionTransparencyService");
        Intrinsics.checkNotNullParameter(appealMaterialService, "appealMaterialService");
        Intrinsics.checkNotNullParameter(profitLedgerService, "profitLedgerService");
        this.commissionTransparencyService = commissionTransparencyService;
        this.appealMaterialService = appealMaterialService;
        this.profitLedgerService = profitLedgerService;
        this.orderDao = orderDao;
        this.intent = "APPEAL_ASSISTANCE";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // The response object itself is the return value, so the call completes at once and the
        // continuation is never resumed.
        return new SkillResponse("申诉功能暂未开放。如果觉得某笔钱不对，可以到算账页查看这一单的金额明细。", false, null, 62);
    }
}
