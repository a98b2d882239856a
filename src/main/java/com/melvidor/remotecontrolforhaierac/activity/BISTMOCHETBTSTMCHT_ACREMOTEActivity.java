/*
 * Runs an infrared remote screen for an air conditioner. onCreate binds the views, detects the
 * transmitter, loads a remote description (a JSONObject) from the file named in the intent, and
 * registers click listeners. Fan, Mode, Swing, TempUp and TempDown each choose one of four code
 * formats by the keys the remote has: "raw" with "type", "raw" without "type", "json", or neither.
 * Named codes go through SendIRFunction into sendIRCode, while the "raw"+"type" format sends
 * through sendIRCoderaw. All of them share the counter fields, which PowerOn resets in part, so
 * the order of taps decides which code goes out next.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.R;
import com.example.universalremote.SaveRemoteModel;
import com.example.universalremote.TinyDB;
import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.patterns.PatternAdapter;
import com.example.universalremote.obd.infrared.patterns.PatternConverter;
import com.example.universalremote.obd.infrared.patterns.PatternType;
import com.example.universalremote.obd.infrared.transmit.TransmitInfo;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BISTMOCHETBTSTMCHT_ACREMOTEActivity extends Activity
{
	
	/**
	 * For "raw"+"type" remotes this is an index into fanOpt. For the other formats it is a step
	 * counter that runs 1..4 and then returns to 0.
	 */
	private int counterFan = 0;
	/**
	 * For "raw"+"type" remotes this is an index into modeOpt. For the other formats it is a step
	 * counter whose cycle length depends on the format: 3 for "raw", 2 for "json" and 5 otherwise.
	 */
	private int counterMode = 0;
	/**
	 * For "raw"+"type" remotes this is an index into swingOpt. For the other formats it is a
	 * two-step toggle counter.
	 */
	private int counterSwing = 0;
	/**
	 * Holds the temperature currently shown. PowerOn resets it to 26. For "raw"+"type" remotes it
	 * stays within min_temp..max_temp, and for the other formats within 18..30.
	 */
	private int counterTemp = 26;
	ImageView id_power, id_tempture_up, id_tempture_down;
	TextView id_header, id_mode,id_tempture;
	JSONObject currentRemote = null;
	LinearLayout layout_off;
	int index;
	String remote_name;
	private InfraRed infraRed;
	boolean flag = false;
	TinyDB tinyDB;
	TextView id_speed_view, id_swing_view, id_mode_view;
	Vibrator vibrator;
	/**
	 * Fan suffix "F1".."F4" of the "json" key that mode+temp+fan builds.
	 */
	String fan = "F1";
	/**
	 * Filled by loadCurrentRemote in the fixed order Auto, Low, Medium, High. It holds only keys
	 * whose value is non-empty.
	 */
	ArrayList<String> fanOpt = new ArrayList<String>();
	/**
	 * Carrier frequency used only by sendIRCoderaw. sendIRCode uses 38000 or the first number of
	 * the code instead.
	 */
	private int feq = 40000;
	LinearLayout id_speed, id_swing;
	boolean match = false;
	
	/**
	 * The defaults 30 and 18 are replaced from "max Temp"/"min Temp" only for "raw"+"type"
	 * remotes, and only TempUp and TempDown in that format read them.
	 */
	int max_temp = 30;
	int min_temp = 18;
	PatternAdapter patternAdapter;
	/**
	 * Set to false in onCreate before any listener exists. Only the power button flips it
	 * afterwards.
	 */
	Boolean power;
	boolean lastPowerOn;
	SharedPreferences settings;
	
	/**
	 * Mode prefix "C" or "H" of the "json" key. For example, mode "C", temp 26 and fan "F1" give
	 * the key "C26F1".
	 */
	String mode = "C";
	/**
	 * Built like fanOpt, in the order Cool, Heat, Auto.
	 */
	ArrayList<String> modeOpt = new ArrayList<String>();
	ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<SaveRemoteModel>(); 
	/**
	 * Built like fanOpt, in the order swing auto, up, middle, down. So "swing auto", when present,
	 * is always at index 0.
	 */
	ArrayList<String> swingOpt = new ArrayList<String>(); 
	/**
	 * The temperature part of the "json" key. It changes only when a "json" temperature step sends
	 * a code, or in PowerOn.
	 */
	int temp = 26;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait and keeps it on for as long as the remote is open.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.bistmochetbtstmcht_activity_acremote);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		id_header = (TextView) findViewById(R.id.id_header);
		id_tempture = (TextView) findViewById(R.id.id_tempture);
		
		id_speed_view = (TextView) findViewById(R.id.id_speed_view);
		layout_off = (LinearLayout) findViewById(R.id.layout_off);
		id_swing_view = (TextView) findViewById(R.id.id_swing_view);
		id_mode_view = (TextView) findViewById(R.id.id_mode_view);
		
		
		id_power = (ImageView) findViewById(R.id.id_power);
		id_tempture_up = (ImageView) findViewById(R.id.id_tempture_up);
		id_tempture_down = (ImageView) findViewById(R.id.id_tempture_down);
		id_mode = (TextView) findViewById(R.id.id_mode);
		id_speed = (LinearLayout) findViewById(R.id.id_speed);
		id_swing = (LinearLayout) findViewById(R.id.id_swing);
		
		tinyDB = new TinyDB(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// The PatternAdapter is built for the same detected transmitter type, so the patterns that
		// sendIRCode converts match the transmitter created here.
		infraRed = new InfraRed(getApplication());
		TransmitterType type = infraRed.detect();
		infraRed.createTransmitter(type);
		patternAdapter = new PatternAdapter(type);
		
		// The bundle is only built and logged. Nothing else reads it.
		Bundle params = new Bundle();
        power=false;
        params.putString("content_type", getIntent().getStringExtra("Company") + "==" +getIntent().getStringExtra("remote"));
		        
        params.putString("Company",getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" +getIntent().getIntExtra("index", 0));
        
        Log.e("AC_Remote_Data","params_for_tvremote"+params);
        
		id_header = (TextView) findViewById(R.id.id_header);

		TextView power_text = (TextView) findViewById(R.id.textView2);
		TextView temp_text = (TextView) findViewById(R.id.textView3);
		TextView fan_speed = (TextView) findViewById(R.id.textView4);
		
		Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),"AvenirLTStd-Medium.otf");
		id_header.setTypeface(face);
		id_speed_view.setTypeface(face);
		id_swing_view.setTypeface(face);
		id_mode_view.setTypeface(face);
		id_mode.setTypeface(face);
		power_text.setTypeface(face);
		temp_text.setTypeface(face);
		fan_speed.setTypeface(face);
		// index and remote_name are stored from the intent but are not read again in this class.
		index = getIntent().getIntExtra("index", 0);
		remote_name = getIntent().getStringExtra("remote");
		
		((ImageView) findViewById(R.id.id_back)).setOnClickListener(new BackClickListener());
		
		// Must run before the user can press power, because PowerOn and the "raw"+"type" branches
		// read the option lists and temperature range that this call fills.
		loadCurrentRemote(getIntent().getStringExtra("file"));
		
		Typeface font = Typeface.createFromAsset(getApplicationContext() .getAssets(), "AvenirLTStd-Heavy_0.otf");
		id_tempture.setTypeface(font);
		// Starts in the powered-off look, which matches power being false.
		id_tempture.setText("Off");
		layout_off.setVisibility(View.GONE);
		id_mode_view.setVisibility(View.GONE);
		id_swing_view.setVisibility(View.GONE);
		id_speed_view.setVisibility(View.GONE);
		
		
		
		id_power.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// Each tap toggles the power field, which starts false as the screen starts "Off";
				// the "FIRST_RUN" preference only records the last state sent.
				settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
            	// Read on each tap but not used further in this listener.
            	lastPowerOn = settings.getBoolean("FIRST_RUN", false);
            	
            	if (!power)
            	{
            		id_power.setImageResource(R.drawable.power_on);
					power = true;
					PowerOn();
					
					SharedPreferences.Editor editor = settings.edit();
		            editor.putBoolean("FIRST_RUN", true);
		            editor.commit();
            	}
            	else
            	{
            		power = false;
					id_power.setImageResource(R.drawable.power_off);
					PowerOff();
					
					SharedPreferences.Editor editor = settings.edit();
		            editor.putBoolean("FIRST_RUN", false);
		            editor.commit();
            	}
				
			}
		});
		

		// All the control listeners below do nothing until
		// power is true. It starts false in onCreate and is set only by the power button.
		id_tempture_down.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
					if(power){
					TempDown(arg0);
					}
			}
		});
		
		
		id_speed.setOnClickListener(new android.view.View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				if(power){
					Fan(arg0);
				}
				
			}
		});

		id_tempture_up.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(power){
				TempUp(arg0);
				}
			}
		});

		id_mode.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(power)
				{
					Mode(arg0);
				}
			}
		});
		
		
		id_swing.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(power){
					Swing(arg0);
				}
			}
		});
		
		
		
	}	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// start runs on every resume, while stop runs only in onDestroy. A pause/resume pair
		// therefore calls start again with no stop in between.
		if (infraRed != null)
		{
			infraRed.start();
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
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

		if (infraRed != null)
		{
			infraRed.stop();
		}
	}
	
	/**
	 * Fills the option lists and temperature range only for remotes that have both "raw" and
	 * "type". getInt and getString throw JSONException on a missing key, and the catch swallows
	 * it. So a missing key stops all later options from being added while keeping the ones already
	 * added. For example, if "Fan Low" is "" and the other fan keys are set, fanOpt becomes [Fan
	 * Auto, Fan Medium, Fan High].
	 */
	private void loadCurrentRemote(String fileName) 
	{
		try 
		{
			currentRemote = BISTMOCHETBTSTMCHT_Share.getRemote(this, fileName);
			if (currentRemote != null) 
			{
				if (currentRemote.has("raw") && currentRemote.has("type")) 
				{
					min_temp = currentRemote.getInt("min Temp");
					max_temp = currentRemote.getInt("max Temp");
					if(!currentRemote.getString("Fan Auto").equalsIgnoreCase("")){
					fanOpt.add("Fan Auto");
					}
					if(!currentRemote.getString("Fan Low").equalsIgnoreCase("")){
					fanOpt.add("Fan Low");
					}
					if(!currentRemote.getString("Fan Medium").equalsIgnoreCase("")){
					fanOpt.add("Fan Medium");
					}
					if(!currentRemote.getString("Fan High").equalsIgnoreCase("")){
					fanOpt.add("Fan High");
					}
					if(!currentRemote.getString("swing auto").equalsIgnoreCase("")){
					swingOpt.add("swing auto");
					}
					if(!currentRemote.getString("swing up").equalsIgnoreCase("")){
					swingOpt.add("swing up");
					}
					if(!currentRemote.getString("swing middle").equalsIgnoreCase("")){
					swingOpt.add("swing middle");
					}
					if(!currentRemote.getString("swing down").equalsIgnoreCase("")){
					swingOpt.add("swing down");
					}
					if(!currentRemote.getString("Cool").equalsIgnoreCase("")){
					modeOpt.add("Cool");
					}
					if(!currentRemote.getString("Heat").equalsIgnoreCase("")){
					modeOpt.add("Heat");
					}
					if(!currentRemote.getString("Auto").equalsIgnoreCase("")){
					modeOpt.add("Auto");
					}
					
				} 
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Advances swing one step per tap. In the list format the counter wraps past the end: with
	 * three options and counter 2, the tap makes it 3, which exceeds 2, so it resets to 0 and
	 * sends swingOpt[0]. An empty swingOpt makes get(0) throw, the catch swallows it, and nothing
	 * is sent.
	 */
	public void Swing(View arg0)
	{
		try 
		{
			if(currentRemote != null)
			{
				if (currentRemote.has("raw") && currentRemote.has("type")) 
				{
					counterSwing++;
					if (counterSwing > swingOpt.size() - 1) 
					{
						counterSwing = 0;
					}
					sendIRCoderaw(currentRemote.getString(swingOpt
							.get(counterSwing)));
					Log.e("swing Opt", "opt==>" + swingOpt.get(counterSwing));
				}
				else if (currentRemote.has("raw") && !currentRemote.has("type")) 
				{
					// Two-state toggle. Counter 1 sends "Swing Off", and counter 2 sends "Swing
					// On" and resets to 0. The swing label is not updated in any branch.
					counterSwing++;
					if (counterSwing == 1 ) 
					{
						SendIRFunction("Swing Off");
					}
					if (counterSwing == 2 ) 
					{
						SendIRFunction("Swing On");
						counterSwing = 0;
					}
				}
				else 
				{
					counterSwing++;
					if (counterSwing == 1 ) 
					{
						SendIRFunction("Swing 1");
					}
					if (counterSwing == 2 ) 
					{
						SendIRFunction("Swing 2");
						counterSwing = 0;
					}
				}
				
				
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends "Power On", then resets the display to Cool, Fan Medium and 26. Only the "raw"+"type"
	 * branch below also repositions the fan, swing and mode counters. In the other formats
	 * counterMode is left at 1, so the next Mode tap starts at step 2, which is Heat for "raw" and
	 * "json" and Dry otherwise.
	 */
	public void PowerOn()
	{
		SendIRFunction("Power On");
		id_mode_view.setText("Cool");
		counterMode=1;
		id_speed_view.setText("Fan Medium");
		// The temperature starts again at the 26 shown.
		counterTemp = 26;
		temp = 26;
		id_tempture.setText("26");
		id_mode_view.setVisibility(View.VISIBLE);
		id_swing_view.setVisibility(View.GONE);
		id_speed_view.setVisibility(View.VISIBLE);
		layout_off.setVisibility(View.VISIBLE);
		
		if(currentRemote != null){
			if (currentRemote.has("raw") && currentRemote.has("type")) 
			{
				// Points counterFan at "Fan Medium" so the next Fan tap sends the option after it.
				// If "Fan Medium" is absent, counterFan keeps its old value.
				if(fanOpt.size()!= 0){
					for (int i = 0; i < fanOpt.size(); i++) 
					{
						if (fanOpt.get(i).equalsIgnoreCase("Fan Medium")) 
						{
							counterFan = i;
							break;
						}
					}
				}
				
				// The loop sets false on each non-match and stops at a match. So Swingset ends
				// true when "swing auto" is in the list or the list is empty. With [swing up,
				// swing middle] it ends false, counterSwing becomes 1, and the next tap wraps to 0
				// and sends "swing up".
				boolean Swingset = true;
				if(swingOpt.size()!=0){
					for (int i = 0; i < swingOpt.size(); i++) 
					{
						if (swingOpt.get(i).equalsIgnoreCase("swing auto")) 
						{
							Swingset=true;
							break;
						}else{
							Swingset =false;
						}
					}
				}
				
				
				if(Swingset){
					counterSwing = 0;
				}else{
					counterSwing = 1;
				}
				
				// Resets to 0 so that the first Mode tap sends modeOpt[1]. For example, [Cool,
				// Heat, Auto] goes to Heat, because the display already says Cool.
				counterMode = 0;
			}
			
			
		}
		
		
	}
	
	/**
	 * Sends "Power Off" and hides the status views. The counters and the mode and fan fields are
	 * kept until the next PowerOn.
	 */
	public void PowerOff()
	{
		SendIRFunction("Power Off");
		id_mode_view.setVisibility(View.GONE);
		id_swing_view.setVisibility(View.GONE);
		id_speed_view.setVisibility(View.GONE);
		layout_off.setVisibility(View.GONE);
		
		id_tempture.setText("Off");
	}
	
	/**
	 * Sends the code stored under key opt. A missing or empty key skips it silently, with no
	 * vibration. Any JSON or transmit error is caught here.
	 */
	public void SendIRFunction(String opt)
	{
		try 
		{
			if (currentRemote != null) 
			{
				if(currentRemote.has(opt) && !currentRemote.getString(opt).equalsIgnoreCase("")){
					vibrator.vibrate(100L);
					sendIRCode(currentRemote.getString(opt));
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void SendIRModeCool()
	{
		SendIRFunction("Cool");
	}
	public void SendIRModeDry()
	{
		SendIRFunction("Dry");
	}
	public void SendIRModeHeat()
	{
		SendIRFunction("Heat");
	}
	
	public void SendIRModeFan()
	{
		SendIRFunction("Fan");
	}
	
	public void SendIRModeAuto()
	{
		SendIRFunction("Auto");
	}
	
	public void SendIRFanLow()
	{
		SendIRFunction("Fan Low");
	}
	
	public void SendIRFanMedium()
	{
		SendIRFunction("Fan Medium");
	}
	
	public void SendIRFanHigh()
	{
		SendIRFunction("Fan High");
	}
	
	public void SendIRFanAuto()
	{
		SendIRFunction("Fan Auto");
	}
	
	/**
	 * Cycles fan speed. In the list format, with fanOpt [Auto, Low, Medium, High] and counterFan 2
	 * after PowerOn, one tap sends "Fan High" and the next wraps to 0 and sends "Fan Auto".
	 */
	public void Fan(View arg0) 
	{
		try 
		{
			if (currentRemote != null) 
			{
				if (currentRemote.has("raw") && currentRemote.has("type")) 
				{
					counterFan++;
					if (counterFan > fanOpt.size() - 1) 
					{
						counterFan = 0;
					}
					sendIRCoderaw(currentRemote.getString(fanOpt.get(counterFan)));
					id_speed_view.setText(fanOpt.get(counterFan));
				}
				else if (currentRemote.has("raw") && !currentRemote.has("type")) 
				{
					// Same four-step Low, Medium, High, Auto cycle as the final else branch.
					// Counter value 4 sends Auto and returns the counter to 0.
					counterFan++;
					if (counterFan == 1 ) 
					{
						SendIRFanLow();
						id_speed_view.setText("Fan Low");
					}
					if (counterFan == 2 ) 
					{
						SendIRFanMedium();
						id_speed_view.setText("Fan Medium");
					}
					if (counterFan == 3 ) 
					{
						SendIRFanHigh();
						id_speed_view.setText("Fan High");
					}
					if (counterFan == 4 ) 
					{
						SendIRFanAuto();
						id_speed_view.setText("Fan Auto");
						counterFan = 0;
					}
				}
				else if (currentRemote.has("json")) 
				{
					// Each step changes only the fan suffix and resends the whole state key. For
					// example, with mode "C" and temp 26, the first tap sends "C26F1".
					counterFan++;
					if (counterFan == 1 ) 
					{
						fan = "F1";
						SendIRFunction(mode+temp+fan);
						id_speed_view.setText("Fan Low");
					}
					if (counterFan == 2 ) 
					{
						fan = "F2";
						SendIRFunction(mode+temp+fan);
						id_speed_view.setText("Fan Medium");
					}
					if (counterFan == 3 ) 
					{
						fan = "F3";
						SendIRFunction(mode+temp+fan);
						id_speed_view.setText("Fan High");
					}
					if (counterFan == 4 ) 
					{
						fan = "F4";
						SendIRFunction(mode+temp+fan);
						id_speed_view.setText("Fan Auto");
						counterFan = 0;
					}
				}
				else 
				{
					counterFan++;
					if (counterFan == 1 ) 
					{
						SendIRFanLow();
						id_speed_view.setText("Fan Low");
					}
					if (counterFan == 2 ) 
					{
						SendIRFanMedium();
						id_speed_view.setText("Fan Medium");
					}
					if (counterFan == 3 ) 
					{
						SendIRFanHigh();
						id_speed_view.setText("Fan High");
					}
					if (counterFan == 4 ) 
					{
						SendIRFanAuto();
						id_speed_view.setText("Fan Auto");
						counterFan = 0;
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Only JSONException is caught here, unlike the sibling methods. A missing "Temp N" key still
	 * lands here because getString throws JSONException.
	 */
	public void TempUp(View arg0) 
	{
		try 
		{
			if (currentRemote == null)
			{
				return;
			}
			if(currentRemote.has("raw") && currentRemote.has("type")) 
			{
				
				// Clamps after incrementing. With max_temp 30 and counterTemp 30, the tap makes
				// 31, which is at least 31, so it returns to 30 and "Temp 30" is sent again.
				counterTemp++;
				if(counterTemp >= max_temp +1){
					counterTemp=max_temp;
				}
				sendIRCoderaw(currentRemote.getString("Temp "+counterTemp));
				id_tempture.setText(String.valueOf(counterTemp));
			}
			else if(currentRemote.has("raw") && !currentRemote.has("type")) 
			{
				// Sends the relative "Temp Up" code before checking the range. At 30 the tap still
				// sends it, the counter goes to 31 with no text change, and then it is clamped
				// back to 30.
				SendIRFunction("Temp Up");
				counterTemp++;
				
				if(counterTemp==18){
				id_tempture.setText("18");
				}
				if(counterTemp==19){
				id_tempture.setText("19");
				}
				if(counterTemp==20){
				id_tempture.setText("20");
				}
				if(counterTemp==21){
				id_tempture.setText("21");
				}
				if(counterTemp==22){
				id_tempture.setText("22");
				}
				if(counterTemp==23){
				id_tempture.setText("23");
				}
				if(counterTemp==24){
				id_tempture.setText("24");
				}
				if(counterTemp==25){
				id_tempture.setText("25");
				}
				if(counterTemp==26){
				id_tempture.setText("26");
				}
				if(counterTemp==27){
				id_tempture.setText("27");
				}
				if(counterTemp==28){
				id_tempture.setText("28");
				}
				if(counterTemp==29){
				id_tempture.setText("29");
				}
				if(counterTemp==30){
				id_tempture.setText("30");
				}
				if(counterTemp>=31){
					counterTemp=30;
				}
			}
			else if(currentRemote.has("json")) 
			{
				// temp and the sent key change only for 18..30. At 30 the tap reaches 31, nothing
				// is sent, and the counter is clamped back to 30.
				counterTemp++;
				
				if(counterTemp==18){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("18");
				}
				if(counterTemp==19){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("19");
				}
				if(counterTemp==20){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("20");
				}
				if(counterTemp==21){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("21");
				}
				if(counterTemp==22){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("22");
				}
				if(counterTemp==23){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("23");
				}
				if(counterTemp==24){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("24");
				}
				if(counterTemp==25){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("25");
				}
				if(counterTemp==26){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("26");
				}
				if(counterTemp==27){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("27");
				}
				if(counterTemp==28){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("28");
				}
				if(counterTemp==29){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("29");
				}
				if(counterTemp==30){
				temp = counterTemp;
				SendIRFunction(mode+temp+fan);
				id_tempture.setText("30");
				}
				if(counterTemp>=31){
					counterTemp=30;
				}
			}
			else 
			{
				
				// Always uses the "Cool Temp N" keys, whatever mode was chosen last.
				counterTemp++;
				
				if(counterTemp==18){
				SendIRFunction("Cool Temp 18");
				id_tempture.setText("18");
				}
				if(counterTemp==19){
				SendIRFunction("Cool Temp 19");
				id_tempture.setText("19");
				}
				if(counterTemp==20){
				SendIRFunction("Cool Temp 20");
				id_tempture.setText("20");
				}
				if(counterTemp==21){
				SendIRFunction("Cool Temp 21");
				id_tempture.setText("21");
				}
				if(counterTemp==22){
				SendIRFunction("Cool Temp 22");
				id_tempture.setText("22");
				}
				if(counterTemp==23){
				SendIRFunction("Cool Temp 23");
				id_tempture.setText("23");
				}
				if(counterTemp==24){
				SendIRFunction("Cool Temp 24");
				id_tempture.setText("24");
				}
				if(counterTemp==25){
				SendIRFunction("Cool Temp 25");
				id_tempture.setText("25");
				}
				if(counterTemp==26){
				SendIRFunction("Cool Temp 26");
				id_tempture.setText("26");
				}
				if(counterTemp==27){
				SendIRFunction("Cool Temp 27");
				id_tempture.setText("27");
				}
				if(counterTemp==28){
				SendIRFunction("Cool Temp 28");
				id_tempture.setText("28");
				}
				if(counterTemp==29){
				SendIRFunction("Cool Temp 29");
				id_tempture.setText("29");
				}
				if(counterTemp==30){
				SendIRFunction("Cool Temp 30");
				id_tempture.setText("30");
				}
				if(counterTemp>=31){
					counterTemp=30;
				}
				
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Has no upper clamp of its own. It relies on TempUp having kept counterTemp within range.
	 */
	public void TempDown(View arg0) 
	{
		try 
		{
			if (currentRemote != null) 
			{
				if (currentRemote.has("raw") && currentRemote.has("type")) 
				{
					// With min_temp 18 and counterTemp 18, the tap makes 17, which is at or below
					// 18, so it is set to 18 and "Temp 18" is sent again.
					counterTemp--;
					if(counterTemp <= min_temp){
					counterTemp = min_temp;
					}
					sendIRCoderaw(currentRemote.getString("Temp "+counterTemp));
					id_tempture.setText(String.valueOf(counterTemp));
				}
				else if (currentRemote.has("raw") && !currentRemote.has("type")) 
				{
					// "Temp Down" is sent before the decrement and the clamp, so it goes out even
					// at the lower limit of 18.
					SendIRFunction("Temp Down");
					counterTemp--;
					
					if(counterTemp <= 17){
						counterTemp = 18;
					}
					if(counterTemp==18){
					id_tempture.setText("18");
					}
					if(counterTemp==19){
					id_tempture.setText("19");
					}
					if(counterTemp==20){
					id_tempture.setText("20");
					}
					if(counterTemp==21){
					id_tempture.setText("21");
					}
					if(counterTemp==22){
					id_tempture.setText("22");
					}
					if(counterTemp==23){
					id_tempture.setText("23");
					}
					if(counterTemp==24){
					id_tempture.setText("24");
					}
					if(counterTemp==25){
					id_tempture.setText("25");
					}
					if(counterTemp==26){
					id_tempture.setText("26");
					}
					if(counterTemp==27){
					id_tempture.setText("27");
					}
					if(counterTemp==28){
					id_tempture.setText("28");
					}
					if(counterTemp==29){
					id_tempture.setText("29");
					}
					if(counterTemp==30){
					id_tempture.setText("30");
					}
				}
				else if (currentRemote.has("json")) 
				{
					// Clamping before the checks means a tap at 18 resends the key for 18, for
					// example "C18F1".
					counterTemp--;
					
					if(counterTemp <= 17){
						counterTemp = 18;
					}
					if(counterTemp==18){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("18");
					}
					if(counterTemp==19){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("19");
					}
					if(counterTemp==20){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("20");
					}
					if(counterTemp==21){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("21");
					}
					if(counterTemp==22){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("22");
					}
					if(counterTemp==23){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("23");
					}
					if(counterTemp==24){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("24");
					}
					if(counterTemp==25){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("25");
					}
					if(counterTemp==26){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("26");
					}
					if(counterTemp==27){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("27");
					}
					if(counterTemp==28){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("28");
					}
					if(counterTemp==29){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("29");
					}
					if(counterTemp==30){
					temp = counterTemp;
					SendIRFunction(mode+temp+fan);
					id_tempture.setText("30");
					}
				}
				else 
				{
					// At 18 the tap clamps back to 18 and resends "Cool Temp 18".
					counterTemp--;
					
					if(counterTemp <= 17){
						counterTemp = 18;
					}
					if(counterTemp==18){
					SendIRFunction("Cool Temp 18");
					id_tempture.setText("18");
					}
					if(counterTemp==19){
					SendIRFunction("Cool Temp 19");
					id_tempture.setText("19");
					}
					if(counterTemp==20){
					SendIRFunction("Cool Temp 20");
					id_tempture.setText("20");
					}
					if(counterTemp==21){
					SendIRFunction("Cool Temp 21");
					id_tempture.setText("21");
					}
					if(counterTemp==22){
					SendIRFunction("Cool Temp 22");
					id_tempture.setText("22");
					}
					if(counterTemp==23){
					SendIRFunction("Cool Temp 23");
					id_tempture.setText("23");
					}
					if(counterTemp==24){
					SendIRFunction("Cool Temp 24");
					id_tempture.setText("24");
					}
					if(counterTemp==25){
					SendIRFunction("Cool Temp 25");
					id_tempture.setText("25");
					}
					if(counterTemp==26){
					SendIRFunction("Cool Temp 26");
					id_tempture.setText("26");
					}
					if(counterTemp==27){
					SendIRFunction("Cool Temp 27");
					id_tempture.setText("27");
					}
					if(counterTemp==28){
					SendIRFunction("Cool Temp 28");
					id_tempture.setText("28");
					}
					if(counterTemp==29){
					SendIRFunction("Cool Temp 29");
					id_tempture.setText("29");
					}
					if(counterTemp==30){
					SendIRFunction("Cool Temp 30");
					id_tempture.setText("30");
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cycles the operating mode. The "raw" branch below is reached only without "type", because
	 * the first test already took "raw"+"type".
	 */
	public void Mode(View arg0) 
	{
		try 
		{
			if (currentRemote != null) 
			{
				if (currentRemote.has("raw") && currentRemote.has("type")) 
				{
					counterMode++;
					if (counterMode > modeOpt.size() - 1) 
					{
						counterMode = 0;
					}
					sendIRCoderaw(currentRemote.getString(modeOpt.get(counterMode)));
					id_mode_view.setText(modeOpt.get(counterMode));
				}
				else if (currentRemote.has("raw")) 
				{
					counterMode++;
					if (counterMode == 1 ) 
					{
						SendIRModeCool();
						id_mode_view.setText("Cool");
					}
					if (counterMode == 2 ) 
					{
						SendIRModeHeat();
						id_mode_view.setText("Heat");
					}
					if (counterMode == 3 ) 
					{
						SendIRModeAuto();
						id_mode_view.setText("Auto");
						counterMode = 0;
					}
				}
				else if (currentRemote.has("json")) 
				{
					// Two-step mode cycle. Step 1 sets "C" and step 2 sets "H", and each step
					// resends mode+temp+fan with the current temperature and fan suffix.
					counterMode++;
					if (counterMode == 1 ) 
					{
						mode = "C";
						SendIRFunction(mode+temp+fan);
						id_mode_view.setText("Cool");
					}
					if (counterMode == 2 ) 
					{
						mode = "H";
						SendIRFunction(mode+temp+fan);
						id_mode_view.setText("Heat");
						counterMode = 0;
					}
				}
				else 
				{
					// Five-step cycle: Cool, Dry, Fan, Heat, Auto. Counter value 5 sends Auto and
					// returns the counter to 0.
					counterMode++;
					if (counterMode == 1 ) 
					{
						SendIRModeCool();
						id_mode_view.setText("Cool");
					}
					if (counterMode == 2 ) 
					{
						SendIRModeDry();
						id_mode_view.setText("Dry");
					}
					if (counterMode == 3 ) 
					{
						SendIRModeFan();
						id_mode_view.setText("Fan");
					}
					if (counterMode == 4 ) 
					{
						SendIRModeHeat();
						id_mode_view.setText("Heat");
					}
					if (counterMode == 5 ) 
					{
						SendIRModeAuto();
						id_mode_view.setText("Auto");
						counterMode = 0;
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Vibrates first, so feedback happens even when parsing fails. Spaces are stripped but quotes
	 * are not. For example, "9000, 4500,560" becomes [9000, 4500, 560] and is sent at feq. A
	 * non-integer part throws NumberFormatException, which is logged, and nothing is transmitted.
	 */
	public void sendIRCoderaw(String code) 
	{
		try 
		{
			vibrator.vibrate(100L);

			String[] parts = code.replace(" ", "").split(",");
			
			int[] array = new int[parts.length];
			for (int i = 0; i < parts.length; i++)
			{
				array[i] = Integer.parseInt(parts[i]);
			}

			TransmitInfo transmitInfo = new TransmitInfo(feq, array);
			infraRed.transmit(transmitInfo);
			
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.e("Exception", String.valueOf(e.getMessage()));
		}
	}	
	
	/**
	 * Routes the on-screen back icon through onBackPressed, so the paired activity is finished as
	 * well.
	 */
	class BackClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Finishes the paired activity through its static reference, when one is set, before this
		// activity closes.
		if (BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity != null) 
			BISTMOCHETBTSTMCHT_PairedActivity.pairedActivity.finish();
			
		super.onBackPressed();
	}

	
	
	/**
	 * Callers reach this only through SendIRFunction, which has already checked that currentRemote
	 * is non-null and that the code is non-empty.
	 */
	public void sendIRCode(String code)
	{
		TransmitInfo transmitInfo = null;

		if(currentRemote.has("raw"))
		{
			try 
			{
				// Strips spaces and double quotes before splitting. For example, "\"9000\",
				// \"4500\"" becomes [9000, 4500], sent at a fixed 38000.
				String[] parts = code.replace(" ", "").replace("\"", "").split(",");

				int[] array = new int[parts.length];

				for (int i = 0; i < parts.length; i++) 
				{
					array[i] = Integer.parseInt(parts[i]);
				}

				transmitInfo = new TransmitInfo(38000, array);
				infraRed.transmit(transmitInfo);

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else 
		{
			try
			{
				// Codes that start with "0000 " are converted from the Pronto hex form into a
				// comma-separated integer string first.
				if (code.startsWith("0000 "))
					code = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(code);
				
	            String[] array = code.split(",");
	            List<String> tempary = new ArrayList<String>();
	            
	            // Copies every element except index 0, which holds the frequency. This path does
	            // not strip spaces, and Integer.parseInt rejects them, so the entries must have
	            // none. For example, "38000,342,171" gives frequency 38000 and pattern [342, 171].
	            for (int i = 0; i < array.length;i++)
	            {
	            	if (i != 0) 
	            		tempary.add(array[i]);
	            }
	            	
	            // The first number is the frequency and the rest are the pattern array
	            int frequency = Integer.parseInt(array[0]);
	            array = tempary.toArray(new String[tempary.size()]);
	            int[] pattern = new int[array.length];
	            
	            for (int i = 0; i < array.length; i++)
	                pattern[i] = Integer.parseInt(array[i]);
	        
	            // The pattern counts carrier cycles. The adapter converts it into what the
	            // detected transmitter type expects.
	            PatternConverter converter = new PatternConverter(PatternType.Cycles, frequency, pattern);
	            TransmitInfo info = patternAdapter.createTransmitInfo(converter);
	            infraRed.transmit(info);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
