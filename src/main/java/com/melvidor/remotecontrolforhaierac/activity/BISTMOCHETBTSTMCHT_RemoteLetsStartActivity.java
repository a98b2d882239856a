/*
 * Shows the intro screen before matching a remote. It counts the entries in the chosen remote's
 * JSON, read either through the asset helper (when the "data" extra is present) or through the
 * storage helper, and shows that count with the name and type extras. A dialog that cannot be
 * dismissed closes the screen when the device has no consumer infrared emitter. The start image
 * forwards the remote, folder, name and type extras, plus the "data" marker, to the matching
 * screen. Each resume on the storage path checks again that the needed files still exist.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;

import java.io.File;

public class BISTMOCHETBTSTMCHT_RemoteLetsStartActivity extends Activity {

    TextView header;
    int remote_size;
    ImageView back;
    ImageView txt_lets_start;
    /**
     * Static handle to the running instance, set in onCreate so other screens can reach it;
     * nothing in this class clears it.
     */
    public static BISTMOCHETBTSTMCHT_RemoteLetsStartActivity remoteLetsStartActivity;

    Handler code_handler = new Handler();

    boolean dialog = false;
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_remote_lets_start);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        txt_lets_start = (ImageView) findViewById(R.id.txt_lets_start);

        // Only the presence of "data" picks the source, not its value; onResume and the start
        // click repeat the same test, so all three agree.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
            loadCurrentRemote(getIntent().getStringExtra("remote"));
        } else {
            Log.e("from", "Storage");
            loadCurrentRemoteStorage(getIntent().getStringExtra("remote"));
        }

        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(medium);

        remoteLetsStartActivity = this;

        TextView text_1 = (TextView) this.findViewById(R.id.txt1);
        text_1.setText("Point the remote at " + "TV" + " and tap the button.");

        // If the emitter is missing, the dialog cannot be closed by back or an outside touch, so
        // OK is the only exit and it finishes the activity. The rest of onCreate still runs behind
        // the dialog.
        Boolean isIRAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        if (!isIRAvailable) {
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.setTitle("Device Not Supported");
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            d.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            d.show();
        }

        TextView text_2 = (TextView) this.findViewById(R.id.txt2);
        text_2.setText("Make sure TV responds.");

        back = (ImageView) this.findViewById(R.id.id_back);
        TextView text_3 = (TextView) this.findViewById(R.id.txt0);
        text_3.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf"));

        TextView text_4 = (TextView) this.findViewById(R.id.t2);


        TextView t1 = (TextView) this.findViewById(R.id.t1);
        t1.setTypeface(medium);
        text_4.setTypeface(medium);

        TextView t2 = (TextView) this.findViewById(R.id.txt2);
        TextView t3 = (TextView) this.findViewById(R.id.txt3);
        TextView t4 = (TextView) this.findViewById(R.id.txt1);

        t4.setTypeface(medium);
        t2.setTypeface(medium);
        t3.setTypeface(medium);

        // remote_size was filled by the load call above. If that call threw, the field keeps its
        // default of 0 and the text reads "We found 0 remotes for your ...".
        text_3.setText("We found " + remote_size + " remotes for your " + getIntent().getStringExtra("remote_name") + " " + getIntent().getStringExtra("type"));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_lets_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.this, BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.class);
                intent.putExtra("remote", getIntent().getStringExtra("remote"));
                intent.putExtra("folder", getIntent().getStringExtra("folder"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                // The marker is forwarded only when this screen received it, so the matching
                // screen makes the same assets-or-storage choice.
                if (getIntent().hasExtra("data")) {
                    intent.putExtra("data", "fromassets");
                }
                startActivity(intent);

            }
        });
    }


    /**
     * Stores the length() of the JSON returned by the asset-side helper; any exception is printed
     * and swallowed, leaving remote_size unchanged.
     */
    private void loadCurrentRemote(String remote_name) {
        try {
            remote_size = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFile(this, remote_name, getIntent().getStringExtra("folder")).length();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storage-side twin of loadCurrentRemote with the same failure handling: on any exception
     * remote_size stays as it was.
     */
    private void loadCurrentRemoteStorage(String remote_name) {
        try {
            remote_size = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFileStorage(this, remote_name, getIntent().getStringExtra("folder")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every return to the screen, so files removed while the activity was in the
     * background are noticed here and not only at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
        } else {
            Log.e("from", "Storage");
            // The path appends the folder extra and the remote extra directly one after the other,
            // with no separator added between them.
            File file = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + getIntent().getStringExtra("folder") + getIntent().getStringExtra("remote"));
            if (!file.exists()) {
                // The extracted remote file and the ac.zip archive are checked separately, so
                // RestartApp can be called twice in one resume if both are missing.
                BISTMOCHETBTSTMCHT_Share.RestartApp(BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.this);
            }
            File file2 = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip");
            if (!file2.exists()) {
                BISTMOCHETBTSTMCHT_Share.RestartApp(BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.this);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void onBackPressed() {
        super.onBackPressed();
    }
}
