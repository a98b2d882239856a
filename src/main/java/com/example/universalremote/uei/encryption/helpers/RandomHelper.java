/*
 * Derives a block of pseudo-random bytes from a time window. The seed is timeMs divided by
 * windowMs; a RandomMwC built from it yields randomArraySize ints, which are flattened
 * little-endian at four bytes each. Setters must be called before calculateRandoms, and
 * getRandomBytes returns null until that call.
 */
package com.example.universalremote.uei.encryption.helpers;

import com.example.universalremote.uei.encryption.random.RandomMwC;

public class RandomHelper {
    private int errorMs = 1000;
    private int[][] possible = null;
    private byte[][] possibleBytes = null;
    private int randomArraySize = 32;
    private byte[] randomBytes = null;
    private int[] randoms = null;
    private long timeMs = System.currentTimeMillis();
    private int windowMs = 5000;

    public void setTimeMs(long time) {
        this.timeMs = time;
    }

    public void setWindowMs(int window) {
        this.windowMs = window;
    }

    public void setErrorMs(int error) {
        this.errorMs = error;
    }

    public void setRandomArraySize(int size) {
        this.randomArraySize = size;
    }

    public byte[] getRandomBytes() {
        return this.randomBytes;
    }

    public long getSeed() {
        // Integer division buckets time: with a 5000 ms window, 12,345 ms gives seed 2, as does
        // any time from 10,000 to 14,999 ms. A window of 0 throws ArithmeticException.
        return this.timeMs / this.windowMs;
    }

    public void calculateRandoms() {
        this.randoms = createRandoms();
        this.randomBytes = convertToBytes(this.randoms);
    }

    private byte[] convertToBytes(int[] randomArray) {
        // Stores each int low byte first, so 0x11223344 becomes 44 33 22 11; 32 ints give 128
        // bytes.
        byte[] randomBytes = new byte[this.randomArraySize * 4];
        for (int idx = 0; idx < this.randomArraySize; idx++) {
            randomBytes[idx * 4] = (byte) randomArray[idx];
            randomBytes[(idx * 4) + 1] = (byte) (randomArray[idx] >>> 8);
            randomBytes[(idx * 4) + 2] = (byte) (randomArray[idx] >>> 16);
            randomBytes[(idx * 4) + 3] = (byte) (randomArray[idx] >>> 24);
        }
        return randomBytes;
    }

    private int[] createRandoms() {
        return createRandoms(getSeed());
    }

    private int[] createRandoms(long seed) {
        // A new generator is created on each call from the given seed rather than kept between
        // calls.
        RandomMwC random = new RandomMwC(seed);
        int[] randomArray = new int[this.randomArraySize];
        for (int idx = 0; idx < this.randomArraySize; idx++) {
            randomArray[idx] = random.nextInt();
        }
        return randomArray;
    }
}
