/*
 * Handler that runs messages on the given looper, optionally through a callback; the int arguments
 * are accepted but not stored.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class zau extends Handler {
    public zau(Looper looper, int i) {
        super(looper);
        Looper.getMainLooper();
    }

    public zau(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        Looper.getMainLooper();
    }

    public zau(Looper looper) {
        super(looper);
    }

    public zau(Looper looper, Handler.Callback callback, int i) {
        super(looper, callback);
    }
}
