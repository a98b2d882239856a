/*
 * Lets the user name a chosen remote and save it, then opens the remote screen for that device
 * type. On creation it reads one JSON entry into currentRemote, either through the assets loader
 * or the storage loader, depending on whether the "data" extra is present. Tapping pair_data
 * starts save_remote, which encrypts the entry's JSON text and writes it under files/Favourites in
 * a background task. The task then starts the activity matching the "type" extra. Intent extras,
 * ed_device_name and currentRemote are shared across these steps, and the views must be bound
 * before intViews reads or fills them.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.Splashscreen;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class BISTMOCHETBTSTMCHT_PairedActivity extends Activity {

    /**
     * Prefix for the logs written in save_remote.onPostExecute.
     */
    String TAG = "PairedActivity==>";
    EditText ed_device_name;
    LinearLayout pair_data;
    LinearLayout ll_Study, ll_Livingroom, ll_bedroom, ll_diningroom, ll_Ofc, ll_default;
    /**
     * Set to this instance in onCreate so other code can reach it through the class; nothing in
     * this class clears it.
     */
    public static BISTMOCHETBTSTMCHT_PairedActivity pairedActivity;
    /**
     * Read from the "index" extra (0 when absent), and used both as the array position and as the
     * key inside that array element.
     */
    int index;

    /**
     * Holds the "remote" extra, which is a file name, not the "remote_name" extra that becomes the
     * "Company" extra later.
     */
    String remote_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_paired);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before intViews, which sets text, filters and a click listener on the views
        // found here; reversing the order would leave them null.
        findViews();
        intViews();
        // Assigned after intViews, so the static reference only appears once the remote entry has
        // been loaded.
        pairedActivity = this;

        ImageView id_back=(ImageView)findViewById(R.id.id_back);
        TextView Pairdevce = findViewById(R.id.t33);
        Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        Pairdevce.setTypeface(medium);
        TextView tapped = findViewById(R.id.tr1);

        TextView pair = findViewById(R.id.tpair);
        pair.setTypeface(medium);

        Typeface heavy = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf");
        tapped.setTypeface(heavy);
        // The typeface goes onto the field after intViews has already filled in its text.
        ed_device_name.setTypeface(medium);

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back key.
                onBackPressed();
            }
        });


    }


    private void findViews() {
        pair_data = findViewById(R.id.pair_data);
        ed_device_name = findViewById(R.id.ed_device_name);
    }


    private void intViews() {
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");
        String deviceName = getIntent().getStringExtra("devicename");
        // Prefills the field from the "devicename" extra and puts the cursor after the last
        // character.
        ed_device_name.setText(deviceName);
        ed_device_name.setSelection(ed_device_name.length());
        // Only whether the "data" extra is present matters here, not its value; onResume and
        // next_activity run the same test.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
            // The index is passed twice: i picks the array element and k, turned into a string, is
            // the key inside it. For example, index 3 reads jsonArray[3]["3"].
            loadCurrentRemote(remote_name, index, index);
        } else {
            Log.e("from", "Storage");
            loadCurrentRemoteStorage(remote_name, index, index);
        }
        // setFilters replaces any earlier filters with a 40-character cap plus the character
        // filter. Filters apply to later edits and setText calls, so the text prefilled above is
        // not checked.
        ed_device_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), filter});
        pair_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused; any text at all starts the save.
                if (ed_device_name.getText().length() > 0) {
                    new save_remote(getIntent().getStringExtra("remote_name") + "@" + ed_device_name.getText().toString() + "@" + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt").execute();
                } else {
                    Toast.makeText(BISTMOCHETBTSTMCHT_PairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Handles the outcome of permission request code 1 by starting the same save as the pair
     * button, but only when every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as Android reports for an interrupted request, skips
        // everything.
        if (permissions.length != 0) {
            boolean allgranted = true;
            for (int b : grantResults) {
                if (b != PackageManager.PERMISSION_GRANTED) {
                    allgranted = false;
                    break;
                }
            }
            if (allgranted) {
                switch (requestCode) {
                    // All Required Permission Granted Successfully
                    case 1:
                        // No length check runs here, so an empty field gives a name such as
                        // "BrandA@@ac12_3.txt".
                        new save_remote(getIntent().getStringExtra("remote_name") + "@" + ed_device_name.getText().toString() + "@" + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt").execute();
                        break;
                }
            }
        }
    }

    /**
     * Loads the entry from the file named by name in the "folder" extra, through the assets loader
     * in BISTMOCHETBTSTMCHT_Share. On any exception the trace is printed and currentRemote keeps
     * its old value, null on first use. The later save then fails on currentRemote.toString(),
     * which sets crash and shows the failure toast.
     */
    private void loadCurrentRemote(String name, int i, int k) {
        try {
            JSONArray jsonArray = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFile(this, name, getIntent().getStringExtra("folder"));
            currentRemote = jsonArray.getJSONObject(i).getJSONObject(String.valueOf(k));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same lookup as loadCurrentRemote, but through the storage reader of
     * BISTMOCHETBTSTMCHT_Share, with the same outcome on failure.
     */
    private void loadCurrentRemoteStorage(String name, int i, int k) {
        try {
            JSONArray jsonArray = BISTMOCHETBTSTMCHT_Share.getJSONObjectFromFileStorage(this, name, getIntent().getStringExtra("folder"));
            currentRemote = jsonArray.getJSONObject(i).getJSONObject(String.valueOf(k));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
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

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On every return to the screen, checks that the downloaded remote files still exist when the
     * remote came from storage.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getIntent() == null)
            return;

        // Remotes taken from assets need no file check.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
        } else {

            Log.e("from", "Storage");

            // folder and remote are joined with no separator, so folder must end in "/" to name a
            // file inside it. For example, "ac/" and "ac12.txt" give
            // .../Remotes/Unzip/ac/ac12.txt.
            File f = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "Unzip" + "/" + getIntent().getStringExtra("folder") + getIntent().getStringExtra("remote"));
            if (!f.exists()) {
                BISTMOCHETBTSTMCHT_Share.RestartApp(BISTMOCHETBTSTMCHT_PairedActivity.this);
            }

            // The second check runs even after the first one called RestartApp, since nothing
            // returns early.
            f = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes" + "/" + "ac.zip");
            if (!f.exists()) {
                BISTMOCHETBTSTMCHT_Share.RestartApp(BISTMOCHETBTSTMCHT_PairedActivity.this);
            }

        }
    }

    /**
     * Click handler with an empty body; a dialog button given it only gets the dialog's default
     * dismiss.
     */
    class EmptyDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
        }
    }

    /**
     * Opens this app's details page in the system settings. NEW_TASK lets the settings screen
     * start as its own task.
     */
    class SettingsDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // Rejects typed or pasted input holding a character of blockCharacterSet
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk, so a pasted word with one blocked
            // character is refused entirely. Returning null keeps the input as typed, and the null
            // check on source stops the loop at once.
            for (int i = start; source != null && i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) >= 0) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Declared after filter but only read when filter runs, which is after construction, so the
     * field order is harmless. The field is public and non-final, and the filter reads its current
     * value on each edit.
     */
    public String blockCharacterSet = "\u00cf\u20ac!\u00c5\u00b8\u00c5\u2019\u00c5\u201c~`\u00e2\u201a\u00b9\u00e2\u201a\u00ac@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}\u00c2\u00a2\u00c2\u00a3\u00c2\u00a4\u00c2\u00a5\u00c2\u00a6\u00c2\u00a7\u00c2\u00a8`\u00c2\u00a9\u00c2\u00aa\u00c2\u00ab\u00c2\u00ac\u00c2\u00ae\u00cb\u2030\u00c2\u00b0\u00c2\u00b1\u00c2\u00b2\u00c2\u00b3\u00c2\u00b4\u00c2\u00b5\u00c2\u00b6\u00c2\u00b8\u00c2\u00b9\u00c2\u00ba\u00c2\u00bb\u00c2\u00bc\u00c2\u00bd\u00c2\u00bd\u00c2\u00bf\u00c3\u20ac\u00c3\ufffd\u00c3\u201a\u00c3\u0192\u00c3\u201e\u00c3\u2026\u00c3\u2020\u00c3\u2021\u00c3\u02c6\u00c3\u2030\u00c3\u0160\u00c3\u2039\u00c3\u0152\u00c3\ufffd\u00c3\u017d\u00c3\ufffd\u00c3\ufffd\u00c3\u2018\u00c3\u2019\u00c3\u201c\u00c3\u201d\u00c3\u2022\u00c3\u2013\u00c3\u2014\u00c3\u02dc\u00c3\u2122\u00c3\u0161\u00c3\u203a\u00c3\u0153\u00c3\ufffd\u00c3\u017e\u00c3\u0178\u00c3\u00a4\u00c3\u00a5\u00c3\u00a6\u00c3\u00a7\u00c3\u00a8\u00c3\u00a9\u00c3\u00aa\u00c3\u00ab\u00c3\u00ac\u00c3\u00ad\u00c3\u00ae\u00c3\u00af\u00c3\u00b0\u00c3\u00b1\u00c3\u00b2\u00c3\u00b3\u00c3\u00b4\u00c3\u00b5\u00c3\u00b6\u00c3\u00b7\u00c3\u00b8\u00c3\u00b9\u00c3\u00ba\u00c3\u00bb\u00c3\u00bc\u00c3\u00bd\u00c3\u00be\u00c3\u00bf";


    /**
     * Saves currentRemote off the UI thread. onPreExecute shows a blocking dialog and works out
     * the folder, doInBackground writes the encrypted file, and onPostExecute reports any failure
     * and moves on. The class is an inner class, so it uses the activity's intent, fields and
     * methods directly.
     */
    public class save_remote extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String data;
        String path;
        ContextWrapper cw;
        File dic;
        String name;
        /**
         * Set in doInBackground and read in onPostExecute to decide whether the failure toast
         * appears.
         */
        Boolean crash = false;

        /**
         * data is the target file name, not the file's contents.
         */
        save_remote(String data) {
            this.data = data;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BISTMOCHETBTSTMCHT_PairedActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user can't dismiss it while the write is in progress.
            progressDialog.setCancelable(false);
            progressDialog.show();
            cw = new ContextWrapper(getApplicationContext());
            // The folder lives in app-internal storage, under files/Favourites/.
            path = cw.getFilesDir().getAbsolutePath() + "/Favourites/";
        }


        @Override
        public Void doInBackground(Void... voids) {
            try {
                dic = new File(path);
                if (!dic.exists()) {
                    // mkdir creates only this last level; writeToFile also calls mkdirs on the
                    // same folder.
                    dic.mkdir();
                }
                File file = new File(dic, data);
                // Kept so next_activity can pass the saved file's name as the "file" extra.
                name = file.getName();
                writeToFile(currentRemote.toString(), dic, file);
                crash = false;
            } catch (Exception e) {
                e.printStackTrace();
                crash = true;
                // On failure the activity is asked to finish, yet onPostExecute still runs, shows
                // the toast and starts the next screen.
                finish();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The isShowing guard avoids dismissing a dialog that is already gone.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Log.d("file", "file==>" + dic);
            if (dic.exists()) {
                Log.d(TAG, "intViews: Exist");
            } else {
                Log.d(TAG, "intViews: Not Exist");
                // Recreates the folder if it vanished, before it is listed below.
                dic.mkdir();
            }
            // The listing is used only for the log lines below.
            File[] files = dic.listFiles();
            // Logs the array reference, not the file names; the loop below logs each name.
            Log.d("files", "files==>" + files);

            for (File f : files) {
                Log.e(TAG, "onPostExecute: " + f.getName());
            }

            // The failure toast is shown just before navigating; navigation happens whether or not
            // the save worked.
            if (crash) {
                Toast.makeText(BISTMOCHETBTSTMCHT_PairedActivity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            }

            next_activity();

        }

        /**
         * Chooses the remote screen by the "type" extra, ignoring case: AC, AV Receiver, Camera,
         * DVD, STB, Projector or TV. A missing or other type starts nothing, and this screen stays
         * open. Every branch passes the same extras: index, remote, the typed name as remote_name,
         * the incoming remote_name as Company, folder, the saved file name, and data="fromassets"
         * only for asset remotes.
         */
        private void next_activity() {
            if (getIntent() != null && getIntent().hasExtra("type")) {
                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_ACREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // When BISTMOCHETBTSTMCHT_Share.remote is true, four earlier screens are
                    // finished through their static instance fields, so each of them must already
                    // be set. This activity itself is not finished here.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectACActivity.selectACActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("AV Receiver")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_AVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // Same extras as the AC branch; here the select screen closed is
                    // SelectAVActivity.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectAVActivity.selectAVActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // For Camera, the select screen closed is SelectDSLRActivity.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectDSLRActivity.selectDSLRActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_DVDREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // For DVD, the select screen closed is SelectDVDActivity.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectDVDActivity.selectDVDActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("STB")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_STBREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // For STB, the select screen closed is SelectNETBOXActivity.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectNETBOXActivity.selectNETBOXActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_PROREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // For Projector, the select screen closed is SelectPROJActivity.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectPROJActivity.selectPROJActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }

                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("TV")) {
                    Intent intent = new Intent(BISTMOCHETBTSTMCHT_PairedActivity.this, BISTMOCHETBTSTMCHT_TVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", name);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // For TV, the select screen closed is SelectTVActivity; there is no fallback
                    // branch after this one.
                    if (BISTMOCHETBTSTMCHT_Share.remote) {
                        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        BISTMOCHETBTSTMCHT_SelectTVActivity.selectTVActivity.finish();
                        BISTMOCHETBTSTMCHT_SelecActivity.selecActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * Any old file with this name is replaced. A failed write is passed on to the caller, which
     * reports it.
     */
    public void writeToFile(String string, File filesdir, File file) throws Exception {
        // mkdirs also creates missing parent folders; its result is ignored.
        if (!filesdir.exists()) {
            filesdir.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            // The empty file is created before the key is made, so an exception during encryption
            // leaves an empty file behind.
            file.createNewFile();

            // The key comes from generateKey over Splashscreen.text, so reading the file back
            // needs the same text and the same derivation.
            byte[] bytes = generateKey(Splashscreen.text);
            // getBytes with no charset uses the platform default, which is UTF-8 on Android.
            byte[] encryptedBytes = encodeFile(bytes, string.getBytes());

            // try-with-resources closes the stream even when the write throws.
            try (BufferedOutputStream bufferedWriter = new BufferedOutputStream(new FileOutputStream(file))) {
                bufferedWriter.write(encryptedBytes);
                bufferedWriter.flush();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Encrypts data with key as the AES key, in Cipher.ENCRYPT_MODE. The transformation
     * is plain "AES", so mode and padding follow the provider's defaults.
     */
    public static byte[] encodeFile(byte[] key, byte[] data) throws Exception {
        // generateKey returns 16 bytes (128 bits), which is a valid AES key length for the cipher
        // below.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "MD5");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }

    /**
     * Seeds a SHA1PRNG SecureRandom from BISTMOCHETBTSTMCHT_CryptoProvider with the UTF-8 bytes of
     * string, lets an AES KeyGenerator draw a 128-bit key from it, and returns the key's 16
     * encoded bytes. A null string throws before any generator is made.
     */
    public static byte[] generateKey(String string) throws Exception {
        byte[] bytes = string.getBytes("UTF-8");
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", new BISTMOCHETBTSTMCHT_CryptoProvider());
        // The seed is set before the random is handed to the generator, so the seed is in place
        // before any key bytes are drawn.
        random.setSeed(bytes);
        keyGenerator.init(128, random);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Filled by one of the two load methods during onCreate, and read in the background by
     * save_remote; it stays null until a load succeeds.
     */
    JSONObject currentRemote = null;
    int count = 0;

}
