/*
 * Lets the user pick an AV receiver brand from a searchable list and opens RemoteLetsStartActivity
 * with that brand's remote settings. onCreate sorts names, copies it into TVList and temp, and
 * binds ListAdapter to TVList itself, so any later change to TVList is what the list shows. Typing
 * in ed_search calls ListAdapter.filter, which rebuilds TVList in place, and then toggles the
 * clear icon and the empty-result message. A tap looks the chosen name up in names2, which is
 * never sorted, to build the remote file name.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class BISTMOCHETBTSTMCHT_SelectAVActivity extends Activity {
	ListView listView_tv;
	ListAdapter listAdapter;
	String[] menuArray;
	EditText ed_search;
	public static BISTMOCHETBTSTMCHT_SelectAVActivity selectAVActivity ;
	ImageView id_cross;
	TextView nodata;
	List<String> TVList = new ArrayList<String>();
	/**
	 * Sorted in place in onCreate; filter searches it, and getView may read it by row index.
	 */
	String[] names = {"Aiwa","Arcam","Bose","Cambridge Audio","Coby",
			"Denon","Edifier","Fisher","Harman Kardon","Insignia","JBL",
			"Jensen","Kenwood","Krell","Onkyo","Panasonic","Philips",
			"Pioneer","RCA","Samsung","Sony","Yamaha","Zenith"};
	/**
	 * Never sorted, so each brand's position here fixes its remote file number: Aiwa maps to 1 and
	 * Zenith to 23.
	 */
	String[] names2 = {"Aiwa","Arcam","Bose","Cambridge Audio","Coby",
			"Denon","Edifier","Fisher","Harman Kardon","Insignia","JBL",
			"Jensen","Kenwood","Krell","Onkyo","Panasonic","Philips",
			"Pioneer","RCA","Samsung","Sony","Yamaha","Zenith"};
	/**
	 * Full display list, used to restore TVList when the search text is cleared.
	 */
	ArrayList<String> temp = new ArrayList<String>();
	List<String> temp2 = new ArrayList<String>();
	// The TV and projector brand screens reuse this one with their own folder, type and prefix.
	String folder = "ani/", type = "AV Receiver", prefix = "animations";

			@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the cursor is also hidden until the search box is
		// tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.bistmochetbtstmcht_activity_select_tv);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		menuArray = getResources().getStringArray(R.array.tv_list);
		nodata = (TextView)findViewById(R.id.nodata);
		selectAVActivity = this ;
		ed_search = (EditText)findViewById(R.id.ed_search);
		ed_search.setCursorVisible(false);
		id_cross = (ImageView)findViewById(R.id.id_cross);
		TextView header_select = (TextView) findViewById(R.id.header_select);
		header_select.setText("Select AV Receiver Brand");
		Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
		header_select.setTypeface(face);
		ed_search.setTypeface(face);
		listView_tv = (ListView)findViewById(R.id.listviewTVBrand);
		listAssetFiles(BISTMOCHETBTSTMCHT_SelectAVActivity.this,"animation");
		// NameComparator uses String.compareTo, which orders by character code, so capitals sort
		// before lowercase letters: JBL comes before Jensen because B precedes e.
		Arrays.sort(names, new NameComparator());
		Collections.addAll(temp2, names);
		// Underscores become spaces for display, and the same text goes both to TVList, the live
		// list, and to temp, the copy used to restore it.
		for(int i =0 ;i<temp2.size();i++){
			String mText = temp2.get(i);
			mText = mText.replace("_", " ");
			TVList.add(mText);
			temp.add(mText);
		}


		// The adapter keeps TVList itself rather than a copy, which is why filter can change the
		// rows just by clearing and refilling TVList.
		listAdapter = new ListAdapter(BISTMOCHETBTSTMCHT_SelectAVActivity.this, TVList);
		ed_search.setCursorVisible(false);
		ed_search.setOnClickListener(new SearchClickListener());
		ed_search.addTextChangedListener(new SearchTextWatcher());
		id_cross.setOnClickListener(new CrossClickListener());
		listView_tv.setAdapter(listAdapter);
		ImageView id_back  = (ImageView)findViewById(R.id.id_back);
		id_back.setOnClickListener(new BackClickListener());
		listView_tv.setOnItemClickListener(new ItemClickListener());
	}

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes or pauses, the cursor and soft keyboard are hidden;
        // SearchClickListener is the only place that shows them again.
        if(ed_search!=null) {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectAVActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(ed_search!=null) {
            ed_search.setCursorVisible(false);
            hideKeyBoard(ed_search, BISTMOCHETBTSTMCHT_SelectAVActivity.this);
        }
    }

    class ListAdapter extends BaseAdapter {

		List<String> tvlist;
		Context context;
		public ListAdapter(Context context ,List<String> tvlist) {
			this.tvlist = tvlist;
			this.context = context;
		}

		@Override
		public int getCount() {
			return tvlist.size();
		}

		@Override
		public Object getItem(int i) {
			return this.tvlist.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so onItemClick has to rely on position, not id.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			MyViewHolder m ;
			// Rows are recycled: a new view is inflated and given a holder only when none is
			// passed in; otherwise the holder stored in its tag is reused.
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.bistmochetbtstmcht_tv_list_item,viewGroup,false);
				m = new MyViewHolder(view);
				view.setTag(m);
			}else{
				m = (MyViewHolder) view.getTag();
			}
			String s = tvlist.get(i);
			// A row whose text contains animations is shown as the names entry at the same index
			// instead of its own text.
			if(s.contains("animations")) {
				m.tvTitle.setText(names[i]);

			}else
				m.tvTitle.setText(s);
			return view;
		}


		private class MyViewHolder {
			TextView tvTitle;

			public MyViewHolder(View item) {
				tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
				// The font asset is loaded again for each new holder.
				Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
				tvTitle.setTypeface(face);
			}


		}
		/**
		 * Matching is a case-insensitive substring test in the default locale. An empty query
		 * restores temp; otherwise names is scanned in its sorted order, so son gives Panasonic
		 * and Sony, and xyz gives an empty list.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			TVList.clear();
			if (charText.length() == 0) {
				TVList.addAll(temp);
			} else {
				for (String s : names) {
					if (s.toLowerCase(Locale.getDefault()).contains(charText)) {
						TVList.add(s);
					}
				}
			}
			// Must follow the refill so the ListView redraws from the changed TVList.
			notifyDataSetChanged();
		}

	}
	class ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent i = new Intent(BISTMOCHETBTSTMCHT_SelectAVActivity.this,BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class);
			// position indexes TVList, which holds exactly the rows currently shown, whether
			// filtered or not.
			String name = TVList.get(position);
			i.putExtra("remote_name", name);
			i.putExtra("folder", folder);
			i.putExtra("type", type);
			i.putExtra("data", "data");
			// Case-insensitive lookup in names2: Bose is at index 2, so remote becomes
			// animations3.txt. If no name matches, the remote extra is not added at all.
			for(int j = 0 ;j<names2.length;j++){
				if(names2[j].equalsIgnoreCase(name)){
					i.putExtra("remote", prefix+(j+1)+".txt");
					break;
				}
			}
			startActivity(i);
		}
	}

	class CrossClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// Clearing the text fires onTextChanged, which restores the full list and hides this
			// icon.
			ed_search.setText("");
		}
	}
	class NameComparator implements Comparator<String> {

		@Override
		public int compare(String e1, String e2) {
			return e1.compareTo(e2);
		}
	}
	class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// Filtering runs first so that the TVList size checked below reflects the new query.
			listAdapter.filter(charSequence.toString());
			if(ed_search.getText().toString().equalsIgnoreCase(""))
				id_cross.setVisibility(View.GONE);
			else
				id_cross.setVisibility(View.VISIBLE);
			// An empty result swaps the list for the nodata message, and any match brings the list
			// back.
			if(TVList.size()==0) {
				nodata.setVisibility(View.VISIBLE);
				listView_tv.setVisibility(View.GONE);
			}else{
				nodata.setVisibility(View.GONE);
				listView_tv.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	}

	class SearchClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Only a tap on the search box shows the cursor and asks for the keyboard.
			ed_search.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
     * Hiding goes through the window token of the given view, so that view must be attached to the
     * window.
     */
    public void hideKeyBoard(View view, Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Returns the asset entries under path, or null when the path lists nothing or the listing
	 * throws IOException.
	 */
	private String[] listAssetFiles(Context context, String path) {

		String[] list;
		try {
			list = context.getAssets().list(path);
			if (list.length > 0) {
				// This is a folder

				return list;
			}
		} catch (IOException e) {

		}
		return null;
	}
}
