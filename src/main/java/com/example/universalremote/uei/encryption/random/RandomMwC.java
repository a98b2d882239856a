package com.example.universalremote.uei.encryption.random;

/**
 * Multiply-with-carry generator: the state keeps the value in its low 32 bits and the carry in
 * its high 32 bits, so the same seed always gives the same sequence.
 */
public class RandomMwC {
    private static final long MULTIPLIER = 4294957665L;
    private long state;

    public RandomMwC(long seed) {
        this.state = seed;
    }

    public int nextInt() {
        // The low 32 bits are the value and the high 32 the carry; MULTIPLIER below 2^32 keeps the
        // result within 64 bits.
        state = MULTIPLIER * (state & 0xffffffffL) + (state >>> 32);
        // The low 32 bits are the new value.
        return (int) state;
    }
}
