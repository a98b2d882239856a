/*
 * Keeps one Transmitter chosen from the detected hardware and forwards start, stop and transmit to
 * it. The expected order is detect, then createTransmitter with its result, then start, any number
 * of transmit calls, and stop at the end. Until createTransmitter picks ConsumerIr or LG, start
 * and stop do nothing and transmit only logs a warning. The LG path is asynchronous: start asks
 * for the blaster, and frames are dropped until the blaster's ready callback arrives.
 */
package com.example.universalremote.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import com.example.universalremote.IRBlaster.IRBlaster;
import com.example.universalremote.IRBlaster.IRBlasterCallback;
import com.example.universalremote.obd.infrared.transmit.TransmitInfo;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

/**
 * Sends infrared frames with whatever this phone has: detect() finds it, createTransmitter()
 * makes the transmitter for it, start()/stop() open and close it and transmit() sends a frame.
 * With no transmitter nothing is sent.
 */
public class InfraRed {

    private final Context context;
    /**
     * Null until createTransmitter picks ConsumerIr or LG, and null again after it is given None.
     */
    private Transmitter transmitter;

    public InfraRed(Context context) {
        this.context = context;
    }

    /**
     * The phone's own emitter is preferred; an LG phone's IR blaster comes next.
     */
    public TransmitterType detect() {
        // getSystemService can give null, so it is checked before hasIrEmitter; a phone with both
        // its own emitter and the LG SDK gets ConsumerIr.
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager != null && manager.hasIrEmitter()) {
            return TransmitterType.ConsumerIr;
        }
        if (IRBlaster.isSdkSupported(context)) {
            return TransmitterType.LG;
        }
        return TransmitterType.None;
    }

    public void createTransmitter(TransmitterType type) {
        if (type == TransmitterType.ConsumerIr) {
            transmitter = new ConsumerIrTransmitter();
        } else if (type == TransmitterType.LG) {
            transmitter = new LgTransmitter();
        } else {
            // None, and a null type too, leaves no transmitter, so the later calls do nothing.
            transmitter = null;
        }
    }

    public void start() {
        if (transmitter != null) {
            transmitter.start();
        }
    }

    public void stop() {
        if (transmitter != null) {
            transmitter.stop();
        }
    }

    public void transmit(TransmitInfo info) {
        if (transmitter != null) {
            transmitter.transmit(info);
        } else {
            Log.w("InfraRed", "No IR transmitter, nothing sent.");
        }
    }

    /**
     * Base for both back ends; start and stop do nothing by default, which suits
     * ConsumerIrManager, as it needs no opening.
     */
    private abstract static class Transmitter {
        void start() {
        }

        void stop() {
        }

        abstract void transmit(TransmitInfo info);
    }

    private class ConsumerIrTransmitter extends Transmitter {
        /**
         * Looked up through the outer context when the transmitter is made; detect picks this type
         * only after finding that service with an emitter.
         */
        private final ConsumerIrManager manager =
                (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

        @Override
        void transmit(TransmitInfo info) {
            manager.transmit(info.frequency, info.pattern);
        }
    }

    /**
     * Sends through the LG IR blaster, which start() opens and stop() closes. Frames are sent
     * only once the blaster has reported itself ready.
     */
    private class LgTransmitter extends Transmitter implements IRBlasterCallback {
        private IRBlaster irBlaster;
        /**
         * Written by the IRBlasterReady callback and read in transmit; volatile makes the write
         * visible to whichever thread calls transmit.
         */
        private volatile boolean ready;

        @Override
        void start() {
            // A second start while the blaster is open keeps it rather than asking for another.
            if (irBlaster == null) {
                irBlaster = IRBlaster.getIRBlaster(context, this);
            }
        }

        @Override
        void stop() {
            if (irBlaster != null) {
                irBlaster.close();
                irBlaster = null;
                // Cleared so that a later start waits for a fresh ready callback before anything
                // is sent.
                ready = false;
            }
        }

        @Override
        void transmit(TransmitInfo info) {
            if (irBlaster != null && ready) {
                irBlaster.sendIRPattern(info.frequency, info.pattern);
            } else {
                Log.w("InfraRed", "IR blaster not ready, nothing sent.");
            }
        }

        @Override
        public void IRBlasterReady() {
            ready = true;
        }

        @Override
        public void failure(int errorCode) {
            Log.e("InfraRed", "IR blaster failure: " + errorCode);
        }

        @Override
        public void learnIRCompleted(int errorCode) {
        }

        @Override
        public void newDeviceId(int deviceId) {
        }
    }
}
