/*
 * Static reference texts for commission disputes, all in Chinese and built once when the class
 * loads. The file holds five regulation excerpts, each made of a law title, an article number, the
 * quoted clause and an explanation. It also holds violation and appeal wording keyed by
 * CommissionViolationType, agreement clauses for each platform, and appeal menu paths keyed by
 * Platform. Template strings contain brace tokens such as {orderId}, {actualRate}, {expectedRate}
 * and {excessAmount}, which must be replaced before the text is shown. The lists and maps come
 * from Kotlin's listOf and mapOf, so they are read-only.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;

import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Final and made only of static members, so its data is shared by every caller. The
 * HIDDEN_COMMISSION violation text has no tokens, while the other two violation templates need
 * {actualRate}, {expectedRate} and {excessAmount}. The HIDDEN_COMMISSION appeal template also
 * needs {passengerPaid} and {driverReceived}, but not {excessAmount}.
 */
public final class ComplianceRules {

    /**
     * One shared EmptyProfitHolder instance, exposed under the name Companion.
     */
    public static final EmptyProfitHolder Companion = new EmptyProfitHolder();

    // Regulations
    private static final List<RegulationArticle> NATIONAL_REGULATIONS = CollectionsKt.listOf(new RegulationArticle[]{
            new RegulationArticle(
                    "《网络预约出租汽车经营服务管理暂行办法》",
                    "第十八条",
                    "网约车平台公司应当合理确定网约车运价结构和标准，按照有关规定明码标价，并向乘客提供相应的出租汽车发票。",
                    "平台有义务明码标价，抽成比例属于运价结构的一部分，应向司机和乘客明示。"
            ),
            new RegulationArticle(
                    "《网络预约出租汽车经营服务管理暂行办法》",
                    "第二十条",
                    "网约车平台公司应当公布计价规则、服务质量标准和服务承诺，合理设定抽成比例上限。",
                    "平台应公布计价规则并设定抽成比例上限，实际抽成超出公示上限属于违规。"
            ),
            new RegulationArticle(
                    "《价格法》",
                    "第十四条",
                    "经营者不得利用虚假的或者使人误解的价格手段，诱骗消费者或者其他经营者与其进行交易。",
                    "平台实际抽成高于公示比例，属于使人误解的价格手段，涉嫌价格欺诈。"
            ),
            new RegulationArticle(
                    "《消费者权益保护法》",
                    "第二十条",
                    "经营者向消费者提供有关商品或者服务的质量、性能、用途、有效期限等信息，应当真实、全面，不得作虚假或者引人误解的宣传。",
                    "平台未如实告知乘客实际费用构成，侵害了乘客的知情权。"
            ),
            new RegulationArticle(
                    "《交通运输新业态用户权益保障实施规则》",
                    "第六条",
                    "平台企业应合理设定抽成比例上限，并向社会公开。调整抽成比例应提前30日向社会公开说明。",
                    "平台调整抽成比例未提前公开说明，或实际抽成超出公开的上限，均违反本规则。"
            )
    });

    // Violation templates
    private static final Map<CommissionViolationType, String> VIOLATION_TEMPLATES = MapsKt.mapOf(new Pair[]{
            new Pair(CommissionViolationType.HIDDEN_COMMISSION,
                    "根据《网络预约出租汽车经营服务管理暂行办法》及平台公示规则，平台实际抽成比例超出公示上限，涉嫌隐形加价。"),
            new Pair(CommissionViolationType.EXCESSIVE_COMMISSION,
                    "平台对本单实际抽成比例为{actualRate}%，超出公示抽成比例{expectedRate}%，差额{excessAmount}元未在订单中明示，违反价格透明原则。"),
            new Pair(CommissionViolationType.DYNAMIC_COMMISSION,
                    "平台对本单采用动态抽成机制，实际抽成{actualRate}%高于常规{expectedRate}%，涉嫌在高峰期额外加价未明示乘客。")
    });

    // Appeal templates
    private static final Map<CommissionViolationType, String> APPEAL_SPEECH_TEMPLATES = MapsKt.mapOf(new Pair[]{
            new Pair(CommissionViolationType.HIDDEN_COMMISSION,
                    "尊敬的客服：本单订单号{orderId}，乘客实付{passengerPaid}元，我实际到手{driverReceived}元，平台抽成{actualRate}%，远超公示的{expectedRate}%。请核实并退还多扣款项。"),
            new Pair(CommissionViolationType.EXCESSIVE_COMMISSION,
                    "尊敬的客服：本单{orderId}，平台抽成{actualRate}%超出公示{expectedRate}%，多扣{excessAmount}元。根据相关规定，平台抽成应透明公示，请核实退还。"),
            new Pair(CommissionViolationType.DYNAMIC_COMMISSION,
                    "尊敬的客服：本单{orderId}，平台动态抽成{actualRate}%，高于常规{expectedRate}%，差额{excessAmount}元。动态加价应明示乘客，请核实处理。")
    });

    // Platform compliance rules
    private static final PlatformRule DIDI_RULE = new PlatformRule(
            "滴滴出行",
            "《滴滴出行平台服务协议》第4.3条：平台信息服务费按订单金额的固定比例收取，具体比例以订单详情页公示为准。",
            "《滴滴出行平台服务协议》第5.1条：平台应向司机明示每笔订单的信息服务费金额及计算方式。",
            "《滴滴出行平台服务协议》第4.5条：高峰期动态加价部分应单独列示，不得混入基础信息服务费。"
    );

    /**
     * Same four-string order as the first rule: display name, then a clause on how the fee rate is
     * set, a clause on showing each order's fee, and a clause on dynamic pricing.
     */
    private static final PlatformRule GAODE_RULE = new PlatformRule(
            "高德打车",
            "《高德打车平台服务协议》第3.2条：聚合平台按订单金额收取平台服务费，比例以订单完成页展示为准。",
            "《高德打车平台服务协议》第4.1条：平台应确保司机端可查看每笔订单的完整费用构成。",
            "《高德打车平台服务协议》第3.4条：动态调价机制应提前告知司机，不得在司机不知情的情况下调整抽成比例。"
    );

    /**
     * Keeps the same order. Here the third clause covers peak surcharges shown to passengers
     * rather than driver-side notice.
     */
    private static final PlatformRule T3_RULE = new PlatformRule(
            "T3出行",
            "《T3出行平台服务协议》第3.3条：平台按订单金额收取信息服务费，标准比例以平台公示为准。",
            "《T3出行平台服务协议》第4.2条：每笔订单的费用明细应完整展示，包括平台服务费金额。",
            "《T3出行平台服务协议》第3.5条：高峰期溢价应明示乘客，不得将溢价部分计入平台服务费。"
    );

    /**
     * Same order; its third clause requires dynamic pricing to be listed apart from the base fee.
     */
    private static final PlatformRule CAOCAO_RULE = new PlatformRule(
            "曹操出行",
            "《曹操出行平台服务协议》第3.2条：平台按订单金额收取服务费，比例以司机端公示为准。",
            "《曹操出行平台服务协议》第4.1条：平台应向司机明示每笔订单的服务费金额及计算方式。",
            "《曹操出行平台服务协议》第3.4条：动态调价应单独列示，不得混入基础服务费。"
    );

    /**
     * Same order; its third clause, like the one before the previous rule, bars peak surcharges
     * from the service fee.
     */
    private static final PlatformRule MEITUAN_RULE = new PlatformRule(
            "美团打车",
            "《美团打车平台服务协议》第3.3条：平台按订单金额收取信息服务费，标准比例以平台公示为准。",
            "《美团打车平台服务协议》第4.2条：每笔订单的费用构成应完整展示给司机。",
            "《美团打车平台服务协议》第3.5条：高峰期加价应明示，不得将加价部分计入平台服务费。"
    );

    /**
     * Generic wording mapped to Platform.OTHER below. Its name is a neutral phrase rather than a
     * platform name, so sentences built from it still read correctly.
     */
    private static final PlatformRule DEFAULT_RULE = new PlatformRule(
            "该平台",
            "平台服务协议相关条款：平台按订单金额收取服务费，比例以平台公示为准。",
            "平台服务协议相关条款：平台应向司机明示每笔订单的服务费金额及计算方式。",
            "平台服务协议相关条款：动态调价应单独列示，不得混入基础服务费。"
    );

    /**
     * Covers six keys, OTHER included, so a lookup with any of them returns a rule.
     * APPEAL_CHANNELS below uses the same six keys.
     */
    private static final Map<Platform, PlatformRule> PLATFORM_RULES = MapsKt.mapOf(new Pair[]{
            new Pair(Platform.DIDI, DIDI_RULE),
            new Pair(Platform.GAODE, GAODE_RULE),
            new Pair(Platform.T3, T3_RULE),
            new Pair(Platform.CAOCAO, CAOCAO_RULE),
            new Pair(Platform.MEITUAN, MEITUAN_RULE),
            new Pair(Platform.OTHER, DEFAULT_RULE)
    });

    // Appeal channels
    private static final Map<Platform, String> APPEAL_CHANNELS = MapsKt.mapOf(new Pair[]{
            new Pair(Platform.DIDI, "滴滴司机端 → 我的 → 申诉"),
            new Pair(Platform.GAODE, "高德司机端 → 帮助与反馈 → 申诉"),
            new Pair(Platform.T3, "T3出行司机端 → 我的 → 申诉"),
            new Pair(Platform.CAOCAO, "曹操司机端 → 帮助中心 → 申诉"),
            new Pair(Platform.MEITUAN, "美团打车司机端 → 我的 → 申诉"),
            new Pair(Platform.OTHER, "对应平台司机端 → 帮助中心 → 申诉")
    });
}
