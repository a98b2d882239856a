/*
 * Encrypts a byte array with the TEA block cipher under a 16-byte key. encryptData loads the key
 * into four ints, packs the input big-endian after a leading length word, enciphers each pair of
 * ints with 32 rounds, and writes the whole int array back out as big-endian bytes. The key is
 * kept in a field between makeSeed and scrambleData, so concurrent calls on one instance with
 * different keys would mix keys.
 */
package com.example.universalremote.uei.encryption.algorythm;

public class CryptographyTEA {
    static final boolean assertionsDisabled = false;
    private int[] _privateSeed = new int[4];

    public byte[] encryptData(byte[] data, byte[] seed) throws RuntimeException {
        if (seed == null) {
            throw new RuntimeException("Invalid key: Key was null");
        }
        if (seed.length < 16) {
            throw new RuntimeException("Invalid key: Length was less than 16 bytes");
        }
        if (data == null) {
            throw new RuntimeException("No data to encrypt!");
        }
        makeSeed(seed);
        // Rounds the byte count up to whole 8-byte blocks of two ints each, then adds one int for
        // a header. For example, 128 bytes gives 32 ints plus 1, which is 33 ints or 132 output
        // bytes.
        int[] outData = new int[((data.length % 8 == 0 ? 0 : 1) + (data.length / 8)) * 2];
        int intCount = outData.length + 1;
        outData = new int[intCount];
        // The header holds the unpadded byte length and is never enciphered, because scrambleData
        // starts at index 1.
        outData[0] = data.length;
        packInputData(data, outData, 1);
        scrambleData(outData);
        return unpackInputData(outData, 0, intCount * 4);
    }

    private void makeSeed(byte[] seed) {
        if (seed != null) {
            this._privateSeed = new int[4];
            int idx = 0;
            for (int w = 0; w < 4; w++) {
                // Reads the 16-byte key as four little-endian ints; inputs longer than 16 bytes use
                // only this part.
                int lowBits = (seed[idx] & 255) | ((seed[idx + 1] & 255) << 8) | ((seed[idx + 2] & 255) << 16);
                this._privateSeed[w] = ((seed[idx + 3] & 255) << 24) | lowBits;
                idx += 4;
            }
        }
    }

    public void scrambleData(int[] data) {
        int i = 1;
        // Starting at 1 skips the header; with 2k+1 ints the pairs exactly fill indices 1 to 2k,
        // so an array of even length would index past its end.
        while (i < data.length) {
            int v0 = data[i];
            int i2 = i + 1;
            int v1 = data[i2];
            int numCycles = 32;
            int sum = 0;
            while (true) {
                numCycles--;
                if (numCycles >= 0) {
                    // equivalent to adding the TEA delta 0x9E3779B9
                    sum -= 1640531527;
                    // Each round updates v0 from v1 using key words 0 and 1, then updates v1 from
                    // the new v0 using key words 2 and 3; int overflow wraps, which gives the
                    // 32-bit arithmetic TEA expects.
                    v0 += (((v1 << 4) + this._privateSeed[0]) ^ v1) + ((v1 >>> 5) ^ sum) + this._privateSeed[1];
                    v1 += (((v0 << 4) + this._privateSeed[2]) ^ v0) + ((v0 >>> 5) ^ sum) + this._privateSeed[3];
                } else {
                    data[i] = v0;
                    data[i2] = v1;
                    i += 2;
                    break;
                }
            }
        }
    }

    /**
     * Packs bytes big-endian starting at offset, so bytes 01 02 03 04 05 become 0x01020304 and
     * 0x05000000; words after the last one written keep their zero value from allocation.
     */
    public void packInputData(byte[] data, int[] packed, int offset) {
        int idx = offset;
        packed[idx] = 0;
        int byteIdx = 24;
        for (byte b : data) {
            packed[idx] = packed[idx] | ((b & 255) << byteIdx);
            if (byteIdx == 0) {
                idx++;
                // When the data exactly fills the array, the index reaches packed.length after the
                // last byte, and this check prevents clearing a slot that does not exist.
                if (idx < packed.length) {
                    packed[idx] = 0;
                }
                byteIdx = 24;
            } else {
                byteIdx -= 8;
            }
        }
    }

    public byte[] unpackInputData(int[] packed, int offset, int len) {
        byte[] unpacked = new byte[len];
        int idx = offset;
        int byteIdx = 0;
        for (int i = 0; i < len; i++) {
            // The shift is arithmetic, but masking with 255 keeps only the selected byte, giving
            // the big-endian inverse of packInputData.
            unpacked[i] = (byte) ((packed[idx] >> (24 - (byteIdx * 8))) & 255);
            byteIdx++;
            if (byteIdx == 4) {
                idx++;
                byteIdx = 0;
            }
        }
        return unpacked;
    }
}
