/*
 * Each method builds a request Parcel headed by the "com.uei.control.IControl" token, calls
 * transact on the stored binder with its own code, and reads the reply. Though every method
 * declares RemoteException, any exception inside the call is caught and logged and becomes the
 * default result: null for getDevices and 1 for the int calls. Callers must therefore check
 * returned values rather than catch errors.
 */
package com.example.universalremote.uei.control;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/**
 * Client-side proxy for the control service, written like ISetup; its transaction codes are
 * apart from ISetup's, as one service binder answers both.
 */
public class IControl {
    /**
     * When this is null, every method skips the call and returns its default.
     */
    private IBinder _controlService = null;

    public IControl(IBinder _service) {
        this._controlService = _service;
    }

    /**
     * Returns null when no service is bound or when the call fails.
     */
    public Device[] getDevices() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        Device[] _result = null;
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                // Flags 0 make this a blocking call, so the reply is filled by the time transact
                // returns.
                this._controlService.transact(2, _data, _reply, 0);
                // readException must be the first read, since it rethrows any exception the
                // service wrote ahead of its result.
                _reply.readException();
                // Each element is built by Device.CREATOR; a null array written by the service
                // stays null.
                _result = _reply.createTypedArray(Device.CREATOR);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.getDevices error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        // null stands both for no service and for a failed call, so the result cannot tell the two
        // apart.
        return _result;
    }

    /**
     * Like every int call below, returns 1 when no service is bound or the call fails.
     */
    public int getLastResultcode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // 1 is ResultCode.ERROR, so a missing binder or a failed call reads as an error to code
        // that uses ResultCode.
        int result_code = 1;
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                this._controlService.transact(3, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.getLastResultcode error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    /**
     * The returned code is the service's own; ResultCodeConverter keeps 0 and 18 and turns any
     * other code into 1.
     */
    public int sendIRPattern(int frequency, int[] pattern) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int result_code = 1;
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                // The frequency is in Hz and the pattern in microseconds, as PatternAdapter builds
                // it; writeIntArray puts the length first and writes a null pattern as length -1.
                _data.writeInt(frequency);
                _data.writeIntArray(pattern);
                this._controlService.transact(5, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.sendIRPattern error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    /**
     * The action goes as its three ints; a null action fails here and gives 1.
     */
    public int sendIR(IRAction action) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int result_code = 1;
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                // The device and its function go as ids the service already knows, rather than as
                // a timing pattern as in sendIRPattern.
                _data.writeInt(action.DeviceId);
                _data.writeInt(action.Function);
                _data.writeInt(action.Duration);
                this._controlService.transact(6, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.sendIR error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    public int stopIR() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int result_code = 1;
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                // Code 7 carries no arguments, so only the token is sent.
                this._controlService.transact(7, _data, _reply, 0);
                _reply.readException();
                result_code = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.stopIR error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        return result_code;
    }

    /**
     * Registration uses code 8 and unregistration 9; a null callback is sent as a null binder.
     */
    public void registerCallback(IControlCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                // Pass unregisterCallback the same callback object that was registered here, so
                // that the same binder is sent with code 9.
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._controlService.transact(8, _data, _reply, 0);
                // Nothing is read after readException, as registration returns no value.
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.registerCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    public void unregisterCallback(IControlCallback data_out_Callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        if (this._controlService != null) {
            try {
                _data.writeInterfaceToken("com.uei.control.IControl");
                _data.writeStrongBinder(data_out_Callback != null ? data_out_Callback.asBinder() : null);
                this._controlService.transact(9, _data, _reply, 0);
                _reply.readException();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UEI.SmartControl", "IControl.unregisterCallback error: " + e.toString());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
