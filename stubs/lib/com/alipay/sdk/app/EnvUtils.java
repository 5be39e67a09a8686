/*
 * Stand-in for Alipay's EnvUtils (com.alipay.sdk.app), the sandbox/online switch of the billing SDK
 * that PayTask stands in for. It only keeps the chosen environment.
 */
package com.alipay.sdk.app;

public final class EnvUtils {

    public enum EnvEnum { ONLINE, SANDBOX }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
