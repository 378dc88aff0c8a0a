/*
 * Eight untyped fields whose meaning depends on the constructor. The Context form fills them with
 * objects built from the MaterialCalendar style plus a Paint. The no-argument form serves deferred
 * delegate setup: zzc holds the activity, zza the listener, zzb the fragment, zzd pending map
 * callbacks, zac queued zah actions, zab saved state and zaa the delegate. zaf queues an action
 * and calls zzc, which builds the delegate and flushes callbacks.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.camera.core.AspectRatio;

import ca.teldemex.teldemex.R;

import coil.network.HttpException;
import coil.size.Dimension;
import coil.util._Bitmaps;

import com.facebook.internal.CustomTab;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.zah;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.internal.zzk;
import com.google.android.material.datepicker.MaterialCalendar;
import com.nimbusds.jose.shaded.ow2asm.Handler;

import io.sentry.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class zzaw {
    public Object zaa;
    public Object zzc;
    public Object zab;
    public Object zac;
    public Object zad;
    public Object zza;
    public Object zzb;
    public Object zzd;

    public zzaw(Context context) {
        // Resolves the calendar style from the theme and reads the MaterialCalendar styleable with
        // it.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Dimension.resolveTypedValueOrThrow(MaterialCalendar.class.getCanonicalName(), R.attr.materialCalendarStyle, context).data, com.google.android.material.R$styleable.MaterialCalendar);
        // Each field gets an object built from the resource id at one styleable index;
        // getResourceId yields 0 when unset.
        this.zaa = Handler.create(context, obtainStyledAttributes.getResourceId(4, 0));
        this.zzc = Handler.create(context, obtainStyledAttributes.getResourceId(2, 0));
        this.zab = Handler.create(context, obtainStyledAttributes.getResourceId(3, 0));
        this.zac = Handler.create(context, obtainStyledAttributes.getResourceId(5, 0));
        ColorStateList colorStateList = _Bitmaps.getColorStateList(context, obtainStyledAttributes, 7);
        this.zad = Handler.create(context, obtainStyledAttributes.getResourceId(9, 0));
        this.zza = Handler.create(context, obtainStyledAttributes.getResourceId(8, 0));
        this.zzb = Handler.create(context, obtainStyledAttributes.getResourceId(10, 0));
        Paint paint = new Paint();
        this.zzd = paint;
        paint.setColor(colorStateList.getDefaultColor());
        // Recycled only after every read, since a recycled TypedArray must not be used again.
        obtainStyledAttributes.recycle();
    }

    // Creates the map delegate once an activity and a listener are set, then flushes queued map callbacks.
    public void zzc() {
        Activity activity = (Activity) this.zzc;
        // Nothing happens until activity and listener are both set, and a call after the delegate
        // exists does nothing.
        if (activity == null || this.zza == null || this.zaa != null) {
            return;
        }
        try {
            synchronized (LogUtils.class) {
                LogUtils.initialize(activity);
            }
            zze creator = AspectRatio.zza(activity);
            zzk delegate = creator.zzf(new ObjectWrapper(activity));
            // A null delegate leaves pending callbacks queued for a later call.
            if (delegate == null) {
                return;
            }
            ((CustomTab) this.zza).onDelegateCreated(new zzav((SupportMapFragment) this.zzb, delegate));
            Iterator it = ((ArrayList) this.zzd).iterator();
            while (it.hasNext()) {
                ((zzav) this.zaa).getMapAsync((OnMapReadyCallback) it.next());
            }
            ((ArrayList) this.zzd).clear();
        } catch (RemoteException e2) {
            // Wrapped because zzc declares no checked exceptions; a missing Play Services
            // exception is dropped and no delegate is built.
            throw new HttpException(e2, 0);
        } catch (GooglePlayServicesNotAvailableException unused) {
        }
    }

    public void zae(int i) {
        // Pops tail actions while their zaa() is at least i, stopping at the first lower one:
        // values 1, 2, 4 with i = 2 leave only 1.
        while (!((LinkedList) this.zac).isEmpty() && ((zah) ((LinkedList) this.zac).getLast()).zaa() >= i) {
            ((LinkedList) this.zac).removeLast();
        }
    }

    public void zaf(Bundle bundle, zah action) {
        // With a delegate already built, the action runs at once and is not queued.
        if (this.zaa != null) {
            action.zab();
            return;
        }
        if (this.zac == null) {
            this.zac = new LinkedList();
        }
        ((LinkedList) this.zac).add(action);
        if (bundle != null) {
            if (this.zab == null) {
                // The first bundle is cloned so later caller changes don't reach it; later bundles
                // are merged, overwriting equal keys.
                this.zab = (Bundle) bundle.clone();
            } else {
                ((Bundle) this.zab).putAll(bundle);
            }
        }
        this.zza = (CustomTab) this.zad;
        zzc();
    }

    public zzaw() {}
}
