/*
 * Presents the device-category menu, where each image opens its own selection screen through
 * startActivity and the tata image starts the STB remote directly with preset extras. On API 23
 * and later, onCreate asks for external storage read and write access, requesting only permissions
 * that are neither granted nor stored as false in the MyPrefs preferences. The static
 * selecActivity field is pointed at the instance each time onCreate runs.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BISTMOCHETBTSTMCHT_SelecActivity extends Activity {
	/**
	 * Reassigned to the newest instance in every onCreate, so it keeps that instance reachable
	 * from static code until it is replaced.
	 */
	public static BISTMOCHETBTSTMCHT_SelecActivity selecActivity ;
	ImageView layouttv , layoutsettopbox,  layoutdvdplayer, layoutac , layoutavreciver , layoutrate , layoutshare, layoutprojector;
	ImageView layoutcamera;
	Intent intent ;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor ;
	private ArrayList<String> permissionsToRequest;
	/**
	 * Candidates for the runtime request in onCreate; findUnAskedPermissions filters each one
	 * before any is asked for.
	 */
	private String[] listPermission = {  Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
	Boolean openact = false;
	/**
	 * Read only by TataClickListener, which sends it as the remote_name extra.
	 */
	String brand = "Haier";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
			setContentView(R.layout.bistmochetbtstmcht_activity_main2);
		// The screen stays on and the status bar is hidden while this menu is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layouttv = (ImageView)findViewById(R.id.layouttv);
		selecActivity =  this;
		layouttv.setOnClickListener(new TvClickListener());
		ImageView id_back = (ImageView) findViewById(R.id.id_back);
		// MyPrefs must be opened before the permission block below, since shouldWeAsk reads
		// sharedpreferences and would throw NullPointerException if it were still null.
		sharedpreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// Below API 23 no permission request is made at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissionsToRequest = findUnAskedPermissions(new ArrayList<String>(Arrays.asList(listPermission)));
			// An empty list sends no request, for example when both permissions are already
			// granted; otherwise the answer comes back to onRequestPermissionsResult with request
			// code 200.
			if (permissionsToRequest.size() > 0)
				requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 200);
		}



		TextView tx1 = (TextView)findViewById(R.id.t11);
		Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
		tx1.setTypeface(face);
		id_back.setOnClickListener(new BackClickListener());
		layoutsettopbox = (ImageView)findViewById(R.id.layoutsettopbox);
		layoutsettopbox.setOnClickListener(new NetboxClickListener());
		layoutac = (ImageView)findViewById(R.id.layoutac);
		layoutac.setOnClickListener(new AcClickListener());
		layoutavreciver = (ImageView)findViewById(R.id.layoutavreciver);
		layoutavreciver.setOnClickListener(new AvClickListener());
		layoutdvdplayer = (ImageView)findViewById(R.id.layoutdvdplayer);
		layoutdvdplayer.setOnClickListener(new DvdClickListener());
		layoutprojector = (ImageView)findViewById(R.id.layoutprojector);
		// tata must be assigned before its listener is attached; it is declared further down in the
		// class.
		tata = (ImageView) findViewById(R.id.tata);
		tata.setOnClickListener(new TataClickListener());
		// The projector and camera images use anonymous listeners but behave like the named ones,
		// each starting its own selection screen.
		layoutprojector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectPROJActivity.class));
			}
		});
		layoutcamera = (ImageView)findViewById(R.id.layoutcamera);
		layoutcamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectDSLRActivity.class));
			}
		});
	}



	/**
	 * Needs API 23 for checkSelfPermission; its one caller, findUnAskedPermissions, runs only
	 * inside the SDK_INT >= VERSION_CODES.M check in onCreate.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean hasPermission(String permission) {
		return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Keeps the order of wanted and returns a new list of the permissions that are both ungranted
	 * and still askable. For example, with READ granted, WRITE not granted and no MyPrefs entry
	 * for WRITE, the result is [WRITE_EXTERNAL_STORAGE].
	 */
	private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {

		ArrayList<String> result = new ArrayList<String>();
		for (String perm : wanted) {
			if (!hasPermission(perm) && shouldWeAsk(perm)) {
				result.add(perm);
			}
		}
		return result;
	}

	private boolean shouldWeAsk(String permission) {
		// The preference key is the permission string itself, and a missing key defaults to true,
		// so a permission is skipped only when false has been stored under its name.
		return (sharedpreferences.getBoolean(permission, true));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
		// Request code 200 from onCreate arrives here, and only the framework default runs, so the
		// outcome is neither stored nor acted on.
		super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
	}

	class TvClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {

			Log.e("display", "Not Loaded_pela");
			// Opens the TV brand selection screen, and the log line is written on every tap.
			startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this,BISTMOCHETBTSTMCHT_SelectTVActivity.class));

		}

	}
	ImageView tata;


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

	class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// Delegates to onBackPressed, which in this class only calls the default, so the tap
			// behaves like the system back key.
			onBackPressed();
		}
	}
	class NetboxClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectNETBOXActivity.class));
		}
	}
	class AcClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectACActivity.class));
		}
	}

	class AvClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectAVActivity.class));
		}
	}
	class DvdClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			startActivity(new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this, BISTMOCHETBTSTMCHT_SelectDVDActivity.class));
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	private class TataClickListener implements OnClickListener {


		@Override
		public void onClick(View arg0) {
			// The STB remote gets its brand from the brand field ("Haier"), and a fixed folder, type
			// and file name, rather than from a list choice.
			intent = new Intent(BISTMOCHETBTSTMCHT_SelecActivity.this,BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity.class);
			intent.putExtra("remote_name", brand);
			intent.putExtra("folder", "sngmp/");
			intent.putExtra("type", "STB");
			intent.putExtra("data", "data");
			intent.putExtra("file", "fonts7.txt");
			startActivity(intent);
		}
	}
}
