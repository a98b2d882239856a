/*
 * Drives a set-top-box remote screen. It loads one remote's JSON from the "file" extra, and each
 * press looks up the pressed view's tag as a key in that JSON and transmits the stored infrared
 * code. When the JSON has a "type" key, each code is read as an integer and encoded as RC5, RC6 or
 * NEC. Otherwise the code is a raw string, either Pronto hex or a comma-separated frequency
 * followed by the pattern. Names listed under "extra" appear in a grid dialog and are sent the
 * same way. The transmitter is created in onCreate, started on each resume and stopped on destroy.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BISTMOCHETBTSTMCHT_STBREMOTEActivity extends Activity {
    /**
     * Stays null if loading fails; every sender then throws inside its own try block, so presses
     * are silently ignored.
     */
    JSONObject currentRemote = null;
    boolean flag = false;
    boolean match = false;


    Button id_index, inx, exit;
    ImageView id_power, id_mute;
    ImageView id_extra;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    ImageView menu_full;
    Button id_back_btn;
    RelativeLayout arrow_control;
    LinearLayout id_extra_button;
    String remote_name;
    TextView id_header;
    int index;
    /**
     * Built from the same transmitter type as the transmitter itself, so patterns handed to
     * infraRed.transmit are shaped for that transmitter.
     */
    PatternAdapter patternAdapter;
    IrCommand irCommand;
    TinyDB tinyDB;
    Vibrator vibrator;

    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    private InfraRed infraRed;
    Boolean power = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_stbremote);

        btn0 = (Button) findViewById(R.id.button0);
        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        btn4 = (Button) findViewById(R.id.button4);
        btn5 = (Button) findViewById(R.id.button5);
        btn6 = (Button) findViewById(R.id.button6);
        btn7 = (Button) findViewById(R.id.button7);
        btn8 = (Button) findViewById(R.id.button8);
        btn9 = (Button) findViewById(R.id.button9);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        id_header = (TextView) findViewById(R.id.id_header);
        id_power = (ImageView) findViewById(R.id.powerOnOff);

        menu_full = (ImageView) findViewById(R.id.menu_full);
        id_mute = (ImageView) findViewById(R.id.id_mute);
        id_extra = (ImageView) findViewById(R.id.id_extra);
        arrow_control = (RelativeLayout) findViewById(R.id.arrow_control);
        id_extra_button = (LinearLayout) findViewById(R.id.id_extra_button);

        id_back_btn = (Button) findViewById(R.id.id_back_btn);
        id_index = (Button) findViewById(R.id.id_index);

        tinyDB = new TinyDB(this);

        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);

        // detect() is called once. Its result is used both to create the transmitter and to build
        // patternAdapter, so the two must be kept in step if either changes.
        infraRed = new InfraRed(this.getApplication());
        TransmitterType transmitterType = infraRed.detect();

        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        // This bundle is only written to the log. It combines the Company, remote and index
        // extras.
        Bundle params = new Bundle();
        params.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
        Log.e("STB_Remote_Data", "params_for_tvremote" + params);

        Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        id_header.setTypeface(medium);

        TextView txt_skip = (TextView) findViewById(R.id.b2);
        TextView txt_ok = (TextView) findViewById(R.id.Ok);
        TextView txt_not_work = (TextView) findViewById(R.id.b1);

        txt_not_work.setTypeface(medium);
        txt_skip.setTypeface(medium);
        txt_ok.setTypeface(medium);


        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");

        ImageView back = (ImageView) this.findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loaded once here. Every press afterwards reads this same currentRemote and never reloads
        // it.
        loadCurrentRemote(getIntent().getStringExtra("file"));

        id_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_dialog();
            }
        });

        setLayout();
    }

    /**
     * Sizes the digit buttons relative to a 1080x1920 reference. Multiplying before the integer
     * division keeps precision: on a 720x1280 screen, 148*720/1080 = 98 and 148*1280/1920 = 98,
     * giving 98x98 px.
     */
    void setLayout() {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(148 * getResources().getDisplayMetrics().widthPixels / 1080, 148 * getResources().getDisplayMetrics().heightPixels / 1920);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;

        btn0.setLayoutParams(layoutParams);
        btn2.setLayoutParams(layoutParams);
        btn3.setLayoutParams(layoutParams);
        btn4.setLayoutParams(layoutParams);
        btn5.setLayoutParams(layoutParams);
        btn6.setLayoutParams(layoutParams);
        btn7.setLayoutParams(layoutParams);
        btn8.setLayoutParams(layoutParams);
        btn9.setLayoutParams(layoutParams);
        btn1.setLayoutParams(layoutParams);



        // The back and index buttons use 144 instead of 148, so on a 1080x1920 screen they come
        // out at exactly 144x144 px.
        ViewGroup.LayoutParams layoutParams_back = new LinearLayout.LayoutParams(144 * getResources().getDisplayMetrics().widthPixels / 1080, 144 * getResources().getDisplayMetrics().heightPixels / 1920);
        ((LinearLayout.LayoutParams) layoutParams_back).gravity = Gravity.CENTER;
        id_back_btn.setLayoutParams(layoutParams_back);
        id_index.setLayoutParams(layoutParams_back);
    }

    /**
     * Sends the code stored under the view's tag. If that key exists but its value is empty, it
     * falls back to the "back" entry. If the tag key is absent, nothing is sent. A missing "back"
     * key throws a JSONException, which is caught.
     */
    public void back(View v) {
        try {

            if (currentRemote.has(v.getTag().toString())) {
                if (!currentRemote.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);


                    // The presence of "type" alone decides integer or string parsing. A
                    // non-numeric value makes getInt throw, which is caught, so nothing is sent
                    // even though the vibration has already fired.
                    if (currentRemote.has("type")) {
                        sendIRCodeHex(currentRemote.getInt(v.getTag().toString()));
                    } else {
                        sendIRCoderaw(currentRemote.getString(v.getTag().toString()));
                    }

                } else if (!currentRemote.getString("back").equalsIgnoreCase("")) {
                    vibrator.vibrate(100);


                    if (currentRemote.has("type")) {
                        sendIRCodeHex(currentRemote.getInt("back"));
                    } else {
                        sendIRCoderaw(currentRemote.getString("back"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same lookup as back() but without the fallback: an absent or empty key sends nothing and
     * does not vibrate.
     */
    public void onClick(View v) {

        try {
            if (currentRemote.has(v.getTag().toString())) {
                if (!currentRemote.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);


                    if (currentRemote.has("type")) {
                        sendIRCodeHex(currentRemote.getInt(v.getTag().toString()));
                    } else {
                        sendIRCoderaw(currentRemote.getString(v.getTag().toString()));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Whatever getRemote returns is stored as is. An exception leaves currentRemote null, which
     * disables every sender.
     */
    private void loadCurrentRemote(String fileName) {
        try {
            currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every tap. "extra" is split on commas with no trimming, so each name
     * must match a JSON key exactly, including any spaces. For example, "a,b,c" gives three cells,
     * and "a,b," gives two because split drops trailing empty strings. An absent or empty "extra"
     * gives an empty grid.
     */
    public void open_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bistmochetbtstmcht_extra_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
        ArrayList<String> strings = new ArrayList<>();
        try {
            if (currentRemote.has("extra")) {
                if (!currentRemote.getString("extra").equalsIgnoreCase("")) {
                    String btn_string = currentRemote.getString("extra");
                    if (btn_string.contains(",")) {
                        String[] elements = btn_string.split(",");
                        strings.clear();
                        Collections.addAll(strings, elements);
                    } else {
                        strings.clear();
                        strings.add(btn_string);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        gridview.setAdapter(new MyAdapter(strings));

        dialog.show();

    }

    /**
     * start() runs on every resume, while stop() runs only once, in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (infraRed != null) {
            infraRed.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (infraRed != null) {
            infraRed.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes the static PairedActivity instance, if one is set, before the normal back handling
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) {
            BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
        }

        super.onBackPressed();

    }

    /**
     * The type is compared case-insensitively. rc5 and rc6 take their frequency from "freq", and a
     * missing "freq" throws and is caught. Any other type value falls through to NEC, built with
     * 32 whatever "freq" says. In every case the built command's frequency and pattern are passed
     * on as cycles.
     */
    @SuppressLint("NewApi")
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
     * A code starting with "0000 " is treated as Pronto hex and first converted to the
     * comma-separated integer form; any other code must already be in that form. For example,
     * "38000,9000,4500" becomes frequency 38000 and pattern [9000,4500]. Any element parseInt
     * rejects, such as " 9000" with a leading space, throws and is caught, so nothing is sent.
     */
    @SuppressLint("NewApi")
    public void sendIRCoderaw(String code) {
        try {

            String data = code;
            if (code.startsWith("0000 ")) {
                data = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(code);
            }

            // first value is the carrier frequency, the rest is the pattern
            String[] sub = data.split(",");
            List<String> tempList = new ArrayList<>();
            // Copies every element except index 0, which is the frequency parsed separately below.
            for (int i = 0; i < sub.length; i++) {
                if (i != 0) {
                    tempList.add(sub[i]);
                }
            }
            int freq = Integer.parseInt(sub[0]);
            String[] chunks_add = tempList.toArray(new String[tempList.size()]);

            int[] final_data = new int[chunks_add.length];
            for (int i = 0; i < chunks_add.length; i++) {
                final_data[i] = Integer.parseInt(chunks_add[i]);
            }

            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, final_data)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the extra button names. It keeps the very list passed in, so later changes to that
     * list would show in the grid.
     */
    public class MyAdapter extends BaseAdapter {
        ArrayList<String> stringArrayList;

        public MyAdapter(ArrayList<String> strings) {
            stringArrayList = strings;
        }


        @Override
        public int getCount() {
            return stringArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return stringArrayList.get(i);        }

        /**
         * Every row reports id 0; nothing in this class reads item ids.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a cell only when none is offered for reuse, and caches its TextView in a holder
         * stored as the view's tag so reused cells skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder = null;
            if (convertView == null) {

                LayoutInflater mInflater = getLayoutInflater();
                convertView = mInflater.inflate(R.layout.bistmochetbtstmcht_extra_grid_item, parent, false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            mViewHolder.tvTitle.setText(stringArrayList.get(position));

            final MyViewHolder finalMViewHolder = mViewHolder;
            // The listener is replaced on every bind and reads the label text at click time, so a
            // reused cell sends the code for the name it currently shows. It follows the same
            // lookup and type rules as onClick.
            mViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (currentRemote.has(finalMViewHolder.tvTitle.getText().toString())) {
                            if (!currentRemote.getString(finalMViewHolder.tvTitle.getText().toString()).equalsIgnoreCase("")) {
                                vibrator.vibrate(100);


                                if (currentRemote.has("type")) {
                                    sendIRCodeHex(currentRemote.getInt(finalMViewHolder.tvTitle.getText().toString()));
                                } else {
                                    sendIRCoderaw(currentRemote.getString(finalMViewHolder.tvTitle.getText().toString()));
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;

        }


        /**
         * Holds the txt_name lookup for one grid cell so each bind reuses it.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View item) {
                tvTitle = (TextView) item.findViewById(R.id.txt_name);
            }
        }
    }

}
