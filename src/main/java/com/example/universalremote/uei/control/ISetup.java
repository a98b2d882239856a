/*
 * Client-side proxy that forwards calls over a Binder to a remote setup service. Each method packs
 * the interface descriptor and its arguments into a Parcel, sends it with a fixed transaction
 * code, checks the reply for a remote exception and then reads the typed result. The only state is
 * the IBinder given to the constructor; while it is null no transaction is sent and each method
 * returns its fallback value. Any exception during a call is printed and logged under the tag
 * UEI.SmartControl instead of propagating, so callers get the fallback value rather than an error.
 */
package com.example.universalremote.uei.control;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class ISetup {
    /**
     * Remote endpoint for every transaction; when null, every method skips the call and returns
     * its fallback.
     */
    private IBinder _setupService = null;

    public ISetup(IBinder _service) {
        this._setupService = _service;
    }

    /**
     * Sends the token under code 1 and treats any nonzero int in the reply as success; returns
     * false when the binder is null or any step throws.
     */
    public boolean activateQuicksetService(String token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result = false;
        if (this._setupService != null) {
            try {
                // The remote side checks this descriptor first and reads the arguments in the
                // order they are written here, so both the descriptor and the write order must
                // match it.
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeString(token);
                this._setupService.transact(1, _data, _reply, 0);
                // The reply begins with the remote exception header, so it must be consumed before
                // the result; a remote exception is rethrown here and handled by the catch below.
                _reply.readException();
                _result = _reply.readInt() != 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.activateQuicksetService error: " + e.toString());
            } finally {
                // Recycling in finally returns both parcels to the pool even when the transaction
                // or a read throws.
                _reply.recycle();
                _data.recycle();
            }
        }
        return _result;
    }

    /**
     * Code 4 with no arguments. On failure the return inside the try is skipped and control falls
     * through past finally, so -1 means either no binder or a failed call.
     */
    public long getSession() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                this._setupService.transact(4, _data, _reply, 0);
                _reply.readException();
                long _result = _reply.readLong();
                return _result;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.getSession error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return -1L;
    }

    /**
     * Code 22 with no arguments; the result starts at 1 and stays 1 unless the reply is read, so 1
     * also results from a null binder or a failed call.
     */
    public int getLastResultcode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int result_code = 1;
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                this._setupService.transact(22, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.getLastResultcode error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    /**
     * Code 24 carries the session as a long, for example a value obtained from getSession, and
     * returns the int from the reply, or 1 on a null binder or failure.
     */
    public int validateSession(long session) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int result_code = 1;
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeLong(session);
                this._setupService.transact(24, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.validateSession error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    /**
     * Code 26 sends the callback's binder, or a null binder when the argument is null; for a Stub,
     * asBinder returns the Stub itself, which the service can then call through onTransact.
     */
    public void registerSetupReadyCallback(ISetupReadyCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._setupService.transact(26, _data, _reply, 0);
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.registerSetupReadyCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    /**
     * Code 27 writes the binder in the same way as registration, so passing the same callback
     * object sends the same binder.
     */
    public void unregisterSetupReadyCallback(ISetupReadyCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._setupService.transact(27, _data, _reply, 0);
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.unregisterSetupReadyCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    /**
     * Codes 46 and 47 follow the same register and unregister pattern as 26 and 27, but for an
     * ILearnIRStatusCallback.
     */
    public void registerLearnIRStatusCallback(ILearnIRStatusCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._setupService.transact(46, _data, _reply, 0);
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.registerLearnIRStatusCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    public void unregisterLearnIRStatusCallback(ILearnIRStatusCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._setupService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.ISetup");
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._setupService.transact(47, _data, _reply, 0);
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "ISetup.unregisterLearnIRStatusCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
