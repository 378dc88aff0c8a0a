/*
 * Base Binder stub that registers itself as the local interface under a descriptor and routes
 * incoming transactions by $r8$classId. Id 0 goes to zaa, ids 1 and 3 to the three-argument zza,
 * and id 2 to zza(Parcel, int). Any other id gets only Binder's own handling.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {
    /**
     * Every id, including 0 through the default branch, attaches this object under the descriptor
     * str, so the branches behave the same.
     */
    public zab(String str, int i) {
        this.$r8$classId = i;
        switch (i) {
            case 1:
                attachInterface(this, str);
                return;
            case 2:
                attachInterface(this, str);
                return;
            case 3:
                attachInterface(this, str);
                return;
            default:
                attachInterface(this, str);
                return;
        }
    }

    public abstract boolean zaa(int i, Parcel parcel, Parcel parcel2);

    public abstract boolean zza(Parcel parcel, int i);

    @Override // android.os.IInterface
    public IBinder asBinder() {
        int i = this.$r8$classId;
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.$r8$classId) {
            case 0:
                // Codes above IBinder.LAST_CALL_TRANSACTION are system transactions. Binder
                // handles them first, and the handler sees one only if Binder declines it, with no
                // interface check.
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the parcel lacks this
                    // descriptor, so handlers only read parcels written for this interface.
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zaa(i, parcel, parcel2);
            case 1:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zza(i, parcel, parcel2);
            case 2:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zza(parcel, i);
            case 3:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zza(i, parcel, parcel2);
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }

    /**
     * Default used by ids 1 and 3 reports every code as unhandled unless a subclass overrides it.
     */
    public boolean zza(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    // Selects which transaction handler this stub dispatches to.
    public final int $r8$classId;
}
