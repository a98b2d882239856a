package com.example.universalremote.uei.control;

/**
 * An IR action: the function of a device to send, and for how long.
 */
public class IRAction {
    public int DeviceId;
    public int Function;
    /**
     * IControl.sendIR sends this as the third int, after DeviceId and Function.
     */
    public int Duration;

    public IRAction(int deviceId, int function, int duration) {
        this.DeviceId = deviceId;
        this.Function = function;
        this.Duration = duration;
    }
}
