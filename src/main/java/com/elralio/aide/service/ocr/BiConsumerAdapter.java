/*
 * Adapts a two-argument Kotlin function to java.util.function.BiConsumer: accept passes both
 * arguments straight to the stored function and drops whatever it returns. The arity value only
 * picks a switch branch, and both branches make the same call.
 */
package com.elralio.aide.service.ocr;


import java.util.function.BiConsumer;

public final class BiConsumerAdapter implements BiConsumer {
    public final int arity;
    public final kotlin.jvm.functions.Function2 function;

    public BiConsumerAdapter(kotlin.jvm.functions.Function2 function, int arity) {
        this.arity = arity;
        this.function = function;
    }

    @Override
    public final void accept(Object object, Object object2) {
        int i = this.arity;
        kotlin.jvm.functions.Function2 function = this.function;
        switch (i) {
            case 0:
                // A null function fails here, on the first accept call, not when the adapter is
                // built.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object, object2);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object, object2);
                break;
        }
    }
}
