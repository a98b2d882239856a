/*
 * Displays only what its layout holds: there is no state and no input handling, and closing it is
 * left to the back button.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melvidor.remotecontrolforhaierac.R;

/**
 * Shows the privacy policy text.
 */
public class BISTMOCHETBTSTMCHT_Privacy_Policy extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistmochetbtstmcht_activity_privacy_policy);
    }
}
