package com.example.universalremote.obd.infrared.patterns;

/**
 * A pattern in the unit its type names, at the given carrier frequency in Hz.
 */
public class PatternConverter {

    private final PatternType type;
    final int frequency;
    private final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        // The array is kept as given, not copied.
        this.pattern = pattern;
    }

    int[] toMicroseconds() {
        int[] microseconds = new int[pattern.length];
        // Entries are converted one by one; for example, 21 cycles at 38000 Hz give 552 µs.
        for (int i = 0; i < pattern.length; i++) {
            microseconds[i] = type.toMicroseconds(pattern[i], frequency);
        }
        return microseconds;
    }
}
