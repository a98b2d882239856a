/*
 * Receives learn-progress calls: a subclass of Stub implements learnIRReady and learnIRCompleted,
 * and Stub's onTransact unpacks each incoming transaction into one of them. asBinder gives the
 * Stub itself, so the object can be written into a Parcel as a binder.
 */
package com.example.universalremote.uei.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the service calls across processes while an IR code is learned.
 */
public interface ILearnIRStatusCallback extends IInterface {
    void learnIRReady(int i) throws RemoteException;

    void learnIRCompleted(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements ILearnIRStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // attachInterface lets queryLocalInterface return this object for the descriptor, so
            // callers in the same process get it directly instead of a proxy.
            attachInterface(this, "com.uei.control.ILearnIRStatusCallback");
        }

        /**
         * Codes 1 and 2 each carry a single int argument; INTERFACE_TRANSACTION is the standard
         * interface-descriptor query, answered with the descriptor string.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // this descriptor, so a mismatched call never reaches learnIRReady.
                    data.enforceInterface("com.uei.control.ILearnIRStatusCallback");
                    learnIRReady(data.readInt());
                    return true;
                case 2:
                    data.enforceInterface("com.uei.control.ILearnIRStatusCallback");
                    learnIRCompleted(data.readInt());
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.uei.control.ILearnIRStatusCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
