/*
 * Abstract base that keeps an executor, a client type and a context holder built from the
 * application. The constructor checks that the context's package name belongs to the calling
 * process uid before storing any field, so a mismatch fails construction. The static zza is one
 * synchronized map keyed by zzj, shared by all instances.
 */
package com.google.android.gms.internal.tflite_java;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.util.Hex;
import com.google.android.gms.internal.tflite.zzp;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class zze {
    public static final Map zza = Collections.synchronizedMap(new EnumMap(zzj.class));
    public final ExecutorService zzb;
    public final zzj zzc;
    public final zzp zzd;

    public zze(Application application, ExecutorService executorService) {
        zzj clientType = zzj.CUSTOMER_3P_JAVA_API;
        zzp contextHolder = new zzp(application, executorService, 2);
        Context context = contextHolder.zzb;
        String packageName = context.getPackageName();
        int myUid = Process.myUid();
        zzah.checkArgument(Hex.uidHasPackageName(packageName, myUid, context), "Invalid package name \"%s\" for context", packageName);
        this.zzb = executorService;
        this.zzc = clientType;
        this.zzd = contextHolder;
    }
}
