/*
 * Shows a searchable, alphabetically sorted list of camera brands and, when one is tapped, opens
 * BISTMOCHETBTSTMCHT_RemoteLetsStartActivity with the brand name and a numbered remote file under
 * the controls asset folder. onCreate copies the sorted names into temp, which holds the full
 * list, and into ac_List, which holds the visible list. The inner ListAdapter holds ac_List
 * itself, so its filter method rewrites that list in place, and the ListView and the empty-result
 * check both read the same object. Typing drives SearchTextWatcher, which filters first and then
 * toggles the clear icon and the no-data message.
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

public class BISTMOCHETBTSTMCHT_SelectDSLRActivity extends Activity
{

    /**
     * Set to the running instance in onCreate; each later instance overwrites it.
     */
    public  static  BISTMOCHETBTSTMCHT_SelectDSLRActivity  selectDSLRActivity;

    ListView listView_ac;
    List<String> ac_List = new ArrayList<String>();

    EditText ed_search;
    TextView nodata;
    ImageView id_cross;
    ListAdapter listAdapter;

    /**
     * Sorted in place in onCreate and used both for the starting list and for every non-empty
     * search.
     */
    String[] names = {"Canon", "Fuji", "Minolta", "Nikon", "Olympus", "Pentax", "Sony"};
    /**
     * Stays in declaration order so a brand's index gives its remote file number; for example
     * "Nikon" sits at index 3 and maps to controls4.txt.
     */
    String[] names2 = {"Canon", "Fuji", "Minolta", "Nikon", "Olympus", "Pentax", "Sony"};

    /**
     * Full sorted brand list, used to restore the visible list when the search text is cleared.
     */
    List<String> temp = new ArrayList<String>();
    ArrayList<String> temp2=new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; it is only requested when the search box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.bistmochetbtstmcht_activity_select_ac);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listView_ac = (ListView) findViewById(R.id.listviewACBrand);

        selectDSLRActivity =   this;

        TextView header = (TextView) findViewById(R.id.header_select);
        header.setText("Select Camera Brand");
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(typeface);
        nodata = (TextView) findViewById(R.id.nodata);

        ed_search = (EditText) findViewById(R.id.ed_search);
        ed_search.setTypeface(typeface);
        id_cross = (ImageView) findViewById(R.id.id_cross);

        ImageView id_back = (ImageView) findViewById(R.id.id_back);

        listAssetFiles(this,"controls");

        // String.compareTo orders by character code, so capitals sort before lower-case letters;
        // these names all start with a capital and come out alphabetical.
        Arrays.sort(names, new BrandNameComparator());

        Collections.addAll(temp, names);

        // Each entry is added to the visible list with underscores shown as spaces.
        for (int i = 0; i < temp.size(); i++)
        {
            String name=temp.get(i).replace("_", " ");
            ac_List.add(name);
            temp2.add(name);
        }

        // The adapter is given ac_List itself, not a copy, so later filtering changes what it
        // shows.
        listAdapter = new ListAdapter(this, ac_List);

        ed_search.setCursorVisible(false);
        ed_search.setOnClickListener(new SearchClickListener());
        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new ClearClickListener());

        listView_ac.setAdapter(listAdapter);
        listView_ac.setOnItemClickListener(new BrandItemClickListener());

        id_back.setOnClickListener(new BackClickListener());


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Hides the cursor and keyboard each time the screen returns to the front, matching the
        // hidden state set in onCreate.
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
        if (ed_search != null)
        {
            ed_search.setCursorVisible(false);
            // Also hides them when the screen goes to the background.
            hideKeyBoard(ed_search, this);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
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

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            onBackPressed();
        }
    }

    /**
     * Asks the input method service to close the soft keyboard attached to the given view's
     * window.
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
            // Clearing the text fires SearchTextWatcher, which restores the full list and hides
            // this icon.
            ed_search.setText("");
        }
    }

    class SearchTextWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
        {
            // Filtering must come before the size check below, since it rebuilds the ac_List that
            // the check reads.
            listAdapter.filter(cs
                    .toString());

            // The clear icon is only shown while there is search text.
            if (ed_search.getText().toString().equalsIgnoreCase(""))
            {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }

            // An empty result swaps the list for the no-data message; any match brings the list
            // back.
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
            // Tapping shows the cursor and asks for the keyboard; onResume and onPause undo this.
            ed_search.setCursorVisible(true);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    class BrandItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent = new Intent(BISTMOCHETBTSTMCHT_SelectDSLRActivity.this, BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class);
            // Reads the tapped row from the filtered list, so the position matches what is on
            // screen.
            String name = ac_List.get(position);
            intent.putExtra("remote_name", name);
            intent.putExtra("folder", "controls" + "/");
            intent.putExtra("type", "Camera");
            intent.putExtra("data", "data");

            // Finds the brand's place in the unsorted names2 array, ignoring case and stopping at
            // the first match, and uses its one-based index as the file number; with no match the
            // remote extra is left out.
            for (int i = 0; i < names2.length; i++)
            {
                if (names2[i].equalsIgnoreCase(name))
                {
                    intent.putExtra("remote", "controls" + (i + 1) + ".txt");
                    break;
                }
            }
            startActivity(intent);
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

    class ListAdapter extends BaseAdapter
    {
        List<String> tvlist;
        Context context;

        public ListAdapter(Context context, List<String> tvlist)
        {
            // Holds a reference to the caller's list, so changes made by filter show up in
            // getCount and getView after notifyDataSetChanged.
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
            // Every row reports id 0; row clicks are handled by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            final MyViewHolder mViewHolder;

            // A fresh row view is inflated only when no recycled one is offered; its holder is
            // stored as the tag so reused rows skip the view lookup.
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

            if (currentListData.contains("controls"))
            {
                currentListData = currentListData.replace("controls", "").replace(".txt", "");
                mViewHolder.tvTitle.setText(names[position]);
            }
            else
            {
                mViewHolder.tvTitle.setText(currentListData);
            }


            return convertView;
        }

        public void filter(String charText)
        {
            // Lower-cases the query with the default locale and matches it anywhere in each brand
            // name, so "ni" keeps only "Nikon".
            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0)
            {
                // An empty query restores the full sorted list from temp.
                ac_List.addAll(temp);
            } else
            {

                for (String name : names)
                {
                    if (name.toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        ac_List.add(name);
                    }
                }
            }
            // Tells the ListView to redraw from the rebuilt ac_List.
            notifyDataSetChanged();
        }

        private class MyViewHolder
        {
            TextView tvTitle;

            public MyViewHolder(View item)
            {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
                // Loads the font from assets for each newly inflated row.
                Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
                tvTitle.setTypeface(typeface);
            }
        }
    }




    // Lists the asset entries under the given path, or null if there are none
    private String[] listAssetFiles(Context c, String path)
        {
            // An IOException from the asset manager is swallowed, so the method also returns null
            // when listing fails.
            try {

                String[] list = c.getAssets().list(path);

                if (list.length > 0)
                {
                    return list;
                }

            } catch (IOException e) {
            }

            return null;
        }

}
