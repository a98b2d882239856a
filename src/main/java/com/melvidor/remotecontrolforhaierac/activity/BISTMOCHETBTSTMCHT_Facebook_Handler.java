/*
 * Defers interstitial display to the main thread: showInterstitial posts displayAd with a 1 ms
 * delay, and that Runnable then calls showadmobint.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BISTMOCHETBTSTMCHT_Facebook_Handler {
    public boolean fbbannerloaded = true;
    Context ctx;
    String intrestialid;
    String banerid;
    Activity activity;
    /**
     * Bound to the main looper, so displayAd runs on the UI thread whichever thread calls
     * showInterstitial.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BISTMOCHETBTSTMCHT_Facebook_Handler(String intrestialfbid, Context context, Activity activity) {
        ctx = context;
        intrestialid = intrestialfbid;
        this.activity = activity;

    }

    /**
     * Sets only the activity; ctx and intrestialid stay null with this constructor.
     */
    public BISTMOCHETBTSTMCHT_Facebook_Handler(Activity activity) {
        this.activity = activity;

    }

    public void loadrequestIntrestial(Context ctx) {

    }

    public void showInterstitial() {

        mHandler.postDelayed(displayAd, 1);


    }

    public  void showadmobint() {

    }

    private Runnable displayAd = new Runnable() {
        @Override
        public void run() {
            showadmobint();
        }
    };


}
