/*
 * Holds the constructor's task in zza; the client argument is not kept.
 */
package com.google.android.gms.internal.tflite_java;

import com.google.android.gms.tasks.zzw;
import com.google.android.gms.tflite.client.zzc;

public final class zzd {
    public zzd(zzw task, zzc client) {
        this.zza = task;
    }

    public final zzw zza;
}
