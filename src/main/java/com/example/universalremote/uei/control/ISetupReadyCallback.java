/*
 * Binder-side callback interface. A Stub subclass implements QSSetupIsReady, and when a remote
 * caller sends transaction code 1 under this descriptor, onTransact reads one int and passes it to
 * that method.
 */
package com.example.universalremote.uei.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISetupReadyCallback extends IInterface {
    void QSSetupIsReady(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements ISetupReadyCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under the descriptor, so local lookups of that descriptor return
         * the Stub itself.
         */
        public Stub() {
            attachInterface(this, "com.uei.control.ISetupReadyCallback");
        }

        /**
         * Code 1 carries a single int argument; INTERFACE_TRANSACTION is the interface-descriptor
         * query, answered with the descriptor string.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose header token differs from this descriptor before the
                    // int is read.
                    data.enforceInterface("com.uei.control.ISetupReadyCallback");
                    QSSetupIsReady(data.readInt());
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.uei.control.ISetupReadyCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
