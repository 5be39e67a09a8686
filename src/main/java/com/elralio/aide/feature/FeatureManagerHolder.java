/*
 * Static slot for one FeatureManager: getInstance returns null until setInstance runs, and each
 * set replaces the previous one without locking.
 */
package com.elralio.aide.feature;

public final class FeatureManagerHolder {
    public static final FeatureManagerHolder INSTANCE = new FeatureManagerHolder();
    private static FeatureManager instance;

    public static FeatureManager getInstance() {
        return instance;
    }

    public static void setInstance(FeatureManager featureManager) {
        instance = featureManager;
    }
}
