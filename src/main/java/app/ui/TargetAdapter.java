/*
 * Adapts one stored target object to several callback interfaces. Each method casts target to the
 * type it expects, so an instance supports only the methods that match what it was built with.
 * Audio renderer events are forwarded by posting runnables to the Handler held in the renderer's
 * I0 object, so they run on that handler's thread. Layout methods read child bounds and counts
 * from a layout manager, the profile installer methods log and record result codes, and the
 * preference methods read and write strings in SharedPreferences.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class TargetAdapter implements t2.b_2, x0.k_2, v2.a1_2 {
    /**
     * Set by the constructor or directly. The no-argument constructor leaves it null, so methods
     * that dereference it throw until it is assigned.
     */
    public Object target;

    @Override
    public final void a(boolean enabled) {
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        // With no handler set, the event is dropped rather than delivered on the calling thread;
        // the same rule holds for every posting method below.
        if (handler != null) {
            handler.post(new DeferredAction(bufferPool, enabled, 4));
        }
    }
    @Override
    public final void b(long value) {
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        if (handler != null) {
            handler.post(new x0.g_2(bufferPool, value));
        }
    }
    @Override
    public final void c(j1.c event) {
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        if (handler != null) {
            handler.post(new x0.g_2(8, event, bufferPool));
        }
    }
    @Override
    public final void d() {
        e1.s session;
        v0.e_2 service = (x0.a0_2) this.target;
        synchronized (service.f_2) {
            session = service.v;
        }
        if (session != null) {
            synchronized (session.c_2) {
                session.f.getClass();
            }
        }
    }
    @Override
    public final int e() {
        v2.c0_2 layoutManager = (v2.c0_2) this.target;
        return layoutManager.o - layoutManager.z();
    }
    @Override
    public final void f() {
        ((x0.a0_2) this.target).T0 = true;
    }
    @Override
    public final void g(Exception exc) {
        // The error is logged on the calling thread before posting, so it is recorded even when no
        // handler exists.
        r0.a_2.l("MediaCodecAudioRenderer", "Audio sink error", exc);
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        if (handler != null) {
            handler.post(new x0.g_2(4, exc, bufferPool));
        }
    }
    @Override
    public final int h(View view) {
        v2.d0_2 params = (v2.d0_2) view.getLayoutParams();
        // Top edge including decorations: the view's top minus the decoration inset b.top and
        // minus the top margin. A view at top 100 with an 8px inset and a 4px margin gives 88.
        return view.getTop() - ((v2.d0_2) view.getLayoutParams()).b.top - params.topMargin;
    }
    @Override
    public final void i() {
        ((x0.a0_2) this.target).R0 = true;
    }
    @Override
    public final void j() {
        v0.a0_2 wakeupListener = ((x0.a0_2) this.target).K;
        if (wakeupListener != null) {
            ((x0.a0_2) this.target).T0 = true;
        }
    }
    @Override
    public final void k(j1.c event) {
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        if (handler != null) {
            handler.post(new x0.g_2(1, event, bufferPool));
        }
    }
    @Override
    public final void l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
    @Override
    public final void m(int resultCode, Object data) {
        String str;
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, and for them data is cast to the Throwable
        // logged with the message. Code 9 and any unknown code log an empty message at debug
        // level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }
    @Override
    public final View n(int index) {
        return ((v2.c0_2) this.target).u(index);
    }
    @Override
    public final int o() {
        return ((v2.c0_2) this.target).C();
    }
    @Override
    public final int p(View view) {
        v2.d0_2 params = (v2.d0_2) view.getLayoutParams();
        // Mirrors h for the bottom edge, adding the inset and the margin below the view.
        return view.getBottom() + ((v2.d0_2) view.getLayoutParams()).b.bottom + params.bottomMargin;
    }
    @Override
    public final void q() {
        v0.a0_2 wakeupListener = ((x0.a0_2) this.target).K;
        if (wakeupListener != null) {
            wakeupListener.a();
        }
    }
    @Override
    public final void r(int bufferSize, long bufferSizeMs, long elapsedMs) {
        x0.a0_2 renderer = (x0.a0_2) this.target;
        q.h_2 bufferPool = renderer.I0;
        Handler handler = (Handler) bufferPool.g;
        if (handler != null) {
            handler.post(new x0.g_2(bufferPool, bufferSize, bufferSizeMs, elapsedMs));
        }
    }

    public void writeSignalParcel(Object client, Object taskSource) {
        com.google.android.gms.common.internal.a_2 gmsClient = (z3.h_2) client;
        n4.e_2 completionSource = (n4.e_2) taskSource;
        z3.f callback = new z3.f(completionSource);
        f4.a_2 service = (z3.e_2) gmsClient.o();
        z3.a_2 request = (z3.a_2) this.target;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(service.d);
        int unused = f4.c.a;
        parcel.writeStrongBinder(callback);
        // Writes 1 before the request, the usual AIDL marker that a non-null parcelable follows; a
        // null binder is written after it.
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(null);
        // transaction code 2 on the remote service
        service.b(parcel, 2);
    }

    public TargetAdapter(Object target) {
        this.target = target;
    }
    public static void checkSameTarget(TargetAdapter first, TargetAdapter second) {
        if (first != second) {
            if (second != null) {
                second.getClass();
            }
            if (first != null) {
                first.getClass();
            }
        }
    }
    public u0.a_2 getConfig() {
        return null;
    }
    public y0.c getWrapped() {
        return (y0.c) this.target;
    }
    public void acquire(c1.k0_2 value) {
    }
    public boolean isEnabledFlag(String str) {
        return false;
    }
    public int getType() {
        return 1;
    }
    /**
     * Returns null when the key is absent.
     */
    public String getPreference(String key) {
        Intrinsics.checkNotNullParameter(key, "k");
        return ((SharedPreferences) this.target).getString(key, null);
    }
    public void removePreference(String key) {
        Intrinsics.checkNotNullParameter(key, "k");
        ((SharedPreferences) this.target).edit().remove(key).commit();
    }
    public void release(c1.k0_2 value) {
    }
    public UUID getUuid() {
        return o0.e_2.a;
    }
    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored, as it
     * is in removePreference.
     */
    public void putPreference(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "k");
        ((SharedPreferences) this.target).edit().putString(key, value).commit();
    }

    /**
     * Leaves target null, so it must be assigned before any other method is called.
     */
    public TargetAdapter() {
    }
}
