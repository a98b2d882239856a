/*
 * rate, share, more and privacy each take the tapped View, the signature Android needs for
 * handlers named in a layout's onClick attribute. Each one starts a single activity and keeps no
 * state.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melvidor.remotecontrolforhaierac.R;

/**
 * Settings: the app's own links, built as the home screen builds them.
 */
public class BISTMOCHETBTSTMCHT_SettingActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistmochetbtstmcht_activity_setting);
    }

    public void rate(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void share(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getString(R.string.app_name)
                + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        // createChooser lets the user pick any app that takes plain text.
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    public void more(View v) {
        // The target URI comes from the more string resource; unlike rate, no fallback is tried if
        // nothing can open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more))));
    }

    public void privacy(View v) {
        startActivity(new Intent(this, BISTMOCHETBTSTMCHT_Privacy_Policy.class));
    }
}
