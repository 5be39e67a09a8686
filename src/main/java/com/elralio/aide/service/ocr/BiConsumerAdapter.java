package com.elralio.aide.service.ocr;

import j2.b_2;

import java.util.function.BiConsumer;

/**
 * Adapts function to BiConsumer. Every arity value takes the same path and forwards both arguments
 * unchanged and in order.
 */
public final class BiConsumerAdapter implements BiConsumer {
    public final int arity;
    public final d8.p_2 function;

    public BiConsumerAdapter(PairCallback function, int arity) {
        this.arity = arity;
        this.function = function;
    }

    @Override
    public final void accept(Object object, Object object2) {
        int i = this.arity;
        d8.p_2 function = this.function;
        switch (i) {
            case 0:
                b_2.q(function, "$tmp0");
                function.invoke(object, object2);
                break;
            default:
                b_2.q(function, "$tmp0");
                function.invoke(object, object2);
                break;
        }
    }
}
