/*
 * Loads a classpath resource during construction, runs its bytes through Scrambler.vencr and keeps
 * the non-empty result. getMoreFuncsToken then hands that result to a CallerHelper to get a Base64
 * string. The constructor runs the whole sequence: readToken finds the stream and parseToken reads
 * and stores it. Once construction returns, the token is either ready or absent.
 */
package com.example.universalremote.IRBlaster;

import android.util.Log;

import com.example.universalremote.uei.encryption.algorythm.Scrambler;
import com.example.universalremote.uei.encryption.helpers.CallerHelper;

import java.io.IOException;
import java.io.InputStream;

class MoreFuncsInitializer {
    private static boolean mLOG;
    private byte[] mBuffer = null;
    private CallerHelper mHelper = null;

    public MoreFuncsInitializer() {
        this.mHelper = new CallerHelper();

        // A null stream means the resource was not found, and mBuffer then stays null.
        InputStream is = readToken();
        if (is != null) {
            parseToken(is);
        } else {
            if (mLOG)
                Log.d("Initializer", "Problem with resources to initialize additional functionalities (e.g. learning) of IR blaster.");
        }
    }

    public String getMoreFuncsToken() {
        // This stays null until parseToken has stored a non-empty result, so callers must handle a
        // null token.
        if (mBuffer != null) {
            return mHelper.getEncryptedStringBase64(mBuffer);
        }

        return null;
    }

    private void parseToken(InputStream inputStream) {
        if (mLOG)
            Log.d("Initializer", "parseToken start");

        byte[] encryptedBuffer = null;

        try {
            // The array is sized from available() and filled by a single read call before the
            // stream is closed.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            inputStream.close();

            encryptedBuffer = Scrambler.vencr(b);
        } catch (IOException e) {
            e.printStackTrace();
            if (mLOG)
                Log.d("Initializer", "parseToken fail");
        }

        // An empty or missing result leaves mBuffer null rather than storing a zero-length token.
        if (encryptedBuffer != null && encryptedBuffer.length > 0) {
            mBuffer = encryptedBuffer;
        } else {
            if (mLOG)
                Log.w("Initializer", "Token of additional functionalities had initialization problem.");
        }

        if (mLOG)
            Log.d("Initializer", "parseToken OK");
    }

    public InputStream readToken() {
        ClassLoader threadContextClassLoader = Thread.currentThread().getContextClassLoader();
        ClassLoader classLoader = threadContextClassLoader == null
                ? Class.class.getClassLoader()
                : threadContextClassLoader;

        return classLoader.getResourceAsStream("assets/util");
    }
}
