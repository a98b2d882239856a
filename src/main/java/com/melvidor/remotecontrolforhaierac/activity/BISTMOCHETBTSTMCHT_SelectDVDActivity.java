/*
 * Shows a searchable, sorted list of DVD player brands and opens
 * BISTMOCHETBTSTMCHT_RemoteLetsStartActivity for the tapped brand, passing its name, a folder, the
 * type "DVD" and a numbered remote file named customs plus a number plus .txt. onCreate sorts
 * names, copies them into temp and ac_List, and hands ac_List to ListAdapter, whose filter method
 * rebuilds that same list for each search query. SearchTextWatcher runs the filter and then sets
 * the clear icon and no-data message from the result. names2 keeps the declared order, so file
 * numbers stay fixed even though names is re-sorted.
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
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BISTMOCHETBTSTMCHT_SelectDVDActivity extends Activity
{
    /**
     * Set to the current instance in onCreate; each new instance replaces it.
     */
    public static BISTMOCHETBTSTMCHT_SelectDVDActivity selectDVDActivity;

    ListView listView_ac;
    List<String> ac_List = new ArrayList<String>();
    EditText ed_search;
    TextView nodata;

    ImageView id_cross;

    /**
     * Sorted in place in onCreate, which moves "LG Blue-Ray" from the end to just after "LG".
     */
    String[] names = {"Aiwa", "Akai", "Audiovox", "Coby", "Cyberhome", "Durabrand", "Emerson", "Fisher",
            "Haier", "Hitachi", "Hyundai", "Insignia", "Jensen", "JVC", "Kenwood", "Lexicon", "LG", "Linn",
            "Magnavox", "Majestic", "Memorex", "Mitsubishi", "Onida", "OppoDigital", "Panasonic",
            "Philco", "Philips", "Pioneer", "RCA", "Samsung", "Sony", "Toshiba", "Zenith", "LG Blue-Ray"};

    /**
     * Stays in declaration order, so each brand's index fixes its file number: "LG" at index 16
     * maps to customs17.txt and "LG Blue-Ray" at index 33 maps to customs34.txt.
     */
    String[] names2 = {"Aiwa", "Akai", "Audiovox", "Coby", "Cyberhome", "Durabrand", "Emerson", "Fisher", "Haier", "Hitachi",
            "Hyundai", "Insignia", "Jensen", "JVC", "Kenwood", "Lexicon", "LG", "Linn", "Magnavox",
            "Majestic", "Memorex", "Mitsubishi", "Onida", "OppoDigital", "Panasonic",
            "Philco", "Philips", "Pioneer", "RCA", "Samsung", "Sony", "Toshiba", "Zenith", "LG Blue-Ray"};

    /**
     * Sorted full list, kept for restoring the view when the search text is emptied.
     */
    List<String> temp = new ArrayList<String>();
    ArrayList<String> temp2 = new ArrayList<String>();

    ListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard closed; it only opens after the search box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.bistmochetbtstmcht_activity_select_ac);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        selectDVDActivity = this;

        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        TextView header = (TextView) findViewById(R.id.header_select);
        header.setText("Select DVD Brand");
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(typeface);
        id_back.setOnClickListener(new BackClickListener());

        listView_ac = (ListView) findViewById(R.id.listviewACBrand);
        // compareTo is case-sensitive and compares character codes, so capitals rank below
        // lower-case letters: "JVC" sorts before "Jensen" and "LG" before "Lexicon".
        Arrays.sort(names, new BrandNameComparator());

        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        ed_search.setTypeface(typeface);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        // The cursor stays hidden until the search box is tapped.
        ed_search.setCursorVisible(false);

        listAssetFiles(this, "customs");

        // temp and ac_List both receive the sorted order, so the first screen and a cleared search
        // show the same list.
        Collections.addAll(temp, names);

        for (int i = 0; i < temp.size(); i++)
        {
            String name = temp.get(i).replace("_", " ");
            ac_List.add(name);
            temp2.add(name);
        }

        // ac_List is passed by reference, so the changes made by filter reach the adapter
        // directly.
        listAdapter = new ListAdapter(this, ac_List);

        ed_search.setOnClickListener(new SearchClickListener());
        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new ClearClickListener());

        listView_ac.setAdapter(listAdapter);
        listView_ac.setOnItemClickListener(new BrandItemClickListener());
    }

    // Lists the asset entries under the given path, or null if there are none
    private String[] listAssetFiles(Context c, String path)
    {

        // Any IOException is ignored and null is returned, the same as for an empty folder.
        try
        {
            String[] list = c.getAssets().list(path);
            if (list.length > 0)
            {
                return list;
            }
        }
         catch (IOException e)
        {
        }
        return null;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Hides the cursor and keyboard each time the screen comes back to the front.
        if (ed_search != null)
        {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Also hides them when the screen goes to the background.
        if (ed_search != null)
        {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, this);
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            onBackPressed();
        }
    }

    /**
     * Closes the soft keyboard tied to the given view's window through the input method service.
     */
    public void hideKeyBoard(View view, Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    class ClearClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Setting empty text triggers SearchTextWatcher, which restores the full list and
            // hides the clear icon.
            ed_search.setText("");
        }
    }


    class SearchTextWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
        {
            // Must run before the size check below, because it rebuilds ac_List in place.
            listAdapter.filter(cs
                    .toString());

            // The clear icon is only shown while there is search text.
            if (ed_search.getText().toString().equalsIgnoreCase(""))
            {
                id_cross.setVisibility(View.GONE);
            } else
            {
                id_cross.setVisibility(View.VISIBLE);
            }

            // When nothing matches, the list is hidden and the no-data message shows instead.
            if (ac_List.size() == 0)
            {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            }
            else
            {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
        {
        }

        @Override
        public void afterTextChanged(Editable arg0)
        {
        }

    }

    class SearchClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Tapping the box shows the cursor and asks for the keyboard; onResume and onPause
            // undo this.
            ed_search.setCursorVisible(true);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    class BrandNameComparator implements Comparator<String>
    {
        @Override
        public int compare(String s1, String s2)
        {
            return s1.compareTo(s2);
        }
    }

    class BrandItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent = new Intent(BISTMOCHETBTSTMCHT_SelectDVDActivity.this, BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class);

            // ac_List holds the filtered rows, so position refers to what is on screen; after
            // searching "lg", position 1 is "LG Blue-Ray".
            String name = ac_List.get(position);
            intent.putExtra("remote_name", name);
            intent.putExtra("folder", "cust" + "/");
            intent.putExtra("type", "DVD");
            intent.putExtra("data", "data");

            // The lookup ignores case and stops at the first match; the one-based index names the
            // file, and if nothing matches the remote extra is left out.
            for (int i = 0; i < names2.length; i++)
            {
                if (names2[i].equalsIgnoreCase(name))
                {
                    intent.putExtra("remote", "customs" + (i + 1) + ".txt");
                    break;
                }
            }
            startActivity(intent);
        }
    }

    class ListAdapter extends BaseAdapter
    {
        List<String> tvlist;
        Context context;

        public ListAdapter(Context context, List<String> tvlist)
        {
            // Keeps the caller's list rather than a copy of it.
            this.tvlist = tvlist;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return tvlist.size();
        }

        @Override
        public Object getItem(int position)
        {
            return tvlist.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row returns id 0; clicks are resolved by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final MyViewHolder mViewHolder;
            // Inflates only when no recycled row is offered, storing the holder as the tag so
            // recycled rows reuse the TextView already found.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.bistmochetbtstmcht_tv_list_item, parent, false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            else
            {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            String currentListData = tvlist.get(position);


            if (currentListData.contains("customs"))
            {
                currentListData = currentListData.replace("customs", "").replace(".txt", "");
                mViewHolder.tvTitle.setText(names[position]);
            }
            else
            {
                mViewHolder.tvTitle.setText(currentListData);
            }

            return convertView;
        }

        //  search query update
        public void filter(String charText)
        {
            // Lower-cases with the default locale and keeps any brand containing the query, so
            // "lg" leaves "LG" and "LG Blue-Ray" in sorted order.
            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0)
            {
                // An empty query copies back the full sorted list from temp.
                ac_List.addAll(temp);
            }
            else
            {
                for (String name : names)
                {
                    if (name.toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        ac_List.add(name);
                    }
                }
            }
            // Makes the ListView redraw from the rebuilt list.
            notifyDataSetChanged();
        }

        private class MyViewHolder
        {
            TextView tvTitle;

            public MyViewHolder(View item)
            {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
                // Loads the font from assets for every newly inflated row.
                Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
                tvTitle.setTypeface(typeface);
            }
        }
    }
}
