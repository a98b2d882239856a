package com.melvidor.remotecontrolforhaierac.activity;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Provider of a SHA1PRNG that gives the same bytes for the same seed, so a key drawn from it after
 * seeding with the same text is the same in every run.
 */
public class BISTMOCHETBTSTMCHT_CryptoProvider extends Provider {

    public BISTMOCHETBTSTMCHT_CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG that follows its seed");
        // Registered under SHA1PRNG, so SecureRandom.getInstance("SHA1PRNG", this provider) gives
        // this engine.
        put("SecureRandom.SHA1PRNG", SHA1PRNG.class.getName());
    }

    public static class SHA1PRNG extends SecureRandomSpi {
        /**
         * The state starts empty, so the output depends only on the seeds given and their order.
         */
        private byte[] state = new byte[0];

        @Override
        protected void engineSetSeed(byte[] seed) {
            // Seeds chain into the state, so seeding twice gives other bytes than seeding once.
            state = sha1(state, seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            // Each 20-byte block is the digest of the state, which then moves on by that block.
            for (int i = 0; i < bytes.length; i += 20) {
                byte[] block = sha1(state, new byte[0]);
                state = sha1(state, block);
                // The last block is cut to the bytes left; for example, 32 bytes take 20, then 12.
                System.arraycopy(block, 0, bytes, i, Math.min(20, bytes.length - i));
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            // Only this method draws on the platform's random source.
            return new SecureRandom().generateSeed(numBytes);
        }

        private static byte[] sha1(byte[] a, byte[] b) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(a);
                return digest.digest(b);
            } catch (Exception e) {
                // Every Java platform must provide SHA-1, so this is not expected.
                throw new IllegalStateException(e);
            }
        }
    }
}
