package com.melvidor.remotecontrolforhaierac.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;

/**
 * TV brand list: the AV brand screen with the brands of R.array.tv_list, whose remote files are
 * ob/objects<n>.txt, n being the brand's 1-based place in that array.
 */
public class BISTMOCHETBTSTMCHT_SelectTVActivity extends BISTMOCHETBTSTMCHT_SelectAVActivity {
	public static BISTMOCHETBTSTMCHT_SelectTVActivity selectTVActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order in tv_list fixes each brand's file number, so reordering it pairs brands with
		// other files.
		names = getResources().getStringArray(R.array.tv_list);
		names2 = names.clone();
		folder = "ob/";
		type = "TV";
		prefix = "objects";
		// The fields above are set first, so they are in place when super.onCreate runs.
		super.onCreate(savedInstanceState);
		selectTVActivity = this;
		((TextView) findViewById(R.id.header_select)).setText("Select TV Brand");
	}
}
