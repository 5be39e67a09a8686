/*
 * Permission request contract that takes an array of permission names and returns a map from each
 * name to whether it was granted. a packs the names into a REQUEST_PERMISSIONS intent, and c pairs
 * the returned names with their grant codes. b skips the launch when nothing is requested or every
 * permission is already held.
 */
package d;

import android.content.Intent;

import androidx.activity.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import r7.c0_2;
import r7.o_2;
import r7.p_2;

public final class e_2 extends b_2 {
    public static final d_2 a = new d_2();

    @Override
    public final Intent a(u_2 context, Object input) {
        String[] permissions = (String[]) input;
        j2.b_2.q(context, "context");
        j2.b_2.q(permissions, "input");
        a.getClass();
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        j2.b_2.p(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        Map map;
        // A non-OK code, a null intent or a missing array all fall back to the map from c0_2.t().
        if (resultCode != -1) {
            map = c0_2.t();
        } else if (intent == null) {
            map = c0_2.t();
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra != null && stringArrayExtra != null) {
                ArrayList grantedList = new ArrayList(intArrayExtra.length);
                for (int grantResult : intArrayExtra) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so only that code maps to true.
                    grantedList.add(Boolean.valueOf(grantResult == 0));
                }
                ArrayList permissionList = o_2.G(stringArrayExtra);
                Iterator permissionIterator = permissionList.iterator();
                Iterator grantIterator = grantedList.iterator();
                ArrayList pairs = new ArrayList(Math.min(p_2.G(permissionList), p_2.G(grantedList)));
                // Stops at the shorter list, so names [A, B, C] with codes [0, -1] give A to true
                // and B to false, and C is dropped.
                while (permissionIterator.hasNext() && grantIterator.hasNext()) {
                    pairs.add(new q7.f_2(permissionIterator.next(), grantIterator.next()));
                }
                map = c0_2.y(pairs);
            } else {
                map = c0_2.t();
            }
        }
        return map;
    }

    @Override
    public final a_2 b(u_2 context, Object input) {
        String[] permissions = (String[]) input;
        j2.b_2.q(context, "context");
        j2.b_2.q(permissions, "input");
        if (permissions.length == 0) {
            return new a_2(c0_2.t());
        }
        for (String permission : permissions) {
            // Any permission whose check is not 0 makes b return null, so the caller must launch
            // the real request.
            if (d0.f_2.a(context, permission) != 0) {
                return null;
            }
        }
        // Every permission is already granted, so the result is available immediately.
        int capacity = r2.f_2.m(permissions.length);
        if (capacity < 16) {
            capacity = 16;
        }
        // Insertion order follows the input array; a duplicate name is stored once, still mapped
        // to true.
        LinkedHashMap result = new LinkedHashMap(capacity);
        for (String permission : permissions) {
            q7.f_2 pair = new q7.f_2(permission, Boolean.TRUE);
            result.put(pair.c(), pair.d());
        }
        return new a_2(result);
    }
}
