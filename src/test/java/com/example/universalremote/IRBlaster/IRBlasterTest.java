/*
 * Tests the IR path on a phone that LgPhone.install prepares: no consumer IR emitter, the QRemote
 * and UEI packages present, and one service object bound for both the IControl and ISetup actions.
 * The tests follow the Tata set-top box screen's power key to the pattern the service receives,
 * then use the IRBlaster API for devices, sends, the device-added broadcast and close. They also
 * check the result-code mapping, the session checks driven by scripted statuses, and that the TEA
 * token cipher depends on every key byte.
 */
package com.example.universalremote.IRBlaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;
import com.example.universalremote.qremote.settings.provider.QRemoteSettingsContract;
import com.example.universalremote.uei.control.Device;
import com.example.universalremote.uei.control.IRAction;
import com.example.universalremote.uei.control.ISetup;
import com.example.universalremote.uei.encryption.algorythm.CryptographyTEA;
import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.R;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_SelecActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.UeiControlStandIn;

/** The LG IR blaster path: a phone with no ConsumerIrManager emitter but the UEI service. */
@RunWith(RobolectricTestRunner.class)
public class IRBlasterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remoteKeyReachesTheServiceThroughIrBlaster() throws Exception {
        UeiControlStandIn service = LgPhone.install(app);
        // install turned the consumer IR service off and added the LG packages, so detect has to
        // pick LG.
        assertEquals(TransmitterType.LG, new InfraRed(app).detect());
        Activity select = Flow.start(new Intent(app, BISTMOCHETBTSTMCHT_SelecActivity.class));
        // The intent is read from the shadow rather than through Flow.next, so this test keeps the
        // controller and can pause, stop and destroy the screen later.
        select.findViewById(R.id.tata).performClick();
        ActivityController<BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity> remote = Robolectric.buildActivity(
                BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity.class, shadowOf(select).getNextStartedActivity()).setup();
        View power = remote.get().getWindow().getDecorView().findViewWithTag("power");
        // Keys pressed before IRBlasterReady send nothing; the first one after it is sent.
        Flow.await(5000, () -> {
            power.performClick();
            return !service.sentPatterns.isEmpty();
        });
        // The await loop stops at the first click whose pattern arrives, so exactly one pattern
        // has been sent.
        assertEquals(1, service.sentPatterns.size());
        int[] frame = service.sentPatterns.get(0);
        // Entry 0 of the sent array is the carrier frequency and the rest are durations.
        assertEquals(36000, frame[0]);
        // RC6 leader: 6 units of 444 µs (96 carrier cycles if sent unconverted).
        assertTrue("leader " + frame[1], Math.abs(frame[1] - 6 * 444) < 30);

        // Tearing down the screen has to leave nothing bound, and two connections unbound, the
        // same as the two actions that install binds.
        remote.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void apiReachesTheService() throws Exception {
        UeiControlStandIn service = LgPhone.install(app);
        // The service reports ids 1, 2 and 3; the provider rows below are for ids 1, 2 and 4.
        service.devices.add(new Device("tv", "LG", "m", "TV", 1, null, null, null));
        service.devices.add(new Device("flex", "LG", "m", "Flexible", 2, null, null, null));
        service.devices.add(new Device("dvd", "LG", "m", "DVD", 3, null, null, null));
        // Only id 1 has both a service device and a row of a type other than Flexible, and the
        // assertions expect getDevices to return just that id, named from the row ("Living room
        // TV") and not from the service ("tv").
        addRow(1, "Living room TV", "TV");
        addRow(2, "Flex", "Flexible");
        addRow(4, "Hall AV", "AV");
        Callback callback = new Callback();
        IRBlaster blaster = IRBlaster.getIRBlaster(app, callback);
        // Not connected yet: an error, not a NullPointerException.
        assertEquals(ResultCode.ERROR, blaster.sendIRPattern(38000, new int[] {10, 10}));
        // Waits on the main looper until IRBlasterReady sets ready on the callback.
        Flow.await(5000, () -> callback.ready);

        Device[] devices = blaster.getDevices();
        assertEquals(1, devices.length);
        assertEquals(1, devices[0].Id);
        assertEquals("Living room TV", devices[0].Name);

        // The service records each action it receives, and the test reads back function 5 from
        // IRAction(1, 5, 300).
        assertEquals(ResultCode.SUCCESS, blaster.sendIR(new IRAction(1, 5, 300)));
        assertEquals(5, service.sentActions.get(0).Function);
        assertEquals(ResultCode.SUCCESS, blaster.stopIR());

        // The receiver gets the broadcast only after the main looper idles, and it passes the
        // openSdkDeviceId extra, 7, to newDeviceId.
        app.sendBroadcast(new Intent("com.lge.qremote.action.DeviceAdded").putExtra("openSdkDeviceId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, callback.newDeviceId);

        blaster.close();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void resultCodeConverterMapping() {
        // 0 maps to SUCCESS and 18 to IR_BLOCKED_BY_POLICY; every other value tried, negative ones
        // included, maps to ERROR.
        assertEquals(ResultCode.SUCCESS, ResultCodeConverter.matchToExternalResultCode(0));
        assertEquals(ResultCode.IR_BLOCKED_BY_POLICY, ResultCodeConverter.matchToExternalResultCode(18));
        for (int other : new int[] {1, 6, 9, -1, 2}) {
            assertEquals(ResultCode.ERROR, ResultCodeConverter.matchToExternalResultCode(other));
        }
    }

    @Test
    public void hasValidSessionBranches() throws Exception {
        LgPhone.install(app);
        Callback callback = new Callback();
        IRBlaster blaster = IRBlaster.getIRBlaster(app, callback);
        Flow.await(5000, () -> callback.ready);
        Setup setup = new Setup();
        // Wrapping the Setup object means that validateSession calls reach Setup.onTransact and
        // its scripted statuses.
        blaster.mISetup = new ISetup(setup);

        // No token file: false, and the setup service is not asked.
        assertFalse(blaster.hasValidSession());
        assertEquals(0, setup.validations);

        // The test's own token reaches the other branches.
        blaster.mMoreFuncsInitializer = new MoreFuncsInitializer() {
            @Override
            public String getMoreFuncsToken() {
                return "test token";
            }
        };
        assertTrue(setup.answer(blaster, 0));
        assertTrue(setup.answer(blaster, 6)); // renewed
        // After status 6 renews the session, the blaster holds session id 1.
        assertEquals(1, blaster.mSessionId);
        assertTrue(setup.answer(blaster, -1)); // activated with the token
        long start = System.currentTimeMillis();
        // The statuses are 9 then 0: the first call gets 9, the blaster waits at least a second,
        // and the retry gets 0, so the result is true.
        assertTrue(setup.answer(blaster, 9, 0)); // one retry a second later
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Setup repeats a lone 9 on every call, so the retries run out and RemoteException comes
        // up; status 5 throws as well.
        assertThrows(blaster, setup, 9); // retries run out
        assertThrows(blaster, setup, 5);

        // No setup interface: a rebind, and no waiter that checks again and starts another.
        blaster.mISetup = null;
        assertFalse(blaster.hasValidSession());
        Thread.sleep(100);
        // After 100 ms no thread may be a ReadinessWaiter, so the rebind path started no waiter.
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof IRBlaster.ReadinessWaiter));
    }

    /** The setup token's cipher reads each of the 16 key bytes. */
    @Test
    public void tokenCipherUsesEachKeyByte() {
        byte[] data = "0123456789abcdef".getBytes();
        byte[] key = new byte[16];
        // The ciphertext under the starting key is the baseline, and every single-byte change
        // below is compared with it.
        byte[] encrypted = new CryptographyTEA().encryptData(data, key);
        for (int i = 0; i < key.length; i++) {
            // Only byte i differs from the starting key, and resetting it to 0 afterwards keeps
            // one change per round.
            key[i] = 1;
            assertFalse("key byte " + i, Arrays.equals(encrypted, new CryptographyTEA().encryptData(data, key)));
            key[i] = 0;
        }
    }

    /**
     * hasValidSession must throw RemoteException for this status; if it returns normally the test
     * fails.
     */
    private static void assertThrows(IRBlaster blaster, Setup setup, int status) {
        try {
            setup.answer(blaster, status);
            fail("no RemoteException for " + status);
        } catch (RemoteException expected) {
        }
    }

    /**
     * Rows go into the settings provider that install registered, at its no-room URI.
     */
    private void addRow(int id, String name, String type) {
        ContentValues row = new ContentValues();
        row.put("device_id", id);
        row.put("device_name", name);
        row.put("device_type_name", type);
        app.getContentResolver().insert(QRemoteSettingsContract.DevicesColumns.CONTENT_URI_NO_ROOM, row);
    }

    /**
     * volatile, so writes made on another thread are seen by the await loop on the test thread.
     */
    static class Callback implements IRBlasterCallback {
        volatile boolean ready;
        volatile int newDeviceId = -1;

        public void IRBlasterReady() {
            ready = true;
        }

        public void failure(int errorCode) {
        }

        public void learnIRCompleted(int errorCode) {
        }

        public void newDeviceId(int deviceId) {
            newDeviceId = deviceId;
        }
    }

    /** The service, answering validateSession with the given statuses, the last one repeated. */
    static class Setup extends UeiControlStandIn {
        final Deque<Integer> statuses = new ArrayDeque<>();
        int validations;

        /**
         * Replaces the whole script before each call, so statuses from an earlier answer never
         * carry over.
         */
        boolean answer(IRBlaster blaster, Integer... statuses) throws RemoteException {
            this.statuses.clear();
            java.util.Collections.addAll(this.statuses, statuses);
            return blaster.hasValidSession();
        }

        @Override
        protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only transaction 24 is answered and counted here; every other code goes to the base
            // service.
            if (code != 24) {
                return super.onTransact(code, data, reply, flags);
            }
            validations++;
            // The reply starts with the no-exception header, which an AIDL proxy reads before it
            // reads the result.
            reply.writeNoException();
            // poll while more than one status remains, then peek: with (9, 0) the first call gets
            // 9 and every later call gets 0.
            reply.writeInt(statuses.size() > 1 ? statuses.poll() : statuses.peek());
            return true;
        }
    }
}
