/*
 * Small holder used in three ways. As a web message it carries the message text (l() reads it).
 * As a growable byte buffer, g is the backing array and f_2 the fill count; o(n) makes room for n
 * more bytes and returns the array. As the answer handle of a dictionary lookup it passes the
 * result to its callback, once; later answers (a fallback arriving after a timeout) are dropped.
 */
package a0;

import async.ResponseHandle;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class c implements ResponseHandle {
    public int f_2;
    public Object g;
    public final Function1 callback;
    private boolean answered;

    public c() {
        this.callback = null;
    }

    public c(String data) {
        this.g = data;
        this.callback = null;
    }

    public c(Function1 callback) {
        this.callback = callback;
    }

    public String l() {
        return (String) g;
    }

    public byte[] o(int length) {
        byte[] data = (byte[]) g;
        if (data == null) {
            data = new byte[Math.max(length, 1024)];
        } else if (f_2 + length > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, f_2 + length));
        }
        g = data;
        return data;
    }

    @Override
    public void h(Object result) {
        synchronized (this) {
            if (answered) {
                return;
            }
            answered = true;
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
