/*
 * Lets the user find which of several stored infrared code sets works their device by testing them
 * one at a time. The remote list named by the intent is read through BISTMOCHETBTSTMCHT_Share:
 * from bundled files when the "data" extra is present, and from external storage otherwise. Each
 * touch of the power area loads the candidate at index, transmits its power code and raises a
 * yes/no panel. No moves the labels on to the next candidate, while Yes runs save_remote, which
 * encodes the tested candidate into the Favourites folder and opens the remote screen matching the
 * "type" extra. The fields index, index_no, dialog, currentRemote and remote_size carry this state
 * between the listeners, and currentRemote must be loaded before any send method reads it.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.Splashscreen;
import com.example.universalremote.cunsumerIR.IrCommand;
import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.patterns.PatternAdapter;
import com.example.universalremote.obd.infrared.patterns.PatternConverter;
import com.example.universalremote.obd.infrared.patterns.PatternType;
import com.example.universalremote.obd.infrared.transmit.TransmitInfo;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps a static reference to its running instance in newRemoteMatchActivity, so that
 * next_activity can finish it together with the earlier selection screens.
 */
public class  BISTMOCHETBTSTMCHT_NewRemoteMatchActivity extends Activity {

    ImageView back;
    LinearLayout power;
    TextView txt_power,txt_ac,testbutton,txt_ac1,header;
    Handler code_handler = new Handler();
    LinearLayout layout_dailog;
    /**
     * True while the yes/no panel is up. Next, Previous and the power touch all do nothing until
     * NoDialogClickListener sets it back to false. YesDialogClickListener leaves it true while
     * save_remote runs.
     */
    boolean dialog = false;


    ImageView layout_dailog_yes,layout_dailog_no;

    /**
     * bottomup plays when the panel appears after a test, and upbottom plays when No hides it.
     */
    Animation bottomup;
    Animation upbottom;
    TextView txt_dialog;

    /**
     * Created from the application context in onCreate and bound to the transmitter found by
     * detect(); every send method transmits through it.
     */
    private InfraRed infraRed;

    /**
     * Number of candidates in the loaded list, refreshed by every load call. It stays 0 when
     * loading fails, which disables the right arrow in onCreate.
     */
    int remote_size;
    /**
     * Set to this in onCreate; next_activity finishes the activity through this reference.
     */
    public static BISTMOCHETBTSTMCHT_NewRemoteMatchActivity newRemoteMatchActivity;
    /**
     * Code set of the candidate loaded last, keyed by button name such as "power" or "Power Off".
     * The power touch sends from it, and save_remote writes it to disk.
     */
    JSONObject currentRemote;
    /**
     * Carrier frequency in hertz used only by sendIRCoderaw. sendIRCode reads its frequency from
     * the data, and sendIRCodeHex takes it from the JSON or the builder.
     */
    private int feq = 40000;

    /**
     * One-based position of the candidate shown in the labels, kept between 1 and remote_size by
     * the arrows. A power test on any candidate but the last advances it before the user answers.
     */
    int index = 1;
    /**
     * Zero-based position of the candidate sent most recently, so that NoDialogClickListener can
     * tell whether the last one in the list has been tried.
     */
    int index_no;

    IrCommand irCommand;
    /**
     * Built in onCreate from the detected transmitter type. sendIRCode and sendIRCodeHex use it to
     * turn a pattern into a TransmitInfo for that transmitter.
     */
    PatternAdapter patternAdapter;

    ImageView id_leftArrow,id_rightArrow;

    Vibrator vibrator;

    /**
     * The output file is deleted and created again so every save replaces it completely. The data
     * is encoded with a key made from Splashscreen.text before it is written. A failure is passed
     * on to the caller, which reports it.
     */
    public void writeToFile(String data, File filesdir, File file) throws Exception {
        // Any missing parent folders are created too. If that fails, createNewFile below throws
        // and the failure reaches the caller.
        if (!filesdir.exists()) {
            filesdir.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // The key comes from BISTMOCHETBTSTMCHT_Share.generateKey, and the bytes are encoded
            // by BISTMOCHETBTSTMCHT_PairedActivity.encodeFile. data.getBytes uses the platform
            // default charset, UTF-8 on Android.
            byte[] key_value = BISTMOCHETBTSTMCHT_Share.generateKey(Splashscreen.text);
            byte[] encryptedBytes = BISTMOCHETBTSTMCHT_PairedActivity.encodeFile(key_value, data.getBytes());
            // try-with-resources closes the stream even when write throws, and the exception still
            // travels out to the catch blocks below.
            try (BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(file))) {
                buf.write(encryptedBytes);
                buf.flush();
            }
        } catch (IOException e) {
            // An IOException is rethrown as it is, while other exceptions have their stack trace
            // printed first. In both cases save_remote sees the failure and sets crash.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Used for the dialog shown when the API level is below KitKat, where the consumer IR service
     * does not exist. Pressing OK dismisses the dialog and finishes the activity.
     */
    class NotSupportedOkListener implements DialogInterface.OnClickListener {
        NotSupportedOkListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this.finish();
        }
    }

    /**
     * Behaves like NotSupportedOkListener; it is used for the dialog shown when the device reports
     * no consumer IR feature.
     */
    class NoInfraredOkListener implements DialogInterface.OnClickListener {
        NoInfraredOkListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bistmochetbtstmcht_activity_new_remote_match);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        infraRed = new InfraRed(getApplication());
        // Must be set before anything can reach next_activity, which finishes the activity through
        // this static field.
        newRemoteMatchActivity = this;

        // Loads candidate 0 mainly to fill remote_size, which the labels and arrows below need.
        // Element i of the list holds its codes under the key "i", so this reads element 0, key
        // "0".
        if (getIntent().hasExtra("data")) {
            loadCurrentRemote(getIntent().getStringExtra("remote"), 0, 0);
        } else {
            loadCurrentRemoteStorage(getIntent().getStringExtra("remote"), 0, 0);
        }


        // The detected type is passed to PatternAdapter below too, so pattern conversion matches
        // the transmitter created here.
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);

        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name")+" Remote");

        Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(),"AvenirLTStd-Medium.otf");
        header.setTypeface(medium);

        TextView txt0 = (TextView) findViewById(R.id.txt0);
        txt0.setText("Only one remote work for your " + getIntent().getStringExtra("type") + " so test one by one.");
        txt0.setTypeface(medium);

        // Both checks only show a dialog; onCreate carries on building the screen, and the
        // activity closes only when the user presses OK.
        Boolean supported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("Device Not Supported");
            alert.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alert.setButton("OK", new NotSupportedOkListener());
            alert.show();
        } else if (!supported) {
            AlertDialog alert2 = new AlertDialog.Builder(this).create();
            alert2.setTitle("Device Not Supported");
            alert2.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alert2.setButton("OK", new NoInfraredOkListener());
            alert2.show();
        }

        patternAdapter = new PatternAdapter(type);

        testbutton = (TextView) findViewById(R.id.testbutton);
        testbutton.setTypeface(medium);

        txt_power = (TextView) findViewById(R.id.txt_power);
        txt_ac = (TextView) findViewById(R.id.txt_ac);
        header.setTypeface(medium);

        txt_ac1 = (TextView) findViewById(R.id.t111);
        txt_ac1.setTypeface(medium);

        txt_dialog = (TextView) findViewById(R.id.txt_dialog);
        Typeface heavy = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf");

        txt_dialog.setTypeface(heavy);

        txt_ac.setTypeface(heavy);
        txt_power.setTypeface(heavy);



        back = (ImageView) findViewById(R.id.id_back);
        power = (LinearLayout) findViewById(R.id.id_test_power);

        layout_dailog_yes = (ImageView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (ImageView) findViewById(R.id.layout_dailog_no);

        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);

        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ((ImageView)findViewById(R.id.id_back)).setOnClickListener(new BackClickListener());

        // remote count is shown with two digits
        String size_text;
        if(remote_size > 9){
            size_text = "" + remote_size;
        }else{
            size_text = "0" + remote_size;
        }

        // An index below ten also gets a leading zero. For example, index 1 with 12 candidates and
        // type TV gives "Test TV Remote (01/12)", and txt_power ends in "Remote 01".
        if(index > 9){
            txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
            testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" ("+index+"/"+size_text+")");

        }else{
            txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
            testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" (0"+index+"/"+size_text+")");
        }


        try {
            // A missing type extra makes equalsIgnoreCase throw on null. The catch then leaves
            // txt_ac as the layout defines it.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                txt_ac.setVisibility(View.VISIBLE);
            } else {
                txt_ac.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The power area uses a touch listener, so a test fires when the finger goes down rather
        // than on release.
        power.setOnTouchListener(new PowerTouchListener());

        // With one candidate, or none because loading failed, there is nowhere to move right.
        if(index == remote_size || remote_size == 0){
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }else{
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1f);
        }

        layout_dailog_yes.setOnClickListener(new YesDialogClickListener());
        layout_dailog_no.setOnClickListener(new NoDialogClickListener());
        id_leftArrow.setOnClickListener(new PreviousClickListener());
        // index starts at 1, so there is no earlier candidate yet.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        id_rightArrow.setOnClickListener(new NextClickListener());
        // Arrow enable state follows every testbutton label change, since each change of index
        // also rewrites that label.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled arrows are also drawn half transparent, so the user sees which
                // directions are open.
                if(index == 1){
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);
                }else{
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1f);
                }
                if(index == remote_size){
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                }else{
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Moves to the next candidate without sending anything. Rewriting the label triggers the
     * TextWatcher from onCreate, which updates both arrows.
     */
    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ignored while the yes/no panel is open, so the tested candidate cannot change before
            // the user answers.
            if(!dialog){
                if(index != remote_size){
                    index++;
                    String size_text;
                    if(remote_size > 9){
                        size_text = "" + remote_size;
                    }else{
                        size_text = "0" + remote_size;
                    }

                    // Same two-digit format as in onCreate. For example, index 9 of 10 shows
                    // "(09/10)" and index 10 shows "(10/10)".
                    if(index >9){
                        txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" ("+index+"/"+size_text+")");
                    }else{
                        txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" (0"+index+"/"+size_text+")");
                    }
                }
            }


        }
    }

    /**
     * Mirror of NextClickListener: it steps back one candidate, stops at 1 and is also ignored
     * while the panel is open.
     */
    class PreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(!dialog){
                if(index != 1){
                    index--;
                    String size_text;
                    if(remote_size > 9){
                        size_text = "" + remote_size;
                    }else {
                        size_text = "0" + remote_size;
                    }
                    if(index >9){
                        txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" ("+index+"/"+size_text+")");
                    }else{
                        txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" (0"+index+"/"+size_text+")");
                    }
                }
            }

        }
    }

    /**
     * Routes the back icon through onBackPressed so that it behaves like the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this.onBackPressed();
        }
    }

    /**
     * Sends a comma-separated list of durations on the fixed 40000 Hz feq carrier after removing
     * every space. For example, "9000, 4500, 560" becomes the pattern [9000, 4500, 560]. Unlike
     * sendIRCode, the first value is not taken as a frequency, and the pattern goes to
     * TransmitInfo directly without PatternAdapter. A value that does not parse is logged, and
     * nothing is sent.
     */
    public void sendIRCoderaw(String remoteDATA) {
        try {
            String code = remoteDATA.replace(" ","");

            String[] values = code.split(",");

            int[] freqPatterns = new int[values.length];

            //CONVERT TO INT ARRAY FORM
            for (int i = 0 ; i< values.length ; i ++){
                freqPatterns[i] = Integer.parseInt(values[i]);
            }

            infraRed.transmit(new TransmitInfo(feq, freqPatterns));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", String.valueOf(e.getMessage()));
        }

    }

    /**
     * Saves the candidate loaded last, which is the one just tested, because currentRemote is not
     * reloaded between the test and this answer.
     */
    class YesDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            new save_remote(getIntent().getStringExtra("remote_name")+"@"+getIntent().getStringExtra("remote_name")+"@"+getIntent().getStringExtra("remote").replace(".txt","") + "_" + getIntent().getIntExtra("index", 0) + ".txt").execute();
        }
    }

    /**
     * Hides the panel and rewrites the labels with index. For any candidate but the last, the
     * power touch has already advanced index past the tested one, so the screen now shows the next
     * candidate.
     */
    class NoDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String size_text;
            if(remote_size > 9){
                size_text = "" + remote_size;
            }else {
                size_text = "0" + remote_size;
            }
            if(index > 9){
                txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
                testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" ("+index+"/"+size_text+")");
            }else {
                txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
                testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" (0"+index+"/"+size_text+")");
            }
            layout_dailog.startAnimation(upbottom);
            layout_dailog.setVisibility(View.GONE);
            dialog = false;

            // index_no equals remote_size - 1 only after the last candidate was sent; then index
            // wraps to 1 and a toast is shown. For example, with 5 candidates, testing the fifth
            // sets index_no to 4, and No brings the label back to "(01/05)".
            if (index_no == remote_size - 1) {
                Toast.makeText(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this , "Set device proper to sensor" , Toast.LENGTH_SHORT).show();
                index = 1;
                String size_text1;
                if (remote_size > 9) {
                    size_text1 = "" + remote_size;
                } else {
                    size_text1 = "0" + remote_size;
                }
                if (index > 9) {
                    txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
                    testbutton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + index + "/" + size_text1 + ")");
                } else {
                    txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
                    testbutton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + index + "/" + size_text1 + ")");
                }
            }

        }
    }

    /**
     * Only ACTION_DOWN is handled, and the method returns true for every event, so the view
     * consumes the whole gesture.
     */
    class PowerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!dialog) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        String size_text;
                        if(remote_size > 9){
                            size_text = "" + remote_size;
                        }else {
                            size_text = "0" + remote_size;
                        }

                        // The labels are refreshed first, so txt_power names the candidate about
                        // to be sent; the panel question below is built from that text.
                        if(index > 9){
                            txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote " + index);
                            testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" ("+index+"/"+size_text+")");

                        }else{
                            txt_power.setText(getIntent().getStringExtra("remote_name") + " Remote 0" + index);
                            testbutton.setText("Test "+getIntent().getStringExtra("type")+ " Remote"+" (0"+index+"/"+size_text+")");
                        }

                        // Gives a 100 ms vibration on each accepted press.
                        vibrator.vibrate(100);
                        // On the last candidate, index is not advanced; NoDialogClickListener then
                        // wraps it back to 1 through index_no.
                        if (index == remote_size) {

                            dialog = true;
                            txt_dialog.setText(txt_power.getText().toString() + " is working for your " + getIntent().getStringExtra("type") + " ?");
                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);

                            if (getIntent().hasExtra("data")) {

                                // Position index - 1 serves as both the list element and the key.
                                // For example, index 3 reads element 2, key "2".
                                loadCurrentRemote(getIntent().getStringExtra("remote"), index - 1, index - 1);

                            } else {

                                loadCurrentRemoteStorage(getIntent().getStringExtra("remote"), index - 1, index - 1);

                            }



                            index_no = index - 1;
                            try {
                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                    // AC sets send their "Power Off" entry. A "raw" key selects
                                    // the fixed-carrier sender; otherwise the string goes to
                                    // sendIRCode. Other device types send "power": as an integer
                                    // through sendIRCodeHex when a "type" key names the protocol,
                                    // and as a string otherwise.
                                    if (currentRemote.has("raw")) {
                                        sendIRCoderaw(currentRemote.getString("Power Off"));
                                    } else {
                                        sendIRCode(currentRemote.getString("Power Off"));
                                    }
                                } else {
                                    if (currentRemote.has("type")) {
                                        sendIRCodeHex(currentRemote.getInt("power"));
                                    } else {
                                        sendIRCode(currentRemote.getString("power"));
                                    }
                                }
                            } catch (Exception e) {
                                // A missing key or a null type extra lands here; the panel is
                                // still shown below.
                                e.printStackTrace();
                            }
                        } else {

                            if (getIntent().hasExtra("data")) {
                                loadCurrentRemote(getIntent().getStringExtra("remote"), index - 1, index - 1);
                            } else {

                                loadCurrentRemoteStorage(getIntent().getStringExtra("remote"), index - 1, index - 1);

                            }

                            index_no = index - 1;

                            try {

                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                    if (currentRemote.has("raw")) {
                                        sendIRCoderaw(currentRemote.getString("Power Off"));
                                    } else {
                                        sendIRCode(currentRemote.getString("Power Off"));
                                    }
                                    // The increment comes after the send inside the try, so if the
                                    // lookup throws, index stays on the candidate just tried.
                                    index++;
                                } else {
                                    if (currentRemote.has("type")) {
                                        sendIRCodeHex(currentRemote.getInt("power"));
                                    } else {
                                        sendIRCode(currentRemote.getString("power"));
                                    }
                                    index++;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // The question uses txt_power, which still names the tested candidate even
                        // when index already points past it, e.g. "<remote_name> Remote 03 is
                        // working for your TV ?".
                        dialog = true;
                        txt_dialog.setText(txt_power.getText().toString() + " is working for your " + getIntent().getStringExtra("type") + " ?");
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);

                        break;
                    }

                }
            }


            return true;
        }
    }

    /**
     * Reads the remote list through BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFile using the
     * folder extra, and keeps the object stored at element remote_index under the key
     * select_position written as text. The list is fetched a second time to set remote_size. A
     * failure stops at the step that threw, so a field it did not reach keeps its previous value,
     * and the stack trace is printed.
     */
    public void loadCurrentRemote(String remote_name, int remote_index, int select_position) {
        try {

            currentRemote = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFile(this, remote_name, getIntent().getStringExtra("folder")).getJSONObject(remote_index).getJSONObject(String.valueOf(select_position));
            remote_size = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFile(this, remote_name, getIntent().getStringExtra("folder")).length();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Works like loadCurrentRemote but reads through getJSONObjectFromFileStorage, the source used
     * when the intent has no "data" extra.
     */
    public void loadCurrentRemoteStorage(String remote_name, int remote_index, int select_position) {
        try {

            currentRemote = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFileStorage(this, remote_name, getIntent().getStringExtra("folder")).getJSONObject(remote_index).getJSONObject(String.valueOf(select_position));
            remote_size = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFileStorage(this, remote_name, getIntent().getStringExtra("folder")).length();


        } catch (Exception e) {

            e.printStackTrace();
        }
    }



    /**
     * Builds a frame from the integer code with the protocol named by the candidate's "type" key,
     * compared ignoring case. "rc5" and "rc6" use the candidate's "freq" value; any other value
     * builds with buildNEC(32, code) and does not read "freq". The resulting frequency and pattern
     * pass through PatternConverter as cycles and then patternAdapter. Errors are printed, and
     * nothing is sent.
     */
    public void sendIRCodeHex(int code) {


        try {


            if (currentRemote.getString("type").equalsIgnoreCase("rc5")) {

                irCommand = IrCommand.RC5.buildRC5(currentRemote.getInt("freq"), code);

                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            } else if (currentRemote.getString("type").equalsIgnoreCase("rc6")) {

                irCommand = IrCommand.RC6.buildRC6(currentRemote.getInt("freq"), code);

                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            } else {

                irCommand = IrCommand.NEC.buildNEC(32, code);

                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }



    /**
     * Accepts a comma-separated string whose first field is the carrier frequency and whose other
     * fields form the pattern. For example, "38000,340,170,20" transmits [340, 170, 20] at 38000
     * Hz. The pattern is marked as PatternType.Cycles and adapted by patternAdapter for the
     * detected transmitter.
     */
    public void sendIRCode(String remoteDATA) {
        try {

            String code = remoteDATA;
            // A string starting with "0000 " is first turned into the comma form by
            // BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString.
            if (remoteDATA.startsWith("0000 ")) {
                code = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(remoteDATA);

            }


            // Fields are parsed without trimming, so a space around any comma makes parseInt
            // throw, and nothing is sent.
            String[] fields = code.split(",");
            List<String> list = new ArrayList<>();

            // Every field after the first is copied into the pattern list; the first is parsed
            // separately below as the frequency.
            for (int i = 0; i < fields.length; i++) {
                if (i != 0) {
                    list.add(fields[i]);
                }
            }

            int freq = Integer.parseInt(fields[0]);

            String[] values = list.toArray(new String[list.size()]);

            int[] freqPatterns = new int[values.length];

            //CONVERT TO INT ARRAY FORM
            for (int i = 0; i < values.length; i++) {
                freqPatterns[i] = Integer.parseInt(values[i]);
            }

            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, freqPatterns)));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only storage-backed lists are checked. If the unpacked remote file or Remotes/ac.zip is
        // gone from the external files folder, BISTMOCHETBTSTMCHT_Share.RestartApp is called.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
        } else {
            Log.e("from", "Storage");

            // The folder and remote extras are appended back to back, so the folder value supplies
            // any separator between them.
            File dic = new File((getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + getIntent().getStringExtra("folder") + getIntent().getStringExtra("remote")));

            if (!dic.exists()) {
                // remote files are missing, restart the app
                BISTMOCHETBTSTMCHT_Share.RestartApp(this);
            }

            dic = new File((getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip"));

            if (!dic.exists()) {
                BISTMOCHETBTSTMCHT_Share.RestartApp(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    }

    /**
     * Writes currentRemote off the main thread under a non-cancellable progress dialog. Back on
     * the main thread, it reports a failure and then calls next_activity whatever the outcome.
     * data is the file name built by YesDialogClickListener.
     */
    public class save_remote extends AsyncTask<Void,Void,Void> {

        Boolean crash = false;
        ProgressDialog progressDialog;
        String data;
        ContextWrapper cw;
        String path;
        File dic;
        String name;
        save_remote(String data){
            this.data = data;
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            cw = new ContextWrapper(getApplicationContext());
            // Favourites lives in the app's internal files folder, not the external one that
            // onResume checks.
            path = cw.getFilesDir().getAbsolutePath() + "/Favourites/";
        }

        @Override
        public Void doInBackground(Void... params) {
            try{

                dic = new File(path);
                if (!dic.exists()) {
                    // mkdir creates only this last folder; getFilesDir above has already created
                    // the folder that holds it.
                    dic.mkdir();
                }
                File file = new File(dic,data);

                // name is taken before writing, so it still holds the file name when writeToFile
                // fails, and next_activity passes it on either way.
                name = file.getName();
                writeToFile(currentRemote.toString(),dic,file);

                crash = false;


            }catch (Exception e){
                e.printStackTrace();

                // crash makes onPostExecute show the storage toast. finish() closes this activity,
                // but onPostExecute still runs and starts the next screen.
                crash = true;
                finish();
            }
            return null;
        }



        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            Log.d("file","file==>"+dic);
            // Makes sure the folder exists before listFiles, which returns null for a missing
            // folder and would make the loop below throw.
            if(dic.exists()){
                Log.d("universal remote","intViews: Exist");

            }else{
                Log.d("universal remote","intViews: Not Exist");
                dic.mkdir();
            }

            // The loop only logs the names of the saved favourites.
            File[] files = dic.listFiles();
            Log.d("files","files==>"+files);
            for(File f :files){

                Log.e("universal remote", "onPostExecute: "+f.getName() );
            }


            if(crash){
                Toast.makeText(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this,"Sorry ! Your remote not save check device storage",Toast.LENGTH_SHORT).show();
            }

            next_activity();
        }

        /**
         * Chooses the remote screen from the "type" extra, compared ignoring case against AC, AV
         * Receiver, Camera, DVD, STB, Projector and TV; any other value starts nothing and leaves
         * this activity open. Every branch passes the same extras: index, remote and folder as
         * received; devicename as remote_name; remote_name as Company; the saved file name as
         * file; and "fromassets" under data when the list came from bundled files.
         */
        private void next_activity() {

            if(getIntent() != null && getIntent().hasExtra("type")){

                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {

                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_ACREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);


                    // When BISTMOCHETBTSTMCHT_Share.remote is true, this activity and the
                    // selection screens opened before it are finished through their static
                    // instances. Back from the remote screen then does not return to this matching
                    // flow.
                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectACActivity.selectACActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }






                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("AV Receiver")) {

                    // Same extras as the AC branch; on the flag, the AV selection screen is
                    // finished instead of the AC one.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_AVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);


                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectAVActivity.selectAVActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }





                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {

                    // Same pattern for cameras; the DSLR selection screen is the one finished on
                    // the flag.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);

                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectDSLRActivity.selectDSLRActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }



                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD")) {

                    // Same pattern for DVD players, finishing the DVD selection screen on the
                    // flag.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_DVDREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);

                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectDVDActivity.selectDVDActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }



                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("STB")) {

                    // Same pattern for STB; the NETBOX selection screen is the one finished on the
                    // flag.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_STBREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);


                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectNETBOXActivity.selectNETBOXActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }



                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {

                    // Same pattern for projectors, finishing the projector selection screen on the
                    // flag.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_PROREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);


                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);



                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectPROJActivity.selectPROJActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }





                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("TV")) {

                    // Same pattern for TVs, finishing the TV selection screen on the flag.
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.this, BISTMOCHETBTSTMCHT_TVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("devicename"));
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);

                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);

                    if (BISTMOCHETBTSTMCHT_Share.remote){
                        newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectTVActivity.selectTVActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }





                }




            }

        }
    }

}
