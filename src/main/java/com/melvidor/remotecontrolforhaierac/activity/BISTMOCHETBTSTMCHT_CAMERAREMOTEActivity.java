/*
 * Shows a full-screen portrait camera remote that sends infrared codes read from a JSON remote
 * named by the intent's file extra. onCreate detects the transmitter type, creates the transmitter
 * and a PatternAdapter for that same type, then loads currentRemote. onClick looks up a code by
 * the pressed view's tag and hands it to sendIRCode, which parses and transmits it. The blaster
 * starts in onResume and stops in onDestroy, and failures in loading, lookup or parsing are caught
 * and printed.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.SaveRemoteModel;
import com.example.universalremote.TinyDB;
import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.patterns.PatternAdapter;
import com.example.universalremote.obd.infrared.patterns.PatternConverter;
import com.example.universalremote.obd.infrared.patterns.PatternType;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity extends Activity {

    String remote_name;
    boolean flag = false;
    boolean match = false;
    Boolean power = false;
    PatternAdapter patternAdapter;
    /**
     * Maps button tags to IR code strings; it stays null if loading fails, and every lookup on it
     * is inside a try block.
     */
    JSONObject currentRemote = null;
    int index;
    TextView id_header;
    TinyDB tinyDB;


    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;

    Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_cameraremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        id_header = findViewById(R.id.id_header);

        Bundle params = new Bundle();
        params.putString("content_type",
                (getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote")));
        params.putString("Company",
                (getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote")
                        + "==>" + getIntent().getIntExtra("index", 0)));

        Log.e("CAMERA_Remote_Data", "params_for_tvremote" + params);
        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The detected type is used for both createTransmitter and the PatternAdapter, so both
        // match the same transmitter type.
        TransmitterType transmitterType = infraRed.detect();

        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);
        Typeface face1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        id_header.setTypeface(face1);

        // index falls back to 0 when the intent has no such extra.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new BackClickListener());
        // If loading throws, currentRemote stays null, and each onClick then fails inside its try
        // block and sends nothing.
        loadCurrentRemote(getIntent().getStringExtra("file"));

    }

    /**
     * The pressed view's tag is the JSON key. An absent key or an empty value does nothing, and a
     * view with no tag throws on toString(), which the catch swallows.
     */
    public void onClick(View view) {
        try {
            if (currentRemote.has(view.getTag().toString()) && !currentRemote.getString(view.getTag().toString()).equalsIgnoreCase(
                    "")) {
                // The vibration comes before the send, so it happens even when the code later
                // fails to parse.
                vibrator.vibrate(100);
                sendIRCode(currentRemote.getString(view.getTag().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentRemote changes only when getRemote returns normally; otherwise the earlier value,
     * null at first, remains.
     */
    private void loadCurrentRemote(String fName) {
        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this, fName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start IR blaster
        if (infraRed != null) {
            // infraRed is assigned in onCreate before the first onResume; start runs on every
            // resume, while stop is called only in onDestroy.
            infraRed.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop IR blaster
        if (infraRed != null) {
            infraRed.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private InfraRed infraRed;


    @Override
    public void onBackPressed() {
        // The static pairedActivity reference, when set, is finished before the normal back
        // handling, so that screen closes as well.
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null)

            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();

        super.onBackPressed();

    }

    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * The first comma field is the carrier frequency and the rest is the pattern. "38000,10,20"
     * gives 38000 and [10,20].
     */
    public void sendIRCode(String code) {

        try {
            String irDataStr = "";

            // Pronto hex codes are converted to the comma separated form first
            if (code.startsWith("0000 ")) {
                irDataStr = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(code);
            } else {
                irDataStr = code;
            }

            // Fields must be plain integers with no spaces, since Integer.parseInt rejects input
            // such as " 10"; any bad field drops the whole code in the catch below.
            String[] parts = irDataStr.split(",");

            List<String> partsList = new ArrayList<String>();

            // Every field after the first is collected as the pattern; the first is parsed
            // separately as the frequency.
            for (int i = 0; i < parts.length; i++) {
                if (i != 0) {
                    partsList.add(parts[i]);
                }
            }

            // A code holding only a frequency field yields an empty pattern array.
            int frequency = Integer.parseInt(parts[0]);
            int[] pattern = new int[partsList.size()];


            String[] patternStrings = partsList.toArray(new String[partsList.size()]);

            for (int i = 0; i < patternStrings.length; i++) {
                pattern[i] = Integer.parseInt(patternStrings[i]);
            }

            // The values are passed tagged as PatternType.Cycles with the frequency;
            // patternAdapter, made for the detected transmitter type, builds the transmit info
            // from them.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, frequency, pattern);


            // Create transmit info and send it
            infraRed.transmit(patternAdapter.createTransmitInfo(

                    patternConverter));

        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }
}
