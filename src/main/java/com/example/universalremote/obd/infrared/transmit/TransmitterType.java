package com.example.universalremote.obd.infrared.transmit;

/**
 * What this phone can send with: its own emitter through ConsumerIrManager, an LG phone's IR
 * blaster through IRBlaster, or nothing.
 */
public enum TransmitterType {
    ConsumerIr,
    LG,
    /**
     * None makes InfraRed send nothing and only log a warning.
     */
    None
}
