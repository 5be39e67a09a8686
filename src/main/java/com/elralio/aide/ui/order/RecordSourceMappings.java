/*
 * Builds, once at class load, a table indexed by RecognitionSource ordinal whose entries 1 to 5
 * are switch case numbers.
 */
package com.elralio.aide.ui.order;

/**
 * Maps {@link RecordSource} constants to the case numbers used in switch statements.
 */
public abstract class RecordSourceMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any slot not assigned below stays 0; for example the slot at REFUEL.ordinal() holds 2.
        int[] mapping = new int[RecognitionSource.values().length];
        // If a constant is absent when the class loads, its catch leaves that slot at 0 instead of
        // failing the whole table.
        try {
            mapping[RecognitionSource.MILEAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecognitionSource.REFUEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecognitionSource.USER_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecognitionSource.USER_IMAGES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecognitionSource.AI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
