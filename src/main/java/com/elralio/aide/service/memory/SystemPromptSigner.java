/*
 * Computes a SHA-256 digest over four identity strings joined with no separator and renders each
 * digest byte through HexByteFormatter. getSignature instead returns the value of a lazy holder
 * built from ServiceDescriptorDigest; it is computed on first access and reused after that.
 */
package com.elralio.aide.service.memory;
import com.elralio.aide.service.ocr.HexByteFormatter;
import kotlin.collections.ArraysKt;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * SystemPromptSigner — 系统身份四要素 SHA-256 签名器
 *
 * 四要素：名字、定位、核心规则、能力域
 */

public final class SystemPromptSigner {

    public static final SystemPromptSigner INSTANCE = new SystemPromptSigner();
    /**
     * LazyKt.lazy defaults to synchronized mode, so concurrent first calls run the initializer
     * once.
     */
    private static final Lazy signatureLazy = LazyKt.lazy(ServiceDescriptorDigest.INSTANCE);

    /** 四要素固定值 */
    public static final String SYSTEM_NAME = "\u601d\u6e73";
    public static final String SYSTEM_POSITION = "网约车司机AI增收助手";
    public static final String CORE_RULES = "合规、不抢单、不爬虫、不干预平台";
    public static final String CAPABILITY_SCOPE = "订单识别、收益计算、空驶优化、平台比价、智能提醒";

    /**
     * 计算四要素 SHA-256 签名
     *
     * @param systemName     系统名称
     * @param systemPosition 系统定位
     * @param coreRules      核心规则
     * @param capabilityScope 能力域
     * @return 签名摘要的字符串形式
     */
    public static String computeSignature(
            String systemName,
            String systemPosition,
            String coreRules,
            String capabilityScope) throws IOException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(systemName, "systemName");
        Intrinsics.checkNotNullParameter(systemPosition, "systemPosition");
        Intrinsics.checkNotNullParameter(coreRules, "coreRules");
        Intrinsics.checkNotNullParameter(capabilityScope, "capabilityScope");

        // The parts are joined with no separator, so different splits of the same text sign the
        // same; for example, ("ab", "c", x, y) and ("a", "bc", x, y) give one digest.
        String input = new StringBuilder().append(systemName).append(systemPosition)
                .append(coreRules).append(capabilityScope).toString();
        // Each call gets a fresh MessageDigest, so no digest state is shared between calls;
        // SHA-256 is a required algorithm on Java platforms.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Fixing UTF-8 keeps the input bytes, and so the signature, independent of the platform's
        // default charset.
        byte[] bytes = input.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

        // SHA-256 always yields 32 bytes.
        byte[] result = digest.digest(bytes);
        Intrinsics.checkNotNull(result);
        // Uses an empty separator, prefix and postfix, and a limit of -1 means no truncation, so
        // the "..." marker never appears.
        return ArraysKt.joinToString(result, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
    }

    /**
     * 获取当前系统签名（四要素 SHA-256），首次调用时计算
     */
    public static String getSignature() {
        // The raw Lazy needs a cast; the first call runs the initializer and later calls return
        // the cached string.
        return (String) signatureLazy.getValue();
    }
}
