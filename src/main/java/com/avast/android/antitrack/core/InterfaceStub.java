/*
 * Binder base class that registers itself as the local interface for a descriptor and routes
 * incoming transactions. Codes up to 0xFFFFFF have their interface token checked and are then
 * handed to onExtraTransact, which subclasses override; higher codes go to Binder's own handling
 * first.
 */
package com.avast.android.antitrack.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean success = false;

        // 0xFFFFFF is Binder's LAST_CALL_TRANSACTION; enforceInterface throws a SecurityException
        // when the caller wrote a different descriptor.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            success = super.onTransact(code, data, reply, flags);
        }

        // For user codes success is still false here, so the result comes from onExtraTransact
        // alone.
        return success || onExtraTransact(code, data, reply, flags);
    }

    /**
     * Handles transactions not consumed by the base class. Returns true if handled, false otherwise.
     */
    public boolean onExtraTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
