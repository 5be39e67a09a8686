/*
 * a builds the launch Intent, c parses the result, and b returns null unless overridden.
 */
package d;

import android.content.Intent;

import androidx.activity.u_2;

public abstract class b_2 {
    public abstract Intent a(u_2 context, Object input);

    public abstract Object c(Intent intent, int resultCode);

    public a_2 b(u_2 context, Object input) {
        j2.b_2.q(context, "context");
        return null;
    }
}
