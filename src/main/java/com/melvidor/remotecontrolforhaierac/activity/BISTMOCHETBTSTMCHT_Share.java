package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.universalremote.Splashscreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State and helpers shared by the screens: where remote files are read from, and how codes are
 * turned into the "frequency,cycles,..." form that the screens send.
 */
public class BISTMOCHETBTSTMCHT_Share {

    /**
     * Set when the flow was started from My remotes; the screens then close the setup screens
     * once a remote is saved.
     */
    public static boolean remote;

    /**
     * A match file bundled in assets, folder and name joined as given.
     */
    public static JSONArray getJSONObjectFromFile(Context context, String name, String folder) throws Exception {
        return new JSONArray(new String(read(context.getAssets().open(folder + name)), "UTF-8"));
    }

    /**
     * A match file unzipped from the downloaded pack under Remotes/Unzip.
     */
    public static JSONArray getJSONObjectFromFileStorage(Context context, String name, String folder) throws Exception {
        // Needs external storage: getExternalFilesDir returns null when it is not available.
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + folder + name);
        return new JSONArray(new String(read(new FileInputStream(file)), "UTF-8"));
    }

    /**
     * A saved remote from the Favourites folder, decrypted with the key that the saving screens
     * encrypt with; a name with no saved file is a remote bundled in assets.
     */
    public static JSONObject getRemote(Context context, String file) throws Exception {
        File saved = new File(context.getFilesDir().getAbsolutePath() + "/Favourites/" + file);
        // Only Favourites files are encrypted; a name found there is never looked up in assets.
        if (!saved.exists()) {
            // The asset path is the name alone, with no folder in front.
            return new JSONObject(new String(read(context.getAssets().open(file)), "UTF-8"));
        }
        Cipher cipher = Cipher.getInstance("AES");
        // The key must be the one PairedActivity.writeToFile used, or decryption fails or gives no
        // JSON.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(generateKey(Splashscreen.text), "MD5"));
        // The whole file is read and decrypted in one doFinal call.
        return new JSONObject(new String(cipher.doFinal(read(new FileInputStream(saved))), "UTF-8"));
    }

    /**
     * The key that PairedActivity.writeToFile encrypts with.
     */
    public static byte[] generateKey(String text) throws Exception {
        return BISTMOCHETBTSTMCHT_PairedActivity.generateKey(text);
    }

    /**
     * Starts the app again from its launcher screen, closing the screens above it.
     */
    public static void RestartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK needs NEW_TASK alongside it; together they drop every screen in the task
        // before the launcher starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Pronto hex ("0000 <frequency word> <once pairs> <repeat pairs> <bursts>...") to
     * "frequency,burst,burst,...": the bursts are already counted in carrier cycles, and the
     * frequency is 1000000 / (word * 0.241246) Hz.
     */
    public static String convertProntoHexStringToIntString(String pronto) {
        String[] words = pronto.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        // The cast truncates: word 0x6D gives 1000000 / 26.2958, about 38028.9, so 38028.
        builder.append((int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        // From index 4, past 0000, the frequency word and both pair counts. Once and repeat bursts
        // are joined in order, and the counts are not checked. Fewer than two words throws.
        for (int i = 4; i < words.length; i++) {
            // Each burst is hex, so "0041" becomes 65.
            builder.append(',').append(Integer.parseInt(words[i], 16));
        }
        return builder.toString();
    }

    /**
     * Closes the stream even when reading throws.
     */
    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
