package com.melvidor.remotecontrolforhaierac.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;

/**
 * Projector brand list: the AV brand screen with projector brands, whose remote files are
 * proj/proj<n>.txt, n being the brand's 1-based place in names2.
 */
public class BISTMOCHETBTSTMCHT_SelectPROJActivity extends BISTMOCHETBTSTMCHT_SelectAVActivity {
	public static BISTMOCHETBTSTMCHT_SelectPROJActivity selectPROJActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		names = new String[]{"Acer", "BenQ", "Epson", "Haier", "Hitachi", "InFocus", "LG", "NEC",
				"Optoma", "Panasonic", "Philips", "Samsung", "Sharp", "Sony", "ViewSonic"};
		// names2 is a separate copy, so names can change without moving the file numbers taken
		// from names2.
		names2 = names.clone();
		folder = "proj/";
		type = "Projector";
		prefix = "proj";
		// The fields are set before super.onCreate, so they are in place when it runs.
		super.onCreate(savedInstanceState);
		selectPROJActivity = this;
		((TextView) findViewById(R.id.header_select)).setText("Select Projector Brand");
	}
}
