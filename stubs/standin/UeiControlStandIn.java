// Stand-in for a host these machines lack: the UEI control service of an LG phone, one binder
// answering ISetup's and IControl's transactions (session, result codes, setup-ready callback,
// devices, IR sending); written from the app's proxies, it keeps what it is asked to send.
package standin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.example.universalremote.uei.control.Device;
import com.example.universalremote.uei.control.IRAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UeiControlStandIn extends Binder {
    private static final String SETUP = "com.uei.control.ISetup";
    private static final String CONTROL = "com.uei.control.IControl";

    /** The devices the service knows. */
    public final List<Device> devices = new CopyOnWriteArrayList<>();
    /** Each pattern sent, as the frequency followed by the pattern. */
    public final List<int[]> sentPatterns = new CopyOnWriteArrayList<>();
    /** Each action sent. */
    public final List<IRAction> sentActions = new CopyOnWriteArrayList<>();

    private long session;
    private int lastResult;

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1: // ISetup.activateQuicksetService(token): any token given is taken
                data.enforceInterface(SETUP);
                String token = data.readString();
                lastResult = token != null && !token.isEmpty() ? 0 : 1;
                reply.writeNoException();
                reply.writeInt(lastResult == 0 ? 1 : 0);
                return true;
            case 4: // ISetup.getSession: a new session, the only valid one
                data.enforceInterface(SETUP);
                session++;
                lastResult = 0;
                reply.writeNoException();
                reply.writeLong(session);
                return true;
            case 24: // ISetup.validateSession: 0 for the current session, 6 (renew) otherwise
                data.enforceInterface(SETUP);
                long asked = data.readLong();
                reply.writeNoException();
                reply.writeInt(session != 0 && asked == session ? 0 : 6);
                return true;
            case 22: // ISetup.getLastResultcode
            case 3: // IControl.getLastResultcode
                data.enforceInterface(code == 22 ? SETUP : CONTROL);
                reply.writeNoException();
                reply.writeInt(lastResult);
                return true;
            case 26: // ISetup.registerSetupReadyCallback: this service is ready at once
                data.enforceInterface(SETUP);
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                if (callback != null) {
                    Parcel ready = Parcel.obtain();
                    ready.writeInterfaceToken("com.uei.control.ISetupReadyCallback");
                    ready.writeInt(0);
                    callback.transact(1, ready, null, IBinder.FLAG_ONEWAY);
                    ready.recycle();
                }
                return true;
            case 27: // ISetup.unregisterSetupReadyCallback
            case 8: // IControl.registerCallback
            case 9: // IControl.unregisterCallback
                data.enforceInterface(code == 27 ? SETUP : CONTROL);
                data.readStrongBinder();
                reply.writeNoException();
                return true;
            case 2: // IControl.getDevices
                data.enforceInterface(CONTROL);
                lastResult = 0;
                reply.writeNoException();
                reply.writeTypedArray(devices.toArray(new Device[0]), 0);
                return true;
            case 5: // IControl.sendIRPattern(frequency, pattern)
                data.enforceInterface(CONTROL);
                int frequency = data.readInt();
                int[] pattern = data.createIntArray();
                lastResult = frequency > 0 && pattern != null && pattern.length > 0 ? 0 : 1;
                if (lastResult == 0) {
                    int[] sent = new int[pattern.length + 1];
                    sent[0] = frequency;
                    System.arraycopy(pattern, 0, sent, 1, pattern.length);
                    sentPatterns.add(sent);
                }
                reply.writeNoException();
                reply.writeInt(lastResult);
                return true;
            case 6: // IControl.sendIR(action): only for a device the service knows
                data.enforceInterface(CONTROL);
                IRAction action = new IRAction(data.readInt(), data.readInt(), data.readInt());
                lastResult = 1;
                for (Device device : devices) {
                    if (device.Id == action.DeviceId) {
                        lastResult = 0;
                        sentActions.add(action);
                        break;
                    }
                }
                reply.writeNoException();
                reply.writeInt(lastResult);
                return true;
            case 7: // IControl.stopIR: nothing is left sending here
                data.enforceInterface(CONTROL);
                lastResult = 0;
                reply.writeNoException();
                reply.writeInt(lastResult);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
