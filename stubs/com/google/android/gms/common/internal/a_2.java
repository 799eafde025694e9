/*
 * Stand-in for the Play-services base client (common.internal.a_2): z its connection info, u its
 * version; e() says it is connecting, o() gives the service interface.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class a_2 implements t3.c {
    public v3.y_2 z;
    public int u;

    public boolean e() {
        return false;
    }

    public abstract IInterface o();
}
