/*
 * Accepts only files whose name begins with "java_", which is the prefix CrashBlackboxHandler
 * gives the crash files it writes.
 */
package com.elralio.aide.service.diag;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

public final class JavaCrashFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name.startsWith("java_");
    }
}
