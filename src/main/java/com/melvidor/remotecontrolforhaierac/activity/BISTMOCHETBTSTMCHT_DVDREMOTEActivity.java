/*
 * Presents a portrait, full-screen DVD remote that keeps the screen on and whose buttons send
 * infrared codes read from a JSON remote definition. onCreate detects the infrared transmitter,
 * builds a matching PatternAdapter, and loads the definition named by the intent's "file" extra
 * into currentRemote. A button press looks up its view tag in that object and passes the stored
 * code to sendIRCode, which parses it into a frequency and a pattern and transmits it. The
 * transmitter is started in onResume and stopped in onDestroy.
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

public class BISTMOCHETBTSTMCHT_DVDREMOTEActivity extends Activity {
    TinyDB tinyDB;
    private InfraRed infraRed;
    Vibrator vibrator;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;

    /**
     * Stays null if loading the remote definition fails; onClick then throws on each press, the
     * exception is caught, and nothing is sent.
     */
    JSONObject currentRemote = null;
    PatternAdapter patternAdapter;
    int index;
    String remote_name;
    boolean flag = false;

    boolean match = false;
    Boolean power = false;

    TextView id_header;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_dvdremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        id_header = findViewById(R.id.id_header);

        // The bundle is only written to the log, joining the Company and remote extras and the
        // index, which is 0 when absent.
        Bundle params2 = new Bundle();
        params2.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        params2.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
        Log.e("DVD_Remote_Data", "params_for_tvremote" + params2);

        tinyDB = new TinyDB(BISTMOCHETBTSTMCHT_DVDREMOTEActivity.this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        // The adapter is built from the same detected transmitter type as the transmitter created
        // just above, so the patterns it produces match that transmitter.
        patternAdapter = new PatternAdapter(transmitterType);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        id_header.setTypeface(typeface);
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        id_back.setOnClickListener(new BackClickListener());
        loadCurrentRemote(getIntent().getStringExtra("file"));
    }


    /**
     * The view's tag is the JSON key for its code. Keys missing from the remote or mapped to an
     * empty string are ignored, and only a real code triggers the 100 ms vibration and a transmit.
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

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    private void loadCurrentRemote(String filetoload) {

        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(BISTMOCHETBTSTMCHT_DVDREMOTEActivity.this, filetoload);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e.getMessage()));

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (infraRed != null) {
            infraRed.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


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

    @Override
    public void onBackPressed() {
        // Also finishes the paired-device screen held in a static field, so it does not stay open
        // after the remote is left.
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) {
            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
        }
        super.onBackPressed();


    }


    public void sendIRCode(String recentIRCode) {

        try {
            String code = recentIRCode;
            // Codes beginning with "0000 " are in Pronto hex form and are first converted to the
            // comma-separated integer form parsed below.
            if (code.startsWith("0000 ")) {
                code = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(code);
            }
            // The first field is the carrier frequency and the rest are the pattern values. For
            // example "38000,342,171" gives frequency 38000 and the pattern [342, 171].
            String[] irCode = code.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < irCode.length; i++) {
                if (i != 0) {
                    list.add(irCode[i]);
                }
            }
            // A non-numeric field or an empty code makes parseInt throw, and the catch below drops
            // the press without transmitting.
            int frequency = Integer.parseInt(irCode[0]);
            String[] irCodeAfterFrequent = list.toArray(new String[list.size()]);
            int[] irCodeInt = new int[irCodeAfterFrequent.length];
            for (int i = 0; i < irCodeAfterFrequent.length; i++) {
                irCodeInt[i] = Integer.parseInt(irCodeAfterFrequent[i]);
            }
            // The pattern is marked as PatternType.Cycles, so the converter takes the values as
            // carrier cycle counts at the given frequency.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, irCodeInt)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
