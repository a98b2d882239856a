/*
 * An Android activity that works as an infrared remote: it loads a JSON object from the file named
 * by the "file" intent extra, and tapping a view uses the view's tag (or a grid cell's label) as a
 * key into that object and transmits the stored code. If the object has a "type" key, each value
 * is read as an integer and encoded by the RC5, RC6 or NEC builder in sendIRCodeHex; otherwise it
 * is a comma-separated or Pronto string decoded in sendIRCoderaw. The InfraRed transmitter is
 * created in onCreate, started in onResume and stopped in onDestroy. If loading fails,
 * currentRemote stays null, and each send handler throws inside its try block and only logs.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.SaveRemoteModel;
import com.example.universalremote.TinyDB;
import com.example.universalremote.cunsumerIR.IrCommand;
import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.patterns.PatternAdapter;
import com.example.universalremote.obd.infrared.patterns.PatternConverter;
import com.example.universalremote.obd.infrared.patterns.PatternType;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity extends Activity {



    /**
     * The ten digit buttons and the two smaller keys get their sizes in setLayout, so these fields
     * must be assigned before it runs.
     */
    Button btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,exit,id_back_btn,id_index,inx;
    TextView id_header;
    ImageView id_power,menu_full,id_mute,id_extra;
    RelativeLayout arrow_control;
    LinearLayout id_extra_button;
    int index;
    String remote_name;
    /**
     * Maps key names to IR codes and is shared by every click handler; it is null until
     * loadCurrentRemote succeeds.
     */
    JSONObject currentRemote = null;
    Vibrator vibrator;
    TinyDB tinyDB;
    boolean flag  = false;
    boolean match = false;
    Boolean power = false;
    private InfraRed infraRed;
    IrCommand irCommand;
    PatternAdapter patternAdapter;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is locked, so the width and height ratios in setLayout are always taken against
        // the portrait screen size.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_stbremote);


        btn0 = findViewById(R.id.button0);

        btn1 = findViewById(R.id.button1);

        btn2 = findViewById(R.id.button2);

        btn3 = findViewById(R.id.button3);

        btn4 = findViewById(R.id.button4);

        btn5 = findViewById(R.id.button5);

        btn6 = findViewById(R.id.button6);

        btn7 = findViewById(R.id.button7);

        btn8 = findViewById(R.id.button8);

        btn9 = findViewById(R.id.button9);



        // Keeps the screen awake while the remote is open, and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        id_header = findViewById(R.id.id_header);
        id_power = findViewById(R.id.powerOnOff);
        menu_full = findViewById(R.id.menu_full);
        id_mute = findViewById(R.id.id_mute);
        id_extra = findViewById(R.id.id_extra);
        arrow_control = findViewById(R.id.arrow_control);
        id_extra_button = findViewById(R.id.id_extra_button);
        id_back_btn= findViewById(R.id.id_back_btn);
        id_index = findViewById(R.id.id_index);

        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Detects the transmitter type, creates that transmitter, and builds the PatternAdapter
        // for the same type, so patterns are converted to suit the transmitter in use.
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        Bundle bundle = new Bundle();

        // Each value joins an intent extra with the "remote" extra using "==", e.g. a "data" extra
        // of "x" and a "remote" extra of "y" give "x==y".
        bundle.putString("remote_name",getIntent().getStringExtra("remote_name") + "==" + getIntent().getStringExtra("remote"));
        bundle.putString("folder",getIntent().getStringExtra("folder") + "==" + getIntent().getStringExtra("remote"));
        bundle.putString("type",getIntent().getStringExtra("type") + "==" + getIntent().getStringExtra("remote"));
        bundle.putString("data",getIntent().getStringExtra("data") + "==" + getIntent().getStringExtra("remote"));
        bundle.putString("file",getIntent().getStringExtra("remote") + "==" + getIntent().getStringExtra("remote"));

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"AvenirLTStd-Medium.otf");
        id_header.setTypeface(typeface);

        TextView b1 = findViewById(R.id.b1);
        TextView b2 = findViewById(R.id.b2);
        TextView ok = findViewById(R.id.Ok);
        b1.setTypeface(typeface);
        b2.setTypeface(typeface);
        ok.setTypeface(typeface);


        // remote_name holds the "remote" extra, while the code file actually loaded comes from the
        // separate "file" extra.
        remote_name = getIntent().getStringExtra("remote");

        ImageView back = findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onBackPressed(); }
        });

        // Runs before any click can arrive, so handlers see either the loaded object or null.
        loadCurrentRemote(getIntent().getStringExtra("file"));

        id_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_dialog();
            }
        });
        // Called last because it resizes button fields that are assigned above.
        setLayout();
    }
    void setLayout() {

        // Scales a 148 px size designed for a 1080 by 1920 screen; multiplying before dividing
        // keeps precision, e.g. 720 by 1280 gives 720*148/1080 = 98 and 1280*148/1920 = 98 after
        // integer division.
        int width = getResources().getDisplayMetrics().widthPixels * 148/1080;
        int height = getResources().getDisplayMetrics().heightPixels * 148/1920;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        params.gravity = Gravity.CENTER;
        btn0.setLayoutParams(params);
        btn2.setLayoutParams(params);
        btn3.setLayoutParams(params);
        btn4.setLayoutParams(params);
        btn5.setLayoutParams(params);
        btn6.setLayoutParams(params);
        btn7.setLayoutParams(params);
        btn8.setLayoutParams(params);
        btn9.setLayoutParams(params);
        btn1.setLayoutParams(params);

        // Same scaling with a base of 144, giving exactly 144 by 144 on a 1080 by 1920 screen.
        int width1 = getResources().getDisplayMetrics().widthPixels * 144/1080;
        int height1 = getResources().getDisplayMetrics().heightPixels * 144/1920;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width1,height1);
        params1.gravity = Gravity.CENTER;
        id_back_btn.setLayoutParams(params1);
        id_index.setLayoutParams(params1);
    }
    /**
     * Sends the code stored under the view's tag, but when that key holds an empty string it sends
     * the "back" code instead; if the tag key is absent nothing is sent, and a missing "back" key
     * throws JSONException, which is caught.
     */
    public void back(View view){

        try {
            if (currentRemote.has(view.getTag().toString())) {
                if (!currentRemote.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    if (currentRemote.has("type")) {
                        // With "type" present the value must be an integer, otherwise getInt
                        // throws and nothing is sent even though the vibration already ran.
                        sendIRCodeHex(currentRemote.getInt(view.getTag().toString()));
                    }
                    else {
                        sendIRCoderaw(currentRemote.getString(view.getTag().toString()));
                    }
                }else {
                    if (!currentRemote.getString("back").equalsIgnoreCase("")){
                        vibrator.vibrate(100);
                        if (currentRemote.has("type")) {
                            sendIRCodeHex(currentRemote.getInt("back"));
                        }
                        else {
                            sendIRCoderaw(currentRemote.getString("back"));
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends the code stored under the view's tag; a view with no tag makes toString throw, and an
     * empty value is skipped without vibrating.
     */
    public void onClick(View view) {
        try {
            if (currentRemote.has(view.getTag().toString())){

                if ( !currentRemote.getString(view.getTag().toString()).equalsIgnoreCase("")){
                    vibrator.vibrate(100);
                    if (currentRemote.has("type")) {
                        sendIRCodeHex(currentRemote.getInt(view.getTag().toString()));
                    }
                    else {
                        sendIRCoderaw(currentRemote.getString(view.getTag().toString()));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //LOAD JSONOBJECT
    private void loadCurrentRemote(String file) {

        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this,file);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less dialog with a transparent background holding a grid of key names.
     */
    public void open_dialog(){

        Dialog dialog = new Dialog(BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bistmochetbtstmcht_extra_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        GridView gv = (GridView)dialog.findViewById(R.id.gridview);
        // The list is created empty here, so MyAdapter.getCount returns zero and the grid has no
        // cells.
        ArrayList<String> stringArrayList = new ArrayList<>();
        gv.setAdapter(new MyAdapter(stringArrayList));
    }
    @Override
    public void onResume() {
        super.onResume();
        // The null checks guard the lifecycle calls before the transmitter field is set.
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
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // Also finishes the activity held in the static pairedActivity field, so pressing back
        // leaves both screens.
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) {
            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
        }
        super.onBackPressed();
    }
    /**
     * Chooses the encoder by the "type" value, ignoring case: "rc5" and "rc6" read the carrier
     * from the "freq" key, and any other value falls to NEC built with the fixed first argument 32
     * and no "freq" lookup.
     */
    public void sendIRCodeHex(int code) {

        try {

            if (currentRemote.getString("type").equalsIgnoreCase("rc5")){
                irCommand = IrCommand.RC5.buildRC5(currentRemote.getInt("freq"), code);
                // Each branch passes the built command's frequency and pattern as
                // PatternType.Cycles, and the adapter turns them into the transmitter's format.
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            }else if (currentRemote.getString("type").equalsIgnoreCase("rc6")){
                irCommand = IrCommand.RC6.buildRC6(currentRemote.getInt("freq"), code);
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            }else {
                irCommand = IrCommand.NEC.buildNEC(32, code);
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendIRCoderaw(String code) {
        try {
            // A Pronto string starting with "0000 " is first converted to the same comma-separated
            // integer form.
            if (code.startsWith("0000 ")){
                code = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(code);
            }
            // The first field is the frequency and the rest form the pattern, e.g.
            // "38000,342,171,21" gives freq 38000 and pattern [342, 171, 21].
            String iRCodeArray [] = code.split(",");
            List<String> remainingList = new ArrayList<>();
            for (int i=0;i<iRCodeArray.length;i++){
                if (i!=0){
                    remainingList.add(iRCodeArray[i]);
                }
            }
            int freq = Integer.parseInt(iRCodeArray[0]);
            String [] pattern = remainingList.toArray(new String[remainingList.size()]);
            int[]newArray = new int[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                // Any non-numeric field, including the single empty field of an empty string,
                // throws NumberFormatException, which is caught, so nothing is transmitted.
                newArray[i] = Integer.parseInt(pattern[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, newArray)));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
     /**
      * Grid adapter over key names: each cell shows one key, and tapping it sends that key's code
      * through the same path as onClick.
      */
     public class MyAdapter extends BaseAdapter {

        ArrayList<String> stringArrayList;

        public MyAdapter(ArrayList<String> stringArrayList){
            this.stringArrayList=stringArrayList;
        }

        @Override
        public int getCount() {
            return stringArrayList.size();
        }
        @Override


        public Object getItem(int i) {
            return stringArrayList.get(i);
        }
        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so items are told apart by position only.
            return 0;
        }

        @Override
        public View getView( final int i, View convertView, ViewGroup viewGroup) {

            final MyViewHolder mViewHolder;
            // Inflates a cell only when no recycled view is offered, and stores its holder in the
            // view's tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bistmochetbtstmcht_extra_grid_item,viewGroup,false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);

            }
            else
            {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            mViewHolder.tvTitle.setText(stringArrayList.get(i));

            // The listener is replaced on each bind and reads the label at click time, so a
            // recycled cell always sends the key it now displays; unlike back, an empty value has
            // no fallback.
            mViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if (currentRemote.has(mViewHolder.tvTitle.getText().toString())){
                        if ( !currentRemote.getString(mViewHolder.tvTitle.getText().toString()).equalsIgnoreCase("")){
                            vibrator.vibrate(100);

                            if (currentRemote.has("type")) {
                                    sendIRCodeHex(currentRemote.getInt(mViewHolder.tvTitle.getText().toString()));
                                }
                                else {
                                    sendIRCoderaw(currentRemote.getString(mViewHolder.tvTitle.getText().toString()));
                                }
                            }
                    }
            }catch (Exception e){
                e.printStackTrace();
            }
                }
            });

            return convertView;
        }

         private class MyViewHolder {
            TextView tvTitle;
            public MyViewHolder(View item) {

                tvTitle=item.findViewById(R.id.txt_name);
            }
        }
    }
}
