/*
 * Passes the input Intent through unchanged as the launch intent and wraps the returned intent and
 * result code in a c.b_2.
 */
package d;

import android.content.Intent;

import androidx.activity.u_2;

public final class g_2 extends b_2 {
    public static final f_2 a = new f_2();

    @Override
    public final Intent a(u_2 context, Object input) {
        Intent intent = (Intent) input;
        j2.b_2.q(context, "context");
        j2.b_2.q(intent, "input");
        return intent;
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        return new c.b_2(intent, resultCode);
    }
}
