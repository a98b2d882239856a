package com.example.universalremote.uei.encryption.algorythm;

public class Scrambler {
    private static final int KEY_LEN;

    static {
        KEY_LEN = 56;
    }

    public static byte[] vencr(byte[] iBuffer) {
        byte[] oBuffer = new byte[iBuffer.length];
        int keyStart = KEY_LEN / 3;
        int offset = keyStart;
        for (byte item : iBuffer) {
            oBuffer[offset - keyStart] = (byte) (((byte) "\u00017954ndsfjkhaklfdjkl4e798\t4 .\"~154f\njhfkhg87498htQQ42293"
                    .charAt(offset % KEY_LEN)) ^ item);
            offset++;
        }
        return oBuffer;
    }
}
