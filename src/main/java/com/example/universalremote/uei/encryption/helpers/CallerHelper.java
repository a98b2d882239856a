/*
 * Builds a time-dependent token: a RandomHelper seeded from the current 5000 ms window produces
 * 128 pseudo-random bytes, which are TEA-encrypted using the caller's bytes as the key.
 */
package com.example.universalremote.uei.encryption.helpers;

import android.util.Base64;

import com.example.universalremote.uei.encryption.algorythm.CryptographyTEA;

public class CallerHelper {
    private int errorMs = 1000;
    private int randomArraySize = 32;
    private int windowMs = 5000;

    public String getEncryptedStringBase64(byte[] data) {
        // Base64.DEFAULT wraps lines, so the returned string contains newline characters.
        return Base64.encodeToString(getEncryptedKey(data), Base64.DEFAULT);
    }

    public byte[] getEncryptedKey(byte[] data) {
        RandomHelper RH = new RandomHelper();
        RH.setTimeMs(System.currentTimeMillis());
        RH.setWindowMs(this.windowMs);
        RH.setErrorMs(this.errorMs);
        RH.setRandomArraySize(this.randomArraySize);
        RH.calculateRandoms();
        try {
            // The caller's bytes are the key, so null or fewer than 16 bytes makes encryptData
            // throw, and an empty array is returned instead.
            return new CryptographyTEA().encryptData(RH.getRandomBytes(), data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
