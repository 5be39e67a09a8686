/*
 * Implements many unrelated callback interfaces in one class and picks behaviour by the mode
 * field. b looks up a device identifier from a different vendor-specific source per mode (a bound
 * service, a content provider, static helpers or a reflective call) and returns null when that
 * source is missing or fails. e and f log profile installation results unless the mode is 5, j
 * writes a ByteBuffer to a file, and validateType checks a value's type by mode. The other
 * overrides return fixed values or do nothing.
 */
package app.identifier;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.text.Spannable;
import android.util.Log;

import androidx.appcompat.view.menu.h_2;

import com.bumptech.glide.load.data.m_2;

import g1.e_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import k.p_2;

import r3.n_2;
import r3.q_2;

import t3.i_2;
import t3.v0_2;

import u3.k_2;

import v0.c_2;
import v0.d_2;

import w3.f_2;

import x3.b0_2;
import x3.p0_2;
import x3.q0_2;
import x3.y0_2;

public class MultiModeHandler
        implements p_2,
        c_2,
        d_2,
        e_2,
        c2.a_2,
        m_2,
        o4.a_2,
        k_2,
        v3.b_2,
        f_2,
        r3.c_2,
        q0_2,
        b0_2,
        com.google.crypto.tink.shaded.protobuf.m_2 {
    /**
     * Public and mutable; b, e, f and validateType switch on it at each call, so changing it
     * changes their later behaviour.
     */
    public int mode;

    public MultiModeHandler(int mode) {
        this.mode = mode;
    }

    // Any mode other than 1 ends up as mode 0.
    public MultiModeHandler(int mode, int ignored) {
        this(mode == 1 ? 1 : 0);
    }

    @Override
    public void a(h_2 menu, boolean allClosing) {
    }

    @Override
    public String b(Context context) {
        // Modes 12 to 16 each have their own source; every other mode, including 0 and 1, takes
        // the reflective default path.
        switch (this.mode) {
            case 12:
                String huaweiId = null;
                e2.a_2 connection = new e2.a_2();
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                // Flag 1 is Context.BIND_AUTO_CREATE. If binding fails nothing is bound, so null
                // is returned without unbinding.
                if (!context.bindService(intent, connection, 1)) return null;
                // Any exception during the call returns null, and the outer finally unbinds the
                // service on that path as on success.
                try {
                    IBinder binder = connection.a();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        // Transaction code 1 carries only the interface token; the reply is
                        // checked for a remote exception with readException before the identifier
                        // is read as a string. Both parcels are recycled whatever happens.
                        binder.transact(1, data, reply, 0);
                        reply.readException();
                        huaweiId = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    return null;
                } finally {
                    context.unbindService(connection);
                }
                return huaweiId;
            case 13:
                Context currentApp = null;
                // ActivityThread.currentApplication is static, so invoke takes null as receiver;
                // the Method is cached in a static field so later calls skip the lookup. On
                // failure the error is logged and currentApp stays null, which makes this mode
                // report unsupported and return null.
                try {
                    if (t2.b_2.a == null) {
                        Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                        t2.b_2.a = method;
                        method.setAccessible(true);
                    }
                    currentApp = (Context) t2.b_2.a.invoke(null);
                } catch (Exception e) {
                    Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                }
                boolean supported = currentApp != null && t2.f_2.b().d(currentApp, false);
                f2.a_2.a("getOAID", "isSupported", Boolean.valueOf(supported));
                if (!supported) return null;
                t2.f_2 helper = t2.f_2.b();
                Context applicationContext = context.getApplicationContext();
                String openIdValue = null;
                // The cached record is reused while its a value is later than the current time;
                // otherwise, once support is confirmed, the provider is queried with the record's
                // c value as the only selection argument and the record is refreshed from the
                // result.
                t2.a_2 openId = helper.b;
                if (openId == null) {
                    t2.f_2.c("getId, openId = null.");
                } else if (openId.a > System.currentTimeMillis()) {
                    openIdValue = openId.b;
                } else if (!helper.d(applicationContext, true)) {
                    t2.f_2.c("getId, isSupported = false.");
                } else {
                    t2.f_2.c("queryId : " + openId.c);
                    Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    Cursor cursor = null;
                    try {
                        try {
                            Cursor query = applicationContext.getContentResolver().query(uri, null, null, new String[]{openId.c}, null);
                            if (query != null) {
                                cursor = query;
                                t2.d_2 queryResult = t2.f_2.a(query);
                                String id = queryResult.a;
                                openIdValue = id;
                                openId.b = id;
                                openId.a = queryResult.c;
                                openId.d = queryResult.b;
                                t2.f_2.c(openId.c + " errorCode : " + openId.d);
                                int errorCode = queryResult.b;
                                // Any error code other than 1000 calls helper.e and re-checks
                                // support, logging the forced check when the normal one fails.
                                if (errorCode != 1000) {
                                    helper.e(applicationContext);
                                    if (!helper.d(applicationContext, false)) {
                                        boolean forceSupported = helper.d(applicationContext, true);
                                        t2.f_2.c("not support, forceQuery isSupported: " + String.valueOf(forceSupported));
                                    }
                                }
                            } else if (helper.d(applicationContext, false)) {
                                boolean forceSupported = helper.d(applicationContext, true);
                                t2.f_2.c("forceQuery isSupported : " + String.valueOf(forceSupported));
                            }
                            // The cursor is closed on every path where it was set: after a normal
                            // query, after a caught Exception, and before any other Throwable is
                            // rethrown; paths with no cursor return at once.
                            if (cursor == null) return openIdValue;
                        } catch (Exception e) {
                            t2.f_2.c("queryId, Exception : " + e.getMessage());
                            if (cursor == null) return openIdValue;
                        }
                    } catch (Throwable t) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw t;
                    }
                    cursor.close();
                    return openIdValue;
                }
                return openIdValue;
            case 14:
                String nubiaId = null;
                // Only the first row is read; a missing cursor gives null, and an empty one gives
                // null after closing.
                Cursor idCursor = context.getContentResolver().query(Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"), null, null, null, null);
                if (idCursor == null) return null;
                if (idCursor.moveToNext()) {
                    nubiaId = idCursor.getString(idCursor.getColumnIndex("device_ids_grndid"));
                }
                idCursor.close();
                return nubiaId;
            case 15:
                String samsungId = null;
                e2.d_2 samsungConnection = new e2.d_2();
                Intent serviceIntent = new Intent();
                serviceIntent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                if (!context.bindService(serviceIntent, samsungConnection, 1)) return null;
                // Exceptions from the remote call are swallowed and leave the result null; the
                // service is unbound on that path and on success, and any other Throwable is
                // rethrown after unbinding.
                try {
                    samsungId = ((x2.a_2) x2.b_2.e(samsungConnection.a())).e();
                } catch (Exception e) {
                } catch (Throwable t) {
                    context.unbindService(samsungConnection);
                    throw t;
                }
                context.unbindService(samsungConnection);
                return samsungId;
            case 16:
                // Support is checked twice, each time after calling g3.c_2.a with the context, and
                // either failure returns null.
                g3.c_2.a(context);
                boolean vivoSupported = g3.c_2.b;
                f2.a_2.a("getOAID", "isSupported", Boolean.valueOf(vivoSupported));
                if (!vivoSupported) return null;
                g3.c_2.a(context);
                if (!g3.c_2.b) return null;
                String vivoId = g3.c_2.h;
                // With no stored value, g3.c_2.b(0, null) runs and a content observer is
                // registered only while the static c field is null; h is then read again and may
                // still be null.
                if (vivoId == null) {
                    g3.c_2.b(0, null);
                    if (g3.c_2.c == null) {
                        Context vivoContext = g3.c_2.a;
                        g3.c_2.c = new g3.d_2(g3.c_2.l, 0);
                        vivoContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, g3.c_2.c);
                    }
                    vivoId = g3.c_2.h;
                }
                return vivoId;
            default:
                // Both static fields v2.a_2.a and v2.a_2.b must be non-null for the source to
                // count as available; v2.a_2.d is then invoked on v2.a_2.a with the context.
                boolean available = (v2.a_2.b == null || v2.a_2.a == null) ? false : true;
                f2.a_2.a("getOAID", "isSupported", Boolean.valueOf(available));
                if (!available) return null;
                Method getOaid = v2.a_2.d;
                Object manager = v2.a_2.a;
                if (manager == null || getOaid == null) return null;
                try {
                    // A non-String result throws ClassCastException inside the try, so it is
                    // logged and yields null like any other exception.
                    Object invoked = getOaid.invoke(manager, context);
                    if (invoked == null) return null;
                    return (String) invoked;
                } catch (Exception e) {
                    Log.e("IdentifierManager", "invoke exception!", e);
                    return null;
                }
        }
    }

    @Override
    public Object c() {
        return new v0_2();
    }

    @Override
    public File d(n_2 key) {
        return null;
    }

    @Override
    public void e() {
        // Mode 5 is silent; every other mode writes one debug line.
        switch (this.mode) {
            case 5:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    /**
     * Mode 5 logs nothing. Otherwise the code picks a message, and 9 or any code outside 1 to 11
     * leaves it empty. Codes 6, 7 and 8 log at error level with data cast to Throwable, so data
     * must then be a Throwable or null: f(7, ioException) logs RESULT_IO_EXCEPTION with its trace,
     * while f(2, null) logs RESULT_ALREADY_INSTALLED at debug level.
     */
    @Override
    public void f(int code, Object data) {
        switch (this.mode) {
            case 5:
                return;
            default:
                String message = "";
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                if (code == 6 || code == 7 || code == 8) {
                    Log.e("ProfileInstaller", message, (Throwable) data);
                    return;
                } else {
                    Log.d("ProfileInstaller", message);
                    return;
                }
        }
    }

    @Override
    public p0_2 g(y0_2 factory) {
        return new x3.m_2(0);
    }

    @Override
    public boolean h(h_2 menu) {
        return false;
    }

    @Override
    public void i(n_2 key, i_2 writer) {
    }

    /**
     * data must be a ByteBuffer, or the cast throws. The buffer and file go to n4.c_2.e and true
     * is returned; an IOException returns false and is logged only when debug logging (level 3) is
     * enabled for the tag.
     */
    @Override
    public boolean j(Object data, File file, q_2 options) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        try {
            n4.c_2.e(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (!Log.isLoggable("ByteBufferEncoder", 3)) return false;
            Log.d("ByteBufferEncoder", "Failed to write data", e);
            return false;
        }
    }

    /**
     * Modes 8, 10 and every other mode but 9 accept a String or null; mode 9 accepts a NetworkInfo
     * or null. Any other value gives false.
     */
    public Boolean validateType(Object value) {
        switch (this.mode) {
            case 8:
                return Boolean.valueOf((value instanceof String) || value == null);
            case 9:
                return Boolean.valueOf((value instanceof NetworkInfo) || value == null);
            case 10:
                return Boolean.valueOf((value instanceof String) || value == null);
            default:
                return Boolean.valueOf((value instanceof String) || value == null);
        }
    }

    public boolean hasSpans(Spannable spannable) {
        return false;
    }
}
