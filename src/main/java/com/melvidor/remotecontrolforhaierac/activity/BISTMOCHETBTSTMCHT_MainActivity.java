/*
 * Lists the remotes saved as files in the app's private Favourites folder and lets the user open
 * one, delete one, or delete them all. setAdapert rebuilds the list from that folder each time it
 * runs: on create, on every resume and after a delete-all. For each entry it takes the category
 * and icon from words in the file name, and the two display names from the parts around '@'. The
 * row list, the empty-state view and the delete-all icon are switched by the same visibility rule
 * in three places. Tapping a row starts the remote screen for its category and passes the file
 * name so that screen can load the codes; a long press deletes one file after confirmation.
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
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.SaveRemoteModel;
import com.example.universalremote.TinyDB;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen of saved remotes, backed by files on disk rather than by tinyDB, which is only
 * constructed here.
 */
public class BISTMOCHETBTSTMCHT_MainActivity extends Activity {
    LinearLayout layout_add_remote, yes_remote, no_remote;
    RecyclerView listSavedRemote;
    TinyDB tinyDB;
    MyRecyclerAdapter myRecyclerAdapter;
    /**
     * Backing list shared with the adapter by reference: setAdapert clears and refills this same
     * instance, and single deletes remove from it through the adapter's field.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    ImageView id_addremote, del;

    /**
     * Sets up a portrait, fullscreen, keep-screen-on window, wires the clicks and builds the list
     * once; onResume builds it again, so on first launch the list is filled twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_main3);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tinyDB = new TinyDB(this);
        layout_add_remote = findViewById(R.id.layout_add_remote);
        del = findViewById(R.id.del);
        listSavedRemote = findViewById(R.id.listSavedRemote);
        yes_remote = findViewById(R.id.yes_remote);
        no_remote = findViewById(R.id.no_remote);
        id_addremote = findViewById(R.id.id_addremote);
        // The id_addremote image goes back when tapped; adding a remote goes through
        // layout_add_remote instead.
        id_addremote.setOnClickListener(new BackClickListener());
        layout_add_remote.setOnClickListener(new AddRemoteClickListener());
        TextView t22 = findViewById(R.id.t22);
        Typeface font1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "AvenirLTStd-Medium.otf");
        t22.setTypeface(font1);
        // A RecyclerView lays out nothing without a layout manager, so it is set before setAdapert
        // attaches an adapter.
        listSavedRemote.setLayoutManager(new LinearLayoutManager(this));
        setAdapert();
        del.setOnClickListener(new DeleteAllClickListener());

    }

    /**
     * Rebuilds saveRemoteModelArrayList from the Favourites folder and attaches a fresh adapter,
     * so files added or removed elsewhere show up once this runs.
     */
    public void setAdapert() {
        saveRemoteModelArrayList.clear();
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // The same folder path is built in deleteAllRemote and YesDeleteListener; all three must
        // agree or the listed files and the deleted files would differ.
        String path = contextWrapper.getFilesDir().getAbsolutePath() + "/"
                + "Favourites" + "/";
        File mySubFolder = new File(path);
        // Creates the folder on first run so listFiles reads an existing, possibly empty, folder.
        if (!mySubFolder.exists()) {
            mySubFolder.mkdir();
        }
        File[] files = mySubFolder.listFiles();
        for (int i = 0; i < files.length; i++) {
            SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
            // The first matching word in this order sets the category and the drawable name, and
            // the check covers the whole name, including the part after '@'. For a file named
            // fonts_1@Cool, 'fonts' matches and the entry gets category AC and image ac_ic.
            if (files[i].getName().contains("animations")) {
                saveRemoteModel.setCatagory_name("AV");
                saveRemoteModel.setImage_name("av_ic");
            } else if (files[i].getName().contains("controls")) {
                saveRemoteModel.setCatagory_name("CAMERA");
                saveRemoteModel.setImage_name("camera_ic");
            } else if (files[i].getName().contains("fonts")) {
                saveRemoteModel.setCatagory_name("AC");
                saveRemoteModel.setImage_name("ac_ic");
            } else if (files[i].getName().contains("objects")) {
                saveRemoteModel.setCatagory_name("TV");
                saveRemoteModel.setImage_name("tv_ic");
            } else if (files[i].getName().contains("proj")) {
                saveRemoteModel.setCatagory_name("proj");
                saveRemoteModel.setImage_name("smartbox_ic");
            } else if (files[i].getName().contains("sounds")) {
                saveRemoteModel.setCatagory_name("STB");
                saveRemoteModel.setImage_name("settopbox_ic");
            } else if (files[i].getName().contains("customs")) {
                saveRemoteModel.setCatagory_name("DVD");
                saveRemoteModel.setImage_name("dvd_ic");
            }
            // The text before the first '@' becomes the main name and the text after it becomes
            // the company name shown on the row. For fonts_1@Cool, main is fonts_1 and company is
            // Cool; text after a second '@' is not kept.
            String[] split = files[i].getName().split("@");
            saveRemoteModel.setCompany_name(split[1]);
            saveRemoteModel.setMain_name(split[0]);
            // The full file name is kept so that a row can find its file again, both for deletion
            // here and for loading in the remote screen.
            saveRemoteModel.setFilename(files[i].getName());
            saveRemoteModelArrayList.add(saveRemoteModel);
        }
        // File.listFiles promises no order, so this only reverses whatever order the folder
        // returned.
        Collections.reverse(saveRemoteModelArrayList);
        // Rows and the delete-all icon show only when at least one remote exists; otherwise only
        // the empty-state view shows.
        if (saveRemoteModelArrayList.size() != 0) {
            yes_remote.setVisibility(View.VISIBLE);
            del.setVisibility(View.VISIBLE);
            no_remote.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.GONE);
            yes_remote.setVisibility(View.GONE);
            no_remote.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call and holds this same list object.
        myRecyclerAdapter = new MyRecyclerAdapter(BISTMOCHETBTSTMCHT_MainActivity.this, saveRemoteModelArrayList);
        listSavedRemote.setAdapter(myRecyclerAdapter);
    }

    /**
     * Opens BISTMOCHETBTSTMCHT_SelecActivity; when the user comes back, onResume rebuilds the
     * list.
     */
    class AddRemoteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_SelecActivity.class));
        }
    }

    /**
     * Asks before wiping the whole folder; 'No' has a null listener, so it only closes the dialog.
     */
    class DeleteAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_MainActivity.this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure want to delete all remotes ?");
            builder.setPositiveButton("Yes", new DeleteAllConfirmListener());
            builder.setNegativeButton("No", null);
            builder.show();
        }

        /**
         * Starts the background wipe, and only from the positive button.
         */
        class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new deleteAllRemote().execute();
            }
        }
    }

    /**
     * Deletes the files in Favourites off the main thread, with a progress dialog shown from
     * before the work until after it.
     */
    public class deleteAllRemote extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BISTMOCHETBTSTMCHT_MainActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on a worker thread and touches only files; every view change is left to
            // onPostExecute, which runs on the main thread.
            ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
            String path = contextWrapper.getFilesDir().getAbsolutePath() + "/"
                    + "Favourites" + "/";
            File mySubFolder = new File(path);
            if (!mySubFolder.exists()) {
                mySubFolder.mkdir();
            }
            File[] files = mySubFolder.listFiles();
            // Deletes each entry directly inside the folder; the Favourites folder itself stays.
            for (File f : files) {
                f.delete();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // setAdapert rereads the now-emptied folder and already applies the visibility rule,
            // which the block below applies again.
            setAdapert();
            if (saveRemoteModelArrayList.size() != 0) {
                yes_remote.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                no_remote.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.GONE);
                yes_remote.setVisibility(View.GONE);
                no_remote.setVisibility(View.VISIBLE);
            }
            Toast.makeText(BISTMOCHETBTSTMCHT_MainActivity.this, "All Remote Deleted Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilding here picks up remotes saved from other screens when the user returns to this one.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAdapert();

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

    /**
     * Binds SaveRemoteModel entries to rows; its list is the activity's list object, so a removal
     * here also changes the activity's list.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        public ArrayList<SaveRemoteModel> saveRemoteModelArrayList;
        Context context;

        public MyRecyclerAdapter(Context context, ArrayList<SaveRemoteModel> saveRemoteModelArrayList) {
            this.context = context;
            this.saveRemoteModelArrayList = saveRemoteModelArrayList;
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
         */
        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new MyRecyclerAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bistmochetbtstmcht_save_remote_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyViewHolder holder, final int position) {
            // The model and position are captured as final by the listeners below, so they keep
            // the values from this bind until the row is bound again.
            final SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(position);
            holder.rc_name.setText(saveRemoteModel.getCompany_name());
            // Finds the drawable by the name set in setAdapert, for example ac_ic; getIdentifier
            // returns 0 when no drawable has that name.
            holder.image_rc.setImageResource(getResources().getIdentifier
                    (saveRemoteModel.getImage_name(), "drawable", getApplicationContext().getPackageName()));
            holder.rc_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category names are compared case-insensitively with the ones set in
                    // setAdapert, so at most one branch fires. Each branch picks a remote screen
                    // and a folder string and sends the same extras: the company name under both
                    // remote_name and main, the main name under Company, and the Favourites file
                    // name under file.
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("ac")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_ACREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        // The folder string differs per branch (font/, ob/, proj/, sngmp/, cust/,
                        // controls/, ani/), while file stays the name inside Favourites.
                        i.putExtra("folder", "font/");
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("tv")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_TVREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "ob/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("proj")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_PROREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "proj/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("stb")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_STBREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "sngmp/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("dvd")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_DVDREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "cust/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("CAMERA")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "controls/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("av")) {
                        Intent i = new Intent(BISTMOCHETBTSTMCHT_MainActivity.this, BISTMOCHETBTSTMCHT_AVREMOTEActivity.class);
                        i.putExtra("index", saveRemoteModel.getIndex());
                        i.putExtra("remote", saveRemoteModel.getRemote_id());
                        i.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        i.putExtra("folder", "ani/");
                        i.putExtra("Company", saveRemoteModel.getMain_name());
                        i.putExtra("main", saveRemoteModel.getCompany_name());
                        i.putExtra("file", saveRemoteModel.getFilename());
                        startActivity(i);
                    }
                }
            });
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            holder.rc_row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BISTMOCHETBTSTMCHT_MainActivity.this);
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new YesDeleteListener());
                    builder.setNegativeButton("No", new NoDeleteListener());
                    builder.create();
                    builder.show();
                    return true;
                }

                class NoDeleteListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }

                class YesDeleteListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the model from the shared list, then deletes every file in
                        // Favourites whose name matches the model's file name ignoring case, so
                        // the list and the folder drop the same remote.
                        saveRemoteModelArrayList.remove(position);
                        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
                        String path = contextWrapper.getFilesDir().getAbsolutePath() + "/"
                                + "Favourites" + "/";
                        File mySubFolder = new File(path);
                        if (!mySubFolder.exists()) {
                            mySubFolder.mkdir();
                        }
                        File[] files = mySubFolder.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].getName().equalsIgnoreCase(saveRemoteModel.getFilename())) {
                                files[i].delete();
                            }
                        }
                        // Same visibility rule as setAdapert, applied here because this path does
                        // not call it.
                        if (saveRemoteModelArrayList.size() != 0) {
                            yes_remote.setVisibility(View.VISIBLE);
                            del.setVisibility(View.VISIBLE);
                            no_remote.setVisibility(View.GONE);
                        } else {
                            del.setVisibility(View.GONE);
                            yes_remote.setVisibility(View.GONE);
                            no_remote.setVisibility(View.VISIBLE);
                        }
                        // Rebinds every row, so each row's listeners capture its new position
                        // after the removal.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live shared list, so removals count as soon as the adapter is notified.
            return saveRemoteModelArrayList.size();
        }

        /**
         * Holds a row's icon, name and clickable container; the font is loaded from assets once
         * per holder created, not once per bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image_rc;
            public TextView rc_name;
            LinearLayout rc_row;

            public MyViewHolder(View itemView) {
                super(itemView);
                image_rc = itemView.findViewById(R.id.image_rc);
                rc_name = itemView.findViewById(R.id.rc_name);
                Typeface font2 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                        "AvenirLTStd-Medium.otf");
                rc_name.setTypeface(font2);
                rc_row = itemView.findViewById(R.id.rc_row);

            }
        }
    }

    /**
     * Wired to id_addremote; it runs the same back handling as the system back button.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
