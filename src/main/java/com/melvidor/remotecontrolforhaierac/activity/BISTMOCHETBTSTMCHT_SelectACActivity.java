/*
 * Shows a searchable list of air-conditioner names and, on a tap, starts the remote screen with
 * extras naming the chosen brand and a numbered remote file. The names come from the built-in
 * arrays. When ac.zip exists under Remotes in the app's external files directory, they come
 * instead from a comma-separated preference string, which replaces them in onResume and after
 * unzipping. A FileDownloader download saves ac.zip, DownloadStatusListener reports progress in
 * pDialog, and on completion unzipdata runs UnZipTask to extract into Remotes/Unzip and reload the
 * list. The arrays and lists are shared state: names is the sorted, de-duplicated source for
 * display and filtering, names2 keeps the unsorted order that gives file numbers, and ac_List is
 * the list object the adapter shows. onCreate must run before onResume or any callback, because it
 * creates the adapter, views and download configuration they use.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.SharedPrefs;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class BISTMOCHETBTSTMCHT_SelectACActivity extends Activity {
    EditText ed_search;
    TextView nodata;
    ImageView id_cross;
    /**
     * Points at the instance whose onCreate ran most recently; nothing in this class resets it.
     */
    public static BISTMOCHETBTSTMCHT_SelectACActivity selectACActivity;
    /**
     * The adapter is built on this exact list object, so every reload and filter clears and
     * refills it in place and then notifies the adapter; assigning a new list to this field would
     * leave the adapter showing the old one.
     */
    List<String> ac_List = new ArrayList<>();
    ListAdapter listAdapter;
    ListView listView_ac;
    /**
     * dialog is the spinner shown by unzipdata and closed in UnZipTask.onPostExecute;
     * progressDialog is the spinner of Re_unzip, which the download's preparing callback also
     * closes.
     */
    ProgressDialog dialog, progressDialog;
    /**
     * Built by ItemClickListener on each tap and read later by Re_unzip.onPostExecute, so the
     * activity started after a re-extraction is the one for the most recent tap.
     */
    Intent intent;
    /**
     * LogReceiver only writes a log line when it receives a broadcast.
     */
    BroadcastReceiver broadcastReceiver = new LogReceiver();
    /**
     * Reference spelling of the built-in names; through bundledNames it decides which taps are
     * served from bundled assets.
     */
    String defult[] = {"Americool",
            "Carrier",
            "Consul",
            "Electra",
            "Electrolux",
            "Gree",
            "Daikin",
            "Hisense",
            "Hyundai",
            "LG",
            "M1AC",
            "Midea",
            "Mitsubishi Heavy Industries",
            "National",
            "Other",
            "Panasonic",
            "PhilcoAir Cleanerlon",
            "Samsung",
            "Sharp",
            "Toshiba",
            "Toyotomi",
            "Trane",
            "United",
            "Videocon",
            "Voltas",
            "York",
            "Aux",
            "Bosch",
            "Boss",
            "Hitachi",
            "O General",
            "Onida",
            "Sanyo",
            "Vestel",
            "Whirlpool",
            "Multi Jocker",
            "Lloyd"};

    /**
     * List.contains compares with String.equals, so the match is case-sensitive: a name that
     * differs from an entry here only in letter case does not count as bundled.
     */
    List<String> bundledNames = Arrays.asList(defult);

    /**
     * Source for display and filtering. getView reads names[i] for entries containing "fonts", and
     * filter scans it, so it must hold the same entries in the same order as the full ac_List;
     * onCreate sorts it, and onResume and UnZipTask replace it with a sorted array.
     */
    String names[] = {"Americool",
            "Carrier",
            "Consul",
            "Electra",
            "Electrolux",
            "Gree",
            "Daikkin",
            "Hisense",
            "Hyundai",
            "LG",
            "M1AC",
            "Midea",
            "Mitsubishi Heavy Industries",
            "National",
            "Other",
            "Panasonic",
            "PhilcoAir Cleanerlon",
            "Samsung",
            "Sharp",
            "Toshiba",
            "Toyotomi",
            "Trane",
            "United",
            "Videocon",
            "Voltas",
            "York",
            "Aux",
            "Bosch",
            "Boss",
            "Hitachi",
            "O General",
            "Onida",
            "Sanyo",
            "Vestel",
            "Whirlpool",
            "Multi Jocker",
            "Lloyd"};

    /**
     * Lookup for file numbers: the entry at index j maps to "fonts" + (j + 1) + ".txt", so the
     * third entry gives fonts3.txt. Reordering or removing entries here changes which remote file
     * each name opens.
     */
    String names2[] = {"Americool",
            "Carrier",
            "Consul",
            "Electra",
            "Electrolux",
            "Gree",
            "Daikkin",
            "Hisense",
            "Hyundai",
            "LG",
            "M1AC",
            "Midea",
            "Mitsubishi Heavy Industries",
            "National",
            "Other",
            "Panasonic",
            "PhilcoAir Cleanerlon",
            "Samsung",
            "Sharp",
            "Toshiba",
            "Toyotomi",
            "Trane",
            "United",
            "Videocon",
            "Voltas",
            "York",
            "Aux",
            "Bosch",
            "Boss",
            "Hitachi",
            "O General",
            "Onida",
            "Sanyo",
            "Vestel",
            "Whirlpool",
            "Multi Jocker",
            "Lloyd"};

    /**
     * Snapshot of the full sorted list; an empty search restores ac_List from it.
     */
    List<String> mtempList = new ArrayList<>();

    /**
     * Sets the window flags and the layout before looking up any view, then prepares the download
     * configuration and progress dialog, sorts names, fills the lists and the adapter, and finally
     * attaches the listeners.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bistmochetbtstmcht_activity_select_ac_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView backBtn = findViewById(R.id.id_back);
        selectACActivity = BISTMOCHETBTSTMCHT_SelectACActivity.this;

        // Created here but never shown here; DownloadData and onFileDownloadStatusPreparing each
        // replace it with a fresh dialog, and only the latter calls show.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgress(0);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);


        // Only collected here: FileDownloader.init receives builder.build() in DownloadData. The
        // settings allow one download task at a time, no retries and a connect timeout of 25000;
        // createAndStart in DownloadData passes its own save folder under the app's external files
        // directory.
        builder = new FileDownloadConfiguration.Builder(BISTMOCHETBTSTMCHT_SelectACActivity.this);
        builder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
        builder.configDownloadTaskSize(1);
        builder.configRetryDownloadTimes(0);
        builder.configDebugMode(true);
        builder.configConnectTimeout(25000);

        // Kept in a field so that DownloadData registers this same listener object each time.
        onFileDownloadStatusListener = new DownloadStatusListener();

        // names is sorted here, while names2 stays in its declared order. The file numbers
        // in ItemClickListener depend on that unsorted order.
        Arrays.sort(names, new NameComparator());

        TextView title = (TextView) findViewById(R.id.header_select);
        title.setText("Select AC Brand");
        // The asset font is loaded once for the header and the search box; each MyViewHolder loads
        // it again for its own row.
        Typeface headTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        title.setTypeface(headTypeface);

        backBtn.setOnClickListener(new BackClickListener());

        listView_ac = findViewById(R.id.listviewACBrand);

        nodata = findViewById(R.id.nodata);
        ed_search = findViewById(R.id.ed_search);
        ed_search.setTypeface(headTypeface);
        id_cross = findViewById(R.id.id_cross);
        ed_search.setCursorVisible(false);
        listAssetFiles(this, "fon");

        // names is already sorted at this point, so ac_List and mtempList2 receive the same sorted
        // entries in the same order as mtempList.
        Collections.addAll(mtempList, names);
        for (int i = 0; i < mtempList.size(); i++) {
            ac_List.add(mtempList.get(i));
            mtempList2.add(mtempList.get(i));
        }

        // The adapter keeps a reference to ac_List rather than a copy, which is why later code
        // mutates ac_List and then calls notifyDataSetChanged.
        listAdapter = new ListAdapter(this, ac_List);

        ed_search.setOnClickListener(new SearchClickListener());
        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new ClearClickListener());
        listView_ac.setAdapter(listAdapter);
        listView_ac.setOnItemClickListener(new ItemClickListener());

    }

    /**
     * Called from the download-completed callback with the saved zip path. It swaps the horizontal
     * download dialog for a spinner and starts UnZipTask, whose onPostExecute dismisses the
     * spinner; the spinner cannot be cancelled, so only the task's completion closes it.
     */
    public void unzipdata(String remotefile) throws IOException {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        dialog = new ProgressDialog(BISTMOCHETBTSTMCHT_SelectACActivity.this);
        dialog.setMessage("Please Wait unzipping files...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.show();
        try {
            new UnZipTask().execute(remotefile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for the downloaded ac.zip in Remotes under the app's external files directory. In
     * onResume the answer chooses between the list from the preference and the built-in fallback;
     * on a tap it chooses between extracted files and assets.
     */
    public boolean isFilePresent() {
        String filePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip";
        File file = new File(filePath);
        Log.e("file path", "path==>" + filePath);
        Log.e("file resent", "path==>" + file.exists());
        return file.exists();
    }

    /**
     * Builds the path by plain concatenation with no separator between folder and remote1, so
     * folder must end with "/": "font/" plus "fonts3.txt" gives Remotes/Unzip/font/fonts3.txt.
     */
    public boolean isZipFilePresent(String folder, String remote1) {
        String filePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + folder + remote1;
        File file = new File(filePath);
        Log.e("file path", "zippath==>" + filePath);
        Log.e("file resent", "zippath==>" + file.exists());
        return file.exists();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length != 0 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
        }
    }


    /**
     * Runs after onCreate and on every return to the screen. The list is rebuilt from the
     * preference when ac.zip exists and the preference is non-empty, and from the fallback arrays
     * when ac.zip is missing.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();

        File packageFolder = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes");
        if (!packageFolder.exists()) {
            // mkdir creates only this one folder level and signals failure by returning false
            // rather than throwing.
            packageFolder.mkdir();
        }


        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectACActivity.this);

        if (isFilePresent()) {
            // setText("") fires SearchTextWatcher, which runs filter("") and refills ac_List from
            // the old mtempList before the lists below are rebuilt. The search box is cleared even
            // when the preference is empty and nothing else changes.
            ed_search.setText("");
            if (!SharedPrefs.getString(this, "SelectACActivity_data").equalsIgnoreCase("")) {
                Log.e("SelectACActivity_data==>", SharedPrefs.getString(this, "SelectACActivity_data"));
                String data = SharedPrefs.getString(this, "SelectACActivity_data");
                // The saved preference is one comma-separated string. Splitting "A,B,A" gives
                // three entries, and names2 keeps all three so that the file numbers stay
                // aligned with their positions.
                names = data.split(",");
                names2 = data.split(",");
                // LinkedHashSet drops repeats but keeps first-seen order: "B,A,B" becomes [B, A],
                // and the sort below turns it into [A, B].
                List<String> list = new ArrayList<String>(new LinkedHashSet<String>(Arrays.asList(names)));

                names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i);
                }
                // Plain String.compareTo orders by UTF-16 code units, so every uppercase ASCII
                // letter sorts before any lowercase one: "Zeta" comes before "alpha".
                Arrays.sort(names, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }

                });
                // mtempList, ac_List and mtempList2 are rebuilt from the same sorted names. This
                // keeps the empty-filter reset in filter() consistent with what is on screen.
                mtempList.clear();
                mtempList2.clear();
                Collections.addAll(mtempList, names);
                ac_List.clear();
                for (int i = 0; i < mtempList.size(); i++) {
                    ac_List.add(mtempList.get(i));
                    mtempList2.add(mtempList.get(i));
                }
                // Needed because ac_List was changed in place; without this call the list view
                // keeps drawing the old rows.
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // This fallback list is spelled like defult, not like the field initializer for
            // names, so a name shown after onResume can differ from the one shown right after
            // onCreate.
            names = new String[]{"Americool",
                    "Carrier",
                    "Consul",
                    "Electra",
                    "Electrolux",
                    "Gree",
                    "Daikin",
                    "Hisense",
                    "Hyundai",
                    "LG",
                    "M1AC",
                    "Midea",
                    "Mitsubishi Heavy Industries",
                    "National",
                    "Other",
                    "Panasonic",
                    "PhilcoAir Cleanerlon",
                    "Samsung",
                    "Sharp",
                    "Toshiba",
                    "Toyotomi",
                    "Trane",
                    "United",
                    "Videocon",
                    "Voltas",
                    "York",
                    "Aux",
                    "Bosch",
                    "Boss",
                    "Hitachi",
                    "O General",
                    "Onida",
                    "Sanyo",
                    "Vestel",
                    "Whirlpool",
                    "Multi Jocker",
                    "Lloyd"};
            // names2 is reset to the built-in order as well, so file numbers return to the
            // positions in this literal rather than the positions from the preference.
            names2 = new String[]{"Americool",
                    "Carrier",
                    "Consul",
                    "Electra",
                    "Electrolux",
                    "Gree",
                    "Daikin",
                    "Hisense",
                    "Hyundai",
                    "LG",
                    "M1AC",
                    "Midea",
                    "Mitsubishi Heavy Industries",
                    "National",
                    "Other",
                    "Panasonic",
                    "PhilcoAir Cleanerlon",
                    "Samsung",
                    "Sharp",
                    "Toshiba",
                    "Toyotomi",
                    "Trane",
                    "United",
                    "Videocon",
                    "Voltas",
                    "York",
                    "Aux",
                    "Bosch",
                    "Boss",
                    "Hitachi",
                    "O General",
                    "Onida",
                    "Sanyo",
                    "Vestel",
                    "Whirlpool",
                    "Multi Jocker",
                    "Lloyd"};

            // Only names is sorted; names2 keeps the literal order above for the file numbers.
            Arrays.sort(names, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            mtempList.clear();
            mtempList2.clear();
            Collections.addAll(mtempList, names);
            ac_List.clear();
            for (int i = 0; i < mtempList.size(); i++) {
                ac_List.add(mtempList.get(i));
                mtempList2.add(mtempList.get(i));
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the cursor and the keyboard when the screen loses focus, matching what onResume does
     * on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ed_search != null) {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectACActivity.this);
        }
    }

    /**
     * Starts the ac.zip download. It builds a fresh progress dialog without showing it,
     * initialises FileDownloader with the configuration from onCreate, registers the status
     * listener and asks FileDownloader to detect the URL. The user sees the outcome only through
     * the status callbacks, which show pDialog when the download is preparing and start unzipping
     * on completion.
     */
    public void DownloadData(String Url) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgress(0);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);

        // builder is set in onCreate, so calling this method before onCreate would pass a null
        // builder here.
        FileDownloader.init(builder.build());
        FileDownloader.registerDownloadStatusListener(onFileDownloadStatusListener);
        FileDownloader.detect(Url, new OnDetectBigUrlFileListener() {

            @Override
            public void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize) {
                Log.e("FileDownloader", "onDetectNewDownloadFile" + url);
                Log.e("FileDownloader", "onDetectNewDownloadFilePath" + getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes");
                // Saves under the fixed name ac.zip in Remotes of the app's external files
                // directory, which is the path isFilePresent and Re_unzip read, whatever file name
                // detection reported.
                FileDownloader.createAndStart(url, getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes", "ac.zip");
            }

            @Override
            public void onDetectUrlFileExist(String Url) {
                Log.e("FileDownloader", "onDetectUrlFileExist" + Url);
                // A URL the downloader already knows is deleted first; the delete listener's
                // success callback calls DownloadData again with the same URL, so detection starts
                // over.
                FileDownloader.delete(Url, false, onDeleteDownloadFileListener);
            }

            // Detection failures are not passed on: no dialog is shown and no download starts.
            @Override
            public void onDetectUrlFileFailed(String s, DetectBigUrlFileFailReason detectBigUrlFileFailReason) {

            }
        });
    }

    /**
     * Shared by onDetectUrlFileExist and the paused callback. On success it re-enters
     * DownloadData, which forms the cycle detect, delete, detect; on failure it only logs, and
     * that download attempt ends there.
     */
    public OnDeleteDownloadFileListener onDeleteDownloadFileListener = new OnDeleteDownloadFileListener() {

        @Override
        public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
            Log.e("onDeleteDownload", "onDeleteDownloadFilePrepared");
        }

        @Override
        public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
            Log.e("onDeleteDownload", "onDeleteDownloadFileSuccess");
            String Url = downloadFileInfo.getUrl();
            DownloadData(Url);
        }

        @Override
        public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
            Log.e("onDeleteDownload", "onDeleteDownloadFileFailed");
        }
    };

    /**
     * Filled in onCreate and turned into the FileDownloader configuration each time DownloadData
     * runs.
     */
    FileDownloadConfiguration.Builder builder;


    /**
     * Re-extracts ac.zip when the remote file for a tapped name is missing from Remotes/Unzip,
     * then opens the remote screen with the saved intent. doInBackground catches every Exception,
     * so onPostExecute runs and starts the activity whether or not extraction worked, and the file
     * is not checked again.
     */
    private class Re_unzip extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BISTMOCHETBTSTMCHT_SelectACActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String zipFile = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip";
                Log.e("UnZipTask", "UnZipTask");

                ZipArchive zipArchive = new ZipArchive();
                // Uses the same target folder as UnZipTask, which is the folder isZipFilePresent
                // checks.
                zipArchive.unzip(zipFile, getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // intent is the field from the last tap; no "data" extra is set for it on this route.
            startActivity(intent);
        }
    }


    class LogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Res", "onreceive==>");
        }
    }

    /**
     * Extracts the zip whose path arrives as the first parameter into Remotes/Unzip, then reloads
     * the list from the preference on the UI thread. doInBackground returns true even when
     * extraction throws, and onPostExecute ignores that result.
     */
    private class UnZipTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                Log.e("UnZipTask", "UnZipTask");
                ZipArchive zipArchive = new ZipArchive();
                zipArchive.unzip(params[0], getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // This task relies on unzipdata having set and shown dialog before calling execute.
            dialog.dismiss();
            // Every step below is inside the try, so a failure while reading or parsing the
            // preference is logged and the rest of the reload is skipped.
            try {
                if (!SharedPrefs.getString(BISTMOCHETBTSTMCHT_SelectACActivity.this, "SelectACActivity_data").equalsIgnoreCase("")) {
                    // Clearing the search first fires filter(""), so the box and the list are both
                    // reset before the rebuild.
                    ed_search.setText("");
                    String data = SharedPrefs.getString(BISTMOCHETBTSTMCHT_SelectACActivity.this, "SelectACActivity_data");
                    names = data.split(",");
                    names2 = data.split(",");
                    // Duplicates are removed only from names; names2 still holds every
                    // entry, and its positions give the file numbers.
                    List<String> list = new ArrayList<String>(new LinkedHashSet<String>(Arrays.asList(names)));

                    names = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        names[i] = list.get(i);
                    }
                    Arrays.sort(names, new UnzipNameComparator());
                    ac_List.clear();
                    mtempList.clear();
                    mtempList2.clear();

                    Collections.addAll(mtempList, names);
                    for (int i = 0; i < mtempList.size(); i++) {
                        ac_List.add(mtempList.get(i));
                        mtempList2.add(mtempList.get(i));
                    }
                    listAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Natural String order, giving the same result as NameComparator and the anonymous
         * comparators in onResume.
         */
        class UnzipNameComparator implements Comparator<String> {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        }
    }


    /**
     * Routes the on-screen back icon through onBackPressed, so it behaves like the system back
     * key.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }


    /**
     * Filled in step with mtempList from the same sorted names in onCreate, onResume and
     * UnZipTask, so both hold identical entries in identical order.
     */
    ArrayList<String> mtempList2 = new ArrayList<String>();

    /**
     * Shows the cursor and asks for the keyboard on a tap; SHOW_IMPLICIT marks the request as one
     * the user did not make directly.
     */
    class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ed_search.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Runs the filter on every text change, including the programmatic setText("") calls in
     * onResume, UnZipTask and ClearClickListener.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Filtering comes first so that the size check below sees the new contents of ac_List.
            listAdapter.filter(charSequence.toString());
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }

            // An empty result, such as a query that no name contains, swaps the list for the
            // no-data text; any match brings the list back.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * Clearing the box goes through SearchTextWatcher, which runs filter("") to restore the full
     * list and hides this cross icon.
     */
    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ed_search.setText("");
        }
    }


    /**
     * Builds the intent for the tapped name and picks where its data comes from. position indexes
     * ac_List, which after a search holds only the matches, so the name comes from the filtered
     * list the user sees.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(BISTMOCHETBTSTMCHT_SelectACActivity.this, BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class);
            String clickeditemname = ac_List.get(position);
            Log.e("clicked_item", clickeditemname);
            intent.putExtra("remote_name", clickeditemname);
            intent.putExtra("folder", "font/");
            intent.putExtra("type", "AC");
            // remote file number is the 1-based position in the unsorted name list
            for (int j = 0; j < names2.length; j++) {
                // The first case-insensitive match wins: if the tapped name is at index 2 of
                // names2, the extra is fonts3.txt. When nothing matches, no "remote" extra is set,
                // and getStringExtra("remote") below returns null.
                if (names2[j].equalsIgnoreCase(clickeditemname)) {
                    intent.putExtra("remote", "fonts" + (j + 1) + ".txt");
                    Log.e("remote", "Name==>" + "fonts" + (j + 1) + ".txt");
                    break;
                }
            }
            // bundledNames is a fixed view of defult, so only names spelled exactly as in defult
            // take the "fromassets" route. Any other name depends on ac.zip and its unzipped
            // files.
            if (bundledNames.contains(clickeditemname)) {
                intent.putExtra("data", "fromassets");
                startActivity(intent);
            } else {
                // Neither this branch nor the Re_unzip branch adds a "data" extra, unlike the two
                // assets routes.
                if (isFilePresent()) {
                    if (isZipFilePresent(intent.getStringExtra("folder"), intent.getStringExtra("remote"))) {
                        startActivity(intent);
                    } else {
                        // The remote file is missing although ac.zip exists, so the zip is
                        // extracted again and Re_unzip starts this intent afterwards.
                        new Re_unzip().execute();
                    }
                } else {
                    // Without ac.zip, names not found in defult also fall back to the assets
                    // route.
                    intent.putExtra("data", "fromassets");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns the entries of an asset folder, or null when the folder lists as empty or
     * AssetManager.list throws IOException, so any caller must handle null.
     */
    private String[] listAssetFiles(Context context, String path) {
        String[] list;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Shows tvlist, which is ac_List itself, as one text row per entry, and reuses row views
     * through a holder stored in the view tag.
     */
    class ListAdapter extends BaseAdapter {
        List<String> tvlist;
        Context c;

        public ListAdapter(Context c, List<String> tvlist) {
            this.tvlist = tvlist;
            this.c = c;
        }

        @Override
        public int getCount() {
            return tvlist.size();
        }

        @Override
        public Object getItem(int i) {
            return tvlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; ItemClickListener works from position, not from the id.
            return 0;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {

            // A recycled row already carries its holder in the tag, so only new rows are inflated
            // and looked up.
            MyViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(c).inflate(R.layout.bistmochetbtstmcht_tv_list_item, viewGroup, false);
                holder = new MyViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }
            String di = tvlist.get(i);
            // Entries that contain "fonts" are shown by index from names rather than by their
            // own text, so this relies on tvlist and names lining up index for index.
            if (di.contains("fonts")) {
                String filename = tvlist.get(i).replace("fonts", "").replace(".txt", "");
                holder.tvTitle.setText(names[i]);
            } else {
                holder.tvTitle.setText(di);
            }

            return view;
        }

        /**
         * Filtering always rebuilds ac_List, which is the same list object the adapter shows. An
         * empty query restores mtempList. Otherwise names is scanned for a substring that
         * ignores case under the default locale, so "lg" matches "LG".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0) {
                ac_List.addAll(mtempList);
            } else {
                // Results keep the sorted order of names: a query of "a" over [Alpha, Beta, Gamma]
                // yields all three, while "et" yields only Beta.
                for (String wp : names) {
                    if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                        ac_List.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Caches the row's title view; the font is loaded from assets once per new row view, not
         * on every bind.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View itemView) {
                tvTitle = (TextView) itemView.findViewById(R.id.txt_tvbranname);
                Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
                tvTitle.setTypeface(typeface);
            }
        }
    }

    /**
     * Hides the keyboard attached to the window of v; flag 0 adds no extra conditions to the hide
     * request.
     */
    public void hideKeyBoard(View v, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only defers to the default back handling, which finishes the activity; the back icon also
     * ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Horizontal download dialog with a range of 0 to 100. It is replaced in onCreate,
     * DownloadData and the preparing callback, shown only in the preparing callback, and dismissed
     * on waiting, pause and failure and in unzipdata.
     */
    public ProgressDialog pDialog;

    OnFileDownloadStatusListener onFileDownloadStatusListener;

    /**
     * Receives FileDownloader status changes for the ac.zip download. The waiting, paused and
     * failed callbacks close pDialog and remove any file found at the download path; preparing
     * opens a fresh pDialog, downloading updates it, and completion hands the file to unzipdata.
     */
    class DownloadStatusListener implements OnFileDownloadStatusListener {


        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusWaiting");
            // Any file already at the target path is deleted here, so a leftover file at that path
            // is removed before the download goes on.
            File file = new File(downloadFileInfo.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusPreparing");
            // progressDialog is set only by Re_unzip, which may not have run.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A new dialog is built here because the one from DownloadData is never shown; this is
            // the only place where pDialog is shown.
            pDialog = new ProgressDialog(BISTMOCHETBTSTMCHT_SelectACActivity.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgress(0);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);

            pDialog.setProgress(0);
            pDialog.show();
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusPrepared");
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusDownloading");
            Log.e("FileDownload", "DownloadFileInfo--> " + " " + downloadFileInfo.getDownloadedSizeLong() + "downloadSpeed--> " + " " + downloadSpeed + "remainingTime--> " + " " + remainingTime);
            // Percent from bytes: 2,500,000 of 10,000,000 gives 25.0 and then setProgress(25). The
            // division is done in double, so a file size of 0 yields NaN or infinity instead of an
            // exception, and the int cast turns these into 0 or Integer.MAX_VALUE.
            double per = ((double) downloadFileInfo.getDownloadedSizeLong() / (double) downloadFileInfo.getFileSizeLong()) * 100;
            Log.e("OnFileDownloadStatusper", "onFileDownloadStatusDownloading==>" + per);
            // Progress is set only while the dialog is showing; updates that arrive after a
            // dismiss are dropped.
            if (pDialog.isShowing()) {
                pDialog.setProgress((int) per);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusPaused" + downloadFileInfo.getFilePath());
            // A pause turns into a restart only when a partial file exists: the file is deleted,
            // then the download record is deleted, and that delete's success callback calls
            // DownloadData again.
            File file = new File(downloadFileInfo.getFilePath());
            if (file.exists()) {
                file.delete();
                FileDownloader.delete(downloadFileInfo.getUrl(), true, onDeleteDownloadFileListener);
            }
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            // Order: the toast, then unzipdata, which closes pDialog and starts UnZipTask, then
            // FileDownloader.release; the next DownloadData call runs init again.
            Toast.makeText(BISTMOCHETBTSTMCHT_SelectACActivity.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
            try {
                unzipdata(downloadFileInfo.getFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.release();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            Log.e("OnFileDownloadStatus", "onFileDownloadStatusFailed" + downloadFileInfo.getFilePath());
            // The file is removed so that no partial download remains at that path.
            File file = new File(downloadFileInfo.getFilePath());
            Log.e("file.exits", "" + file.exists());
            if (file.exists()) {
                file.delete();
            }
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
            // Only these four failure types get an alert; any other type, or a null type, closes
            // pDialog and shows nothing.
            String failType = failReason.getType();
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                AlertDialog.Builder aleartDilogeBox = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_SelectACActivity.this);
                aleartDilogeBox.setCancelable(false);
                aleartDilogeBox.setTitle("Download Failed!");
                aleartDilogeBox.setMessage("Somthing went to wrong.");
                aleartDilogeBox.setPositiveButton("Ok", new UrlIllegalOkListener());
                aleartDilogeBox.create();
                aleartDilogeBox.show();

            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                AlertDialog.Builder aleartDilogeBox = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_SelectACActivity.this);
                aleartDilogeBox.setCancelable(false);
                aleartDilogeBox.setTitle("Download Failed!");
                aleartDilogeBox.setMessage("Storage is FULL.");
                aleartDilogeBox.setPositiveButton("Ok", new StorageFullOkListener());
                aleartDilogeBox.create();
                aleartDilogeBox.show();

            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                AlertDialog.Builder aleartDilogeBox = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_SelectACActivity.this);
                aleartDilogeBox.setCancelable(false);
                aleartDilogeBox.setTitle("Download Failed!");
                aleartDilogeBox.setMessage("No Internet Connection.");
                aleartDilogeBox.setPositiveButton("Ok", new NetworkDeniedOkListener());
                aleartDilogeBox.create();
                aleartDilogeBox.show();
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                AlertDialog.Builder aleartDilogeBox = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_SelectACActivity.this);
                aleartDilogeBox.setCancelable(false);
                aleartDilogeBox.setTitle("Download Failed!");
                aleartDilogeBox.setMessage("Network Timed Out.");
                aleartDilogeBox.setPositiveButton("Ok", new NetworkTimeoutOkListener());
                aleartDilogeBox.create();
                aleartDilogeBox.show();
            }
        }

        /**
         * Each of the four OK listeners only dismisses its alert; none of them retries the
         * download or leaves the screen.
         */
        class UrlIllegalOkListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }

        class StorageFullOkListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        }

        class NetworkDeniedOkListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }

        class NetworkTimeoutOkListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }
    }

    /**
     * Natural String order by UTF-16 code units, used to sort names in onCreate.
     */
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }
}
