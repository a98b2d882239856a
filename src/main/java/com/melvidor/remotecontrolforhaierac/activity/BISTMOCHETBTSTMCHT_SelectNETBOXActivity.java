/*
 * Shows a searchable list of set-top-box brand names and, when one is tapped, opens the remote
 * setup screen with that brand's name and the asset file name of its remote. onCreate sorts the
 * names array case-insensitively and copies it into the displayed list and a full backup list. It
 * then wires up the search box, the clear button and the list. Each keystroke runs the adapter's
 * filter, which rebuilds the displayed list in place from the sorted names and refreshes the view;
 * the watcher then toggles the clear button and the empty-state view. Sorting changes positions,
 * so the click handler finds the file number by matching the name against the unsorted second
 * array.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.melvidor.remotecontrolforhaierac.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BISTMOCHETBTSTMCHT_SelectNETBOXActivity extends Activity {
    ImageView id_cross;
    /**
     * Backing list of the adapter: the same instance is handed to ListAdapter, so filter clearing
     * and refilling it changes the rows shown and the position-to-name mapping used on click.
     */
    List<String> ac_List = new ArrayList<>();
    ListView listView_ac;
    /**
     * Sorted in place in onCreate, so after that its order no longer matches names2, and filter
     * reads matches from it in sorted order.
     */
    String[] names = { "Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat", "Challenger",
            "CiscoExplorer", "Class9000 HD", "Comcast", "Yamaha HTR", "Digi Box", "Digitronic",
            "Direc TV", "Dish TV", "Gold Master", "Horizon", "Medion", "Motorola", "Netgear", "Next", "Nfusion",
            "Orange", "Other", "Pace", "Premium Plus", "Reliance", "Samsung Box", "IRIS", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar",
            "Videocon", "Xfinity", "Den", "Dish", "GTPL", "Siti Digital", "SunTV Direct", "Bouygues Telecom",
            "BT Vision", "Canal Digital", "Cat Vision", "Cisco", "Claro", "Honduras", "Cox", "D Smart", "Direct TV",
            "DS TV", "DTH Solid", "Eir Vision", "Etb", "Fastway", "Fetch TV", "Focus", "Foxstel", "Hathway",
            "IN Digital", "Kabel Deutschland", "Kt Olleh", "KT Sky Life", "LG U Plus", "Logic Eastern", "Moviestar",
            "NC Plus", "NET Digital", "Net Vision", "NXT Digital", "Ortel", "Panasonic", "Radiant Digitek", "RCA",
            "Relience Digital", "Saorview", "Sky Mexico", "Sky DE", "Spectrum", "SR Digital", "Starhub", "Starsat",
            "T Bord", "Talk Talk", "Techni", "Telekom", "Telesystem", "Telstra", "Tigo", "Tigo Une",
            "Time Warner", "Toshiba", "Turksat", "Unity Media", "Vectra", "Verizon Fios", "Viasat Nigeria", "Viasat Ukraine", "Virgin",
            "Volia", "Wind Telecom", "Wintal", "Zgemma", "ACT Digital", "Arasu Cable", "Asianet",
            "Bhima Riddhi", "Bhoomika Digital", "Bright Way", "Das Digital", "DD Free Dish",
            "Dhru Lucky Digital", "Digi Digital", "Digi Global", "E Digital", "Goenkar Digital", "HDS Digital",
            "Home Digital", "ICC Network", "Jay Netset", "JPR Space Digital", "Kaizen", "Kerala Vision",
            "Mona Digital", "Oachira Cable Vision", "Pcss Digital", "SCV", "Sea TV", "Sekhawati Digital",
            "Seven Star Digital", "Shri Balaji Digital", "Siti Cable", "TCCL", "UCN Digital", "V4 Media",
            "Venkata Sai Digital", "You Scod", "Zippy Tel",
            "Hathway HD"
    };
    /**
     * Kept in declaration order; a brand's index here, plus one, picks its remote file, so this
     * array must not be sorted or reordered.
     */
    String[] names2 =  {"Airtel" , "Arris" , "Atlanta","Attuverse","Cablesat","Challenger","CiscoExplorer" ,"Class9000 HD","Comcast","Yamaha HTR","Digi Box" ,"Digitronic" ,"Direc TV"
            , "Dish TV" , "Gold Master","Horizon" , "Medion","Motorola","Netgear" , "Next" , "Nfusion" , "Orange" , "Other" , "Pace","Premium Plus" ,
            "Reliance" , "Samsung Box" ,"IRIS" ,"Sky Plus" , "Sky Rev" ,"Tata Sky","TelStar" ,
            "Videocon" ,"Xfinity" ,"Den" ,"Dish" ,"GTPL" ,"Siti Digital" , "SunTV Direct" , "Bouygues Telecom" ,
            "BT Vision" ,"Canal Digital" ,"Cat Vision" ,"Cisco" ,"Claro" ,"Honduras" ,"Cox" ,"D Smart" ,
            "Direct TV" ,"DS TV" ,"DTH Solid" ,"Eir Vision" ,"Etb" ,"Fastway","Fetch TV", "Focus", "Foxstel", "Hathway",
            "IN Digital" ,"Kabel Deutschland" ,"Kt olleh" ,"KT Sky Life","LG U Plus" ,"Logic Eastern" ,"Moviestar" ,
            "NC Plus" , "NET Digital","Net Vision" ,"NXT Digital" ,"Ortel" ,"Panasonic" ,"Radiant Digitek" ,"RCA",
            "Relience Digital" , "Saorview" , "Sky Mexico" , "Sky DE" , "Spectrum", "SR Digital" , "Starhub", "Starsat",
            "T Bord" ,"Talk Talk" , "Techni" ,"Telekom" ,"Telesystem" , "Telstra","Tigo", "Tigo Une", "Time Warner",
            "Toshiba", "Turksat", "Unity Media", "Vectra", "Verizon Fios", "Viasat Nigeria", "Viasat Ukraine", "Virgin",
            "Volia", "Wind Telecom", "Wintal", "Zgemma","ACT Digital", "Arasu Cable", "Asianet",
            "Bhima Riddhi", "Bhoomika Digital", "Bright Way",  "Das Digital", "DD Free Dish",
            "Dhru Lucky Digital", "Digi Digital", "Digi Global",  "E Digital", "Goenkar Digital", "HDS Digital",
            "Home Digital","ICC Network", "Jay Netset","JPR Space Digital", "Kaizen", "Kerala Vision",
            "Mona Digital","Oachira Cable Vision", "Pcss Digital", "SCV", "Sea TV", "Sekhawati Digital",
            "Seven Star Digital", "Shri Balaji Digital", "Siti Cable","TCCL","UCN Digital", "V4 Media",
            "Venkata Sai Digital","You Scod", "Zippy Tel",
            "Hathway HD"};
    TextView nodata;
    EditText ed_search;
    /**
     * Full sorted copy of names, used to restore the displayed list when the search text becomes
     * empty.
     */
    List<String> temp = new ArrayList<>();
    ArrayList<String> temp2 = new ArrayList<>();
    /**
     * Static handle to the most recently created instance, overwritten on every onCreate.
     */
    public static BISTMOCHETBTSTMCHT_SelectNETBOXActivity selectNETBOXActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search field starts without the keyboard; it is shown only when the field is tapped
        // (see SearchClickListener).
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.bistmochetbtstmcht_activity_select_ac);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView header = findViewById(R.id.header_select);
        header.setText("Select STB Brand");

        final Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(tf);
        selectNETBOXActivity=this;
        findViewById(R.id.id_back).setOnClickListener(new BackClickListener());
        listView_ac = findViewById(R.id.listviewACBrand);
        // Must run before the lists are filled at 109–110 so that both start in case-insensitive
        // alphabetical order.
        Arrays.sort(names, new NameComparator());
        nodata = findViewById(R.id.nodata);
        ed_search = findViewById(R.id.ed_search);
        ed_search.setTypeface(tf);
        id_cross = findViewById(R.id.id_cross);
        // The cursor stays hidden until the field is tapped, so the box looks inactive at start.
        ed_search.setCursorVisible(false);

        listAssetFiles(this, "sn");

        Collections.addAll(ac_List,names);
        Collections.addAll(temp, names);


        // The adapter must exist before the TextWatcher can fire, since onTextChanged calls
        // listAdapter.filter.
        listAdapter = new ListAdapter(this, ac_List);
        ed_search.setOnClickListener(new SearchClickListener());


        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new CrossClickListener());
        listView_ac.setAdapter(listAdapter);
        listView_ac.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // ed_search is assigned in onCreate, which runs before onResume and onPause, so this check
        // only matters if setup did not finish.
        if (ed_search != null) {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectNETBOXActivity.this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (ed_search != null) {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectNETBOXActivity.this);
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

    ListAdapter listAdapter;

    /**
     * Asks the input method service to close the soft keyboard tied to the view's window; flag 0
     * means no extra hide conditions.
     */
    public void hideKeyBoard(View view, Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns the asset names under the given folder, or null if the folder lists nothing or
     * listing throws IOException.
     */
    private String[] listAssetFiles(Context cn,String path) {

        String [] list;
        try {
            list = cn.getAssets().list(path);
            if (list.length > 0) {
                return list;
            }
        } catch (IOException e) {
            return null;
        }

        return null;
    }
    /**
     * Adapts a list of brand strings to rows, one row per entry, with getItem returning the name
     * at that position.
     */
    class ListAdapter extends BaseAdapter {
        List<String> tvlist;
        Context context;

        public ListAdapter(Context context, List<String> tvlist) {
            this.tvlist = tvlist;
            this.context = context;
        }

        @Override
        public int getCount() {
            return tvlist.size();
        }


        @Override
        public Object getItem(int position) {
            return tvlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position, not id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder myViewHolder;
            // Rows are inflated once and then recycled; the holder stored in the tag saves
            // repeating the view lookup on reuse.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.bistmochetbtstmcht_tv_list_item, parent, false);
                myViewHolder = new MyViewHolder(convertView);
                convertView.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) convertView.getTag();
            }
            String name = tvlist.get(position);
            if (name.contains("sounds")) {
                name=name.replace("sounds","");
                name=name.replace(".txt","");
                myViewHolder.tvTitle.setText(names[position]);

            } else {
                myViewHolder.tvTitle.setText(name);
            }
            return convertView;
        }

        /**
         * Rebuilds ac_List for a query matched as a lowercase substring; an empty query restores
         * the full sorted list from temp, e.g. "tigo" leaves "Tigo" and "Tigo Une", in sorted
         * order.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first means a query with no matches leaves the list empty, which the
            // watcher then shows as the no-data view.
            ac_List.clear();
            if (charText.length() == 0) {
                ac_List.addAll(temp);
            } else {

                for (String wp : names) {
                    if(wp.equalsIgnoreCase("demo")){
                        return;
                    }
                    if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                        ac_List.add(wp);
                    }
                }
            }
            // Tells the ListView that ac_List changed so visible rows are rebound to the new
            // entries.
            notifyDataSetChanged();
        }

        /**
         * Holds the title view of one row; the custom font is loaded from assets each time a new
         * row view is inflated.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View item) {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);

                final Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
                tvTitle.setTypeface(tf);
            }
        }
    }

    /**
     * Opens the remote setup screen for the tapped brand, passing its name, asset folder, type and
     * remote file name as extras.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent myIntent = new Intent(BISTMOCHETBTSTMCHT_SelectNETBOXActivity.this, BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class);

            // Position indexes the filtered, sorted ac_List, so the name, not the position, is
            // what links back to names2.
            String name = ac_List.get(position);
            myIntent.putExtra("remote_name", name);
            myIntent.putExtra("folder", "sngmp/");
            myIntent.putExtra("type", "STB");
            myIntent.putExtra("data", "data");

            // remote files are numbered from 1 in the unsorted order of names2
            for(int i=0;i<names2.length;i++){
                // Case-insensitive match so spellings differing only in case still resolve; e.g.
                // "Comcast" sits at index 8, so the extra is "sounds9.txt". If no entry matches,
                // no "remote" extra is added.
                if(names2[i].equalsIgnoreCase(name)) {
                    myIntent.putExtra("remote", "sounds" + (i+1) + ".txt");
                    break;
                }
            }

            startActivity(myIntent);

        }
    }

    class CrossClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Clearing the text fires SearchTextWatcher, which restores the full list and hides
            // this button.
            ed_search.setText("");
        }
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs first because the visibility checks below read the size of the list
            // it has just rebuilt.
            String text = s.toString();
            listAdapter.filter(text);
            // The clear button is shown only while there is text to clear.
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }
            // An empty result swaps the list for the no-data message; any match brings the list
            // back.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class SearchClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Tapping the field makes the cursor visible and asks for the keyboard, undoing the
            // hidden state set in onCreate, onResume and onPause.
            ed_search.setCursorVisible(true);
            InputMethodManager imgr = (InputMethodManager) BISTMOCHETBTSTMCHT_SelectNETBOXActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * Orders by lowercased text with the default locale, so case is ignored; e.g. "Das Digital"
     * sorts before "DD Free Dish", though a plain compareTo would put "DD" first because 'D' is
     * less than 'a'.
     */
    class NameComparator implements java.util.Comparator<String> {
        public int compare(String a, String b) {
            return a.toLowerCase().compareTo(b.toLowerCase());
        }
    }
    /**
     * The on-screen back arrow behaves the same as the system back button.
     */
    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
