/*
 * Server side of a binder interface. The constructor registers this object under its descriptor.
 * onTransact checks the interface token on call codes and hands those calls, and any system codes
 * Binder does not handle, to dispatchTransaction.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of a binder interface; subclasses override dispatchTransaction to handle each transaction code.
 */
public class zab extends Binder implements IInterface {
    public zab(String descriptor) {
        // Lets queryLocalInterface on this binder return this object for the descriptor, so
        // callers in the same process skip parceling.
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags)
            throws RemoteException {
        // Codes up to 0xffffff are call codes, and each must start with the caller's interface
        // token. Higher codes are system codes such as the interface query, which Binder tries
        // first.
        if (code <= 0xffffff) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }

        return dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
