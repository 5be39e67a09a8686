package com.elralio.aide.service.profit;

/**
 * Declaration order fixes ordinal() and compareTo order.
 */
public enum CommissionViolationType {
    HIDDEN_COMMISSION,    // 未明确提示抽点比例
    EXCESSIVE_COMMISSION, // 抽佣比例过高
    DYNAMIC_COMMISSION    // 佣金计算规则随意更改
}
