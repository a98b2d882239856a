/*
 * Callbacks for blaster readiness, failures, learning completion and new device ids.
 */
package com.example.universalremote.IRBlaster;

public interface IRBlasterCallback {
    void IRBlasterReady();
    void failure(int errorCode);
    void learnIRCompleted(int errorCode);
    void newDeviceId(int deviceId);
}
