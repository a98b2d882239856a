/*
 * Activity that only inflates one layout in onCreate and holds no other behaviour or state.
 */
package com.example.universalremote;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvidor.remotecontrolforhaierac.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistmochetbtstmcht_activity_main);
    }

}
