/*
 * Result contract whose behaviour is chosen by the constructor value a. A value of 0 picks an
 * openable file of a MIME type, 1 captures a photo into a given Uri, and any other value launches
 * an intent-sender request. a builds the Intent for the chosen mode and c reads the result back in
 * the same mode. b returns null in every mode, so the result always comes from launching.
 */
package d;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.u_2;
import androidx.fragment.app.l1_2;

import c.l_2;
import c.n_2;

public final class c_2 extends b_2 {
    /**
     * Fixed at construction; a, b and c all switch on it, and values other than 0 and 1 share the
     * default branch.
     */
    public final int a;

    public c_2(int a) {
        this.a = a;
    }

    @Override
    public final Intent a(u_2 context, Object input) {
        switch (this.a) {
            case 0:
                String mimeType = (String) input;
                j2.b_2.q(context, "context");
                j2.b_2.q(mimeType, "input");
                Intent contentIntent = new Intent("android.intent.action.GET_CONTENT")
                        .addCategory("android.intent.category.OPENABLE")
                        .setType(mimeType);
                j2.b_2.p(contentIntent, "Intent(Intent.ACTION_GET…          .setType(input)");
                return contentIntent;
            case 1:
                Uri uri = (Uri) input;
                j2.b_2.q(context, "context");
                j2.b_2.q(uri, "input");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", uri);
                j2.b_2.p(intent, "Intent(MediaStore.ACTION…tore.EXTRA_OUTPUT, input)");
                return intent;
            default:
                // The default branch casts the input to n_2, so an input of the wrong type throws
                // ClassCastException.
                n_2 request = (n_2) input;
                Intent senderIntent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = request.a();
                if (fillInIntent != null) {
                    Bundle options = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (options != null) {
                        // Move the activity options from the fill-in intent onto the outer intent.
                        senderIntent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fill-in intent carries the fragment flag, a new request is
                        // built from request.d() through l_2, with b() and c(request.c(),
                        // request.b()) called on the builder, and it replaces request.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            l_2 builder = new l_2(request.d());
                            builder.b();
                            builder.c(request.c(), request.b());
                            request = builder.a();
                        }
                    }
                }
                senderIntent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                // Logs the finished intent only when l1_2.h0(2) returns true.
                if (l1_2.h0(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + senderIntent);
                }
                return senderIntent;
        }
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        switch (this.a) {
            case 0:
                // -1 is RESULT_OK; any other code drops the intent, so a cancel code of 0 yields
                // null instead of the data Uri.
                if (resultCode != -1) {
                    intent = null;
                }
                return intent != null ? intent.getData() : null;
            case 1:
                // Boxed to a Boolean that is true only for RESULT_OK.
                return resultCode == -1;
            default:
                return new c.b_2(intent, resultCode);
        }
    }

    @Override
    public final a_2 b(u_2 context, Object input) {
        switch (this.a) {
            case 0:
                String mimeType = (String) input;
                j2.b_2.q(context, "context");
                j2.b_2.q(mimeType, "input");
                return null;
            case 1:
                Uri uri = (Uri) input;
                j2.b_2.q(context, "context");
                j2.b_2.q(uri, "input");
                return null;
            default:
                j2.b_2.q(context, "context");
                return null;
        }
    }
}
