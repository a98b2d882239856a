/*
 * Shows a button panel that sends infrared codes from one saved remote. onCreate detects the
 * transmitter type, builds a matching pattern adapter, and loads the remote's codes as a JSON
 * object from the file named in the intent. A click on a view uses the view's tag as a key into
 * that object and, when a non-empty code is found, vibrates and transmits the code. The infrared
 * transmitter is started on every resume and stopped on destroy.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.Context;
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

public class BISTMOCHETBTSTMCHT_PROREMOTEActivity extends Activity {
    Boolean power = false;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    Vibrator vibrator;
    TextView id_header;
    PatternAdapter patternAdapter;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    /**
     * Stays null if loading fails; onClick then throws on the lookup and the catch swallows it, so
     * no button sends anything.
     */
    JSONObject currentRemote = null;


    private InfraRed infraRed;
    boolean pending = false;
    boolean match = false;

    TinyDB tinyDB;
    int index;
    String remote_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_proremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        id_header = findViewById(R.id.id_header);
        Bundle params = new Bundle();
        // These params are only logged. For Company X, remote Y and index 3, content_type is X==Y
        // and Company is X___Y==>3.
        params.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
        Log.e("Project_Remote_Data", "params_for_tvremote" + params);
        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(this.getApplication());
        // The detected type feeds both createTransmitter and PatternAdapter, so the patterns are
        // built for the transmitter actually in use.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "AvenirLTStd-Medium.otf");
        id_header.setTypeface(font);
        TextView b1 = findViewById(R.id.b1);
        TextView b2 = findViewById(R.id.b2);
        TextView Ok = findViewById(R.id.Ok);
        b1.setTypeface(font);
        b2.setTypeface(font);
        Ok.setTypeface(font);
        // The index defaults to 0 when the intent carries none.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        ImageView id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(new BackClickListener());
        loadCurrentRemote(getIntent().getStringExtra("file"));
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on each resume and stopped only in onDestroy, so start can run several times per
        // stop.
        if (infraRed != null)
            infraRed.start();
    }

    /**
     * The view's tag is the key into currentRemote; a missing key or an empty-string value means
     * the press does nothing, not even vibrate.
     */
    public void onClick(View view) {
        try {
            if (currentRemote.has(view.getTag().toString()) && !currentRemote.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                sendIRCode(currentRemote.getString(view.getTag().toString()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the remote's JSON through BISTMOCHETBTSTMCHT_Share using the file name from the main
     * list; a failure is only logged.
     */
    private void loadCurrentRemote(String fileName) {
        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infraRed != null)
            infraRed.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Before the default back handling, finishes the activity held in
        // BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity when it is set.
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) {
            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
        }

        super.onBackPressed();
    }


    public void sendIRCode(String ircode) {
        try {
            // Codes starting with "0000 " are taken as Pronto hex and converted to the
            // comma-separated number form before the split below.
            if (ircode.startsWith("0000 "))
                ircode = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(ircode);

            // Expected form is "frequency,d1,d2,...": the first number is passed as the frequency
            // and the rest become the pattern. For "38000,10,20", frequency is 38000 and the pattern
            // is [10, 20].
            String[] data = ircode.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                if (i != 0)
                    list.add(data[i]);
            }
            int frequency = Integer.parseInt(data[0]);
            String[] slice = list.toArray(new String[list.size()]);
            int[] pattern = new int[slice.length];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = Integer.parseInt(slice[i]);
            }

            // The durations are tagged PatternType.Cycles at the parsed frequency, and
            // createTransmitInfo shapes them for the detected transmitter type.
            infraRed.transmit(patternAdapter.createTransmitInfo(
                    new PatternConverter(PatternType.Cycles, frequency, pattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
