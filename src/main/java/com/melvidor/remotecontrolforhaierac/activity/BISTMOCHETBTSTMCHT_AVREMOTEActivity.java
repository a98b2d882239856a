/*
 * Shows a full-screen portrait AV remote and sends infrared codes taken from a JSON remote loaded
 * by the file name in the launching intent. onCreate detects the transmitter type once, uses it
 * both to create the transmitter and to build the PatternAdapter, then loads currentRemote. The
 * button handlers read a code string from currentRemote and pass it to sendIRCode, which parses it
 * into a frequency and a pattern and transmits it. The blaster is started in onResume and stopped
 * in onDestroy, and each handler catches its own exceptions.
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

public class BISTMOCHETBTSTMCHT_AVREMOTEActivity extends Activity {

    String remote_name;
    boolean flag = false;
    boolean match = false;
    Boolean power = false;
    PatternAdapter patternAdapter;
    /**
     * Maps button tags and mode names to IR code strings; it stays null until loadCurrentRemote
     * succeeds, and every lookup on it sits inside a try block.
     */
    JSONObject currentRemote = null;
    int index;
    TextView id_header;
    TinyDB tinyDB;

    ImageView id_back;
    /**
     * counterMode holds the number of mode presses since the last reset, from 0 to 3 between
     * calls; chngeMode sets it back to 0 on the fourth press.
     */
    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;

    Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_avremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        id_header = findViewById(R.id.id_header);
        id_back = findViewById(R.id.id_back);

        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The same detected type feeds both createTransmitter and the PatternAdapter, so the two
        // work with the same transmitter type.
        TransmitterType transmitterType = infraRed.detect();

        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);
        Bundle params = new Bundle();
        params.putString("content_type",
                (getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote")));
        params.putString("Company",
                (getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote")
                        + "==>" + getIntent().getIntExtra("index", 0)));

        Log.e("AV_Remote_Data", "params_for_tvremote" + params);
        Typeface face1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        id_header.setTypeface(face1);

        // index falls back to 0 when the intent carries no such extra.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        // If loading fails, the exception is logged and currentRemote stays null, so later key
        // lookups throw, and the key handlers catch it.
        loadCurrentRemote(getIntent().getStringExtra("file"));
        // The back arrow goes through onBackPressed, so it also finishes the paired screen.
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each press sends the next mode code: 1 DSP, 2 PRO, 3 SELECT, 4 SURROUND. The fifth press
     * sends DSP again. If a key or the remote is missing, nothing is sent but the counter still
     * moves on.
     */
    public void chngeMode(View view) {
        counterMode++;
        if (counterMode == 1) {
            try {
                if (currentRemote.has("mode_DSP")) {
                    sendIRCode(currentRemote.getString("mode_DSP"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (counterMode == 2) {
            try {
                if (currentRemote.has("mode_PRO")) {
                    sendIRCode(currentRemote.getString("mode_PRO"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (counterMode == 3) {
            try {
                if (currentRemote.has("mode_SELECT")) {
                    sendIRCode(currentRemote.getString("mode_SELECT"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (counterMode == 4) {
            try {
                // The reset comes before the lookup, so the cycle restarts even when currentRemote
                // is null and has() throws.
                counterMode = 0;
                if (currentRemote.has("mode_SURROUND")) {
                    sendIRCode(currentRemote.getString("mode_SURROUND"));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Each key button carries its JSON key as its view tag. A key that is absent, or that maps to
     * an empty string, does nothing: no vibration and no send. A view with no tag makes toString()
     * throw, and the catch swallows it.
     */
    public void onClick(View view) {
        try {
            if (currentRemote.has(view.getTag().toString()) && !currentRemote.getString(view.getTag().toString()).equalsIgnoreCase(
                    "")) {
                // The 100 ms vibration comes before the send, so the user still gets feedback when
                // parsing the code later fails inside sendIRCode.
                vibrator.vibrate(100);
                sendIRCode(currentRemote.getString(view.getTag().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentRemote is replaced only when getRemote returns without throwing; on failure the
     * previous value, which is null at first, is kept.
     */
    private void loadCurrentRemote(String fName) {
        try {

            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this, fName);
            Log.e("TAG;" + fName, ":" + currentRemote);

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
            // infraRed is set in onCreate, which runs before the first onResume; start is called
            // again on every resume, while stop is called only in onDestroy.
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private InfraRed infraRed;


    @Override
    public void onBackPressed() {
        // The static pairedActivity reference, when set, is finished first, so leaving this remote
        // closes that screen as well.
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

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Input is Pronto hex (starts with "0000 ") or a comma list. The first field goes in as the
     * carrier frequency and the rest become the pattern. For example, "38000,10,20,30" gives a
     * frequency of 38000 and the pattern [10,20,30].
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

            // Each field must be a plain integer with no spaces, because Integer.parseInt rejects
            // input such as " 10"; one bad field aborts the whole send in the catch below.
            String[] parts = irDataStr.split(",");

            List<String> partsList = new ArrayList<String>();

            // Every field after the first goes into partsList, and the first is kept aside as the
            // frequency.
            for (int i = 0; i < parts.length; i++) {
                if (i != 0) {
                    partsList.add(parts[i]);
                }
            }

            // A code with only one field yields an empty pattern array.
            int frequency = Integer.parseInt(parts[0]);
            int[] pattern = new int[partsList.size()];


            String[] patternStrings = partsList.toArray(new String[partsList.size()]);

            for (int i = 0; i < patternStrings.length; i++) {
                pattern[i] = Integer.parseInt(patternStrings[i]);
            }

            // The frequency and pattern go in tagged as PatternType.Cycles; patternAdapter, built
            // for the detected transmitter type, turns them into the transmit info.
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
