package com.example.universalremote.obd.infrared.transmit;

/**
 * One frame as a transmitter takes it: the carrier frequency in Hz and the alternating on/off
 * pattern in microseconds, starting with on.
 */
public class TransmitInfo {

    public final int frequency;
    /**
     * The array is kept as given, not copied, so changing it changes what is sent.
     */
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
