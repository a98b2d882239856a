package com.example.universalremote.obd.infrared.patterns;

/**
 * The unit of a pattern's entries.
 */
public enum PatternType {

    /** Each entry counts periods of the carrier: µs = cycles * 1_000_000 / frequency. */
    Cycles {
        @Override
        int toMicroseconds(int value, int frequency) {
            // The long product keeps value * 1_000_000 from overflowing int; the result is
            // truncated.
            return (int) (value * 1_000_000L / frequency);
        }
    };

    abstract int toMicroseconds(int value, int frequency);
}
