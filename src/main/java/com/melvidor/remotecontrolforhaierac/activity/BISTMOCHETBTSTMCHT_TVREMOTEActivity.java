/*
 * Infrared remote screen that plays codes stored in a JSON remote. onCreate detects the
 * transmitter type, creates the transmitter and a PatternAdapter of the same type, then loads the
 * remote named by the "file" extra through BISTMOCHETBTSTMCHT_Share.getRemote. A click on a view
 * whose tag is a key of that JSON passes the stored string to sendIRCode. sendIRCode turns the
 * string into a frequency and an int pattern and transmits it. The transmitter is started in
 * onResume and stopped in onDestroy.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BISTMOCHETBTSTMCHT_TVREMOTEActivity extends Activity {


    private InfraRed infraRed;
    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;
    Vibrator vibrator;
    String remote_name;
    TextView id_header;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    TinyDB tinyDB;
    int index;
    /**
     * Stays null if loadCurrentRemote fails. onClick then throws inside its try, so no code is
     * sent.
     */
    JSONObject currentRemote = null;
    boolean flag = false, match = false;
    Boolean power = false;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    PatternAdapter patternAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_tvremote);
        btn0 =(Button) findViewById(R.id.button0);
        btn1 =(Button) findViewById(R.id.button1);
        btn2 =(Button) findViewById(R.id.button2);
        btn3 =(Button) findViewById(R.id.button3);
        btn4 =(Button) findViewById(R.id.button4);
        btn5 =(Button) findViewById(R.id.button5);
        btn6 =(Button) findViewById(R.id.button6);
        btn7 = (Button)findViewById(R.id.button7);
        btn8 = (Button)findViewById(R.id.button8);
        btn9 = (Button)findViewById(R.id.button9);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        id_header = (TextView) findViewById(R.id.id_header);
        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The detected type is used for both the transmitter and the adapter, so the patterns the
        // adapter builds fit the transmitter in use.
        TransmitterType transmitterType = infraRed.detect();

        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter((transmitterType));

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        id_header.setTypeface(tf);

        TextView cha = (TextView) findViewById(R.id.cha);
        TextView vol = (TextView) findViewById(R.id.vol);
        vol.setTypeface(tf);
        cha.setTypeface(tf);

        // This bundle is only written to the log. A missing extra shows up as "null" through
        // string concatenation, and a missing index as 0.
        Bundle param = new Bundle();
        param.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        param.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
        Log.e("TV_Remote_Data", "params_for_tvremote" + param);

        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new BackClickListener());

        loadCurrentRemote(getIntent().getStringExtra("file"));
        setLayout();
    }
    void setLayout(){
        // A single params object is shared by all ten buttons. At 720×1280 each button is
        // 148·720/1080 = 98 by 148·1280/1920 = 98. The two sides differ when the screen ratio
        // differs.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(148*getResources().getDisplayMetrics().widthPixels/1080,148*getResources().getDisplayMetrics().heightPixels/1920);
        param.gravity= Gravity.CENTER;
        btn0.setLayoutParams(param);
        btn2.setLayoutParams(param);
        btn3.setLayoutParams(param);
        btn4.setLayoutParams(param);
        btn5.setLayoutParams(param);
        btn6.setLayoutParams(param);
        btn7.setLayoutParams(param);
        btn8.setLayoutParams(param);
        btn9.setLayoutParams(param);
        btn1.setLayoutParams(param);
    }

    /**
     * The clicked view's tag is the key into currentRemote. A key holding an empty string is
     * skipped without vibrating. Any failure, such as a null tag or a null remote, is printed and
     * swallowed.
     */
    public void onClick(View v) {
        try {
            if (currentRemote.has(v.getTag().toString())) {

                if (!currentRemote.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    // The 100 ms vibration comes before the send, so it is felt even when
                    // sendIRCode later fails to parse the code.
                    vibrator.vibrate(100);
                    sendIRCode(currentRemote.getString(v.getTag().toString()));

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * On failure currentRemote keeps its previous value, which is null on first load.
     */
    private void loadCurrentRemote(String name) {
        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(BISTMOCHETBTSTMCHT_TVREMOTEActivity.this, name);
        } catch (Exception e) {
            e.printStackTrace();
            // Log.e throws on a null message, so a missing one is logged as "null".
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (infraRed != null) {
            // Started on every resume, but stopped only in onDestroy, not in onPause or onStop.
            infraRed.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (infraRed != null) {
            infraRed.stop();
        }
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
        super.onBackPressed();
        // super.onBackPressed finishes this screen, and the static pairedActivity is finished as
        // well, so back skips past it when it is still referenced.
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) {
            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Expects comma-separated integers with the frequency first. For "38000,9000,4500" the
     * frequency is 38000 and the pattern is [9000, 4500], sent as PatternType.Cycles.
     */
    public void sendIRCode(String data) {
        try {


            String code = data;
            // Only strings that begin with "0000 " are rewritten by the shared converter into the
            // comma form before splitting.
            if (data.startsWith("0000 ")) {
                code = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(data);

            }

            // First value is the carrier frequency, the rest is the pattern
            String[] codeBroadlink = code.split(",");
            List<String> codes = new ArrayList<>();

            // Index 0 is skipped here because it is parsed separately as the frequency below.
            for (int i = 0; i < codeBroadlink.length; i++) {
                if (i != 0)
                    codes.add(codeBroadlink[i]);
            }
            // parseInt throws on spaces or non-digits, for example " 9000". The catch below then
            // prints the error and nothing is transmitted.
            int iFreq = Integer.parseInt(codeBroadlink[0]);

            String[] codeData = codes.toArray(new String[codes.size()]);
            int[] iData = new int[codeData.length];
            for (int i = 0; i < codeData.length; i++) {
                iData[i] = Integer.parseInt(codeData[i]);

            }
            // The adapter created in onCreate converts the frequency and pattern for the detected
            // transmitter type before sending.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(
                    PatternType.Cycles, iFreq, iData)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
