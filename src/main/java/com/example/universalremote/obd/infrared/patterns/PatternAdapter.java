package com.example.universalremote.obd.infrared.patterns;

import com.example.universalremote.obd.infrared.transmit.TransmitInfo;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

/**
 * Turns a pattern into the TransmitInfo a transmitter takes. Every type here takes microseconds:
 * ConsumerIrManager does, and the raw microsecond lists that the AC and match screens put straight
 * into a TransmitInfo go to the LG blaster's sendIRPattern just the same.
 */
public class PatternAdapter {

    /**
     * The type is not kept: every transmitter takes the same microsecond pattern.
     */
    public PatternAdapter(TransmitterType type) {
    }

    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        // Only the pattern is converted; the frequency passes unchanged.
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
