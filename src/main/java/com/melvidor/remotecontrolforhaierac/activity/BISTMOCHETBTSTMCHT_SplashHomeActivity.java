/*
 * Home screen that goes full screen, keeps the display on, and links each tappable view to one
 * action. The actions are sharing a text invite with the package's store link, opening the store
 * page in the market app or falling back to the web page, opening the link held in R.string.more,
 * showing the privacy screen, opening the settings screen, or opening one of two remote screens.
 * Before opening a remote screen it sets the static flag BISTMOCHETBTSTMCHT_Share.remote.
 * setLayout runs last and sizes the icons in proportion to the display.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvidor.remotecontrolforhaierac.R;

public class BISTMOCHETBTSTMCHT_SplashHomeActivity extends Activity {
    /**
     * All six image views are looked up in onCreate before setLayout reads them, so they must
     * exist in the layout or setLayout fails.
     */
    ImageView imageButton1, imageButton2, more, rate, share, privacy;
    Button button3, button4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bistmochetbtstmcht_activity_main);
        // The screen-on and fullscreen flags apply only while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageButton1 = (ImageView) findViewById(R.id.bu1);
        imageButton2 = (ImageView) findViewById(R.id.bu2);
        more = (ImageView) findViewById(R.id.imageView1);
        rate = (ImageView) findViewById(R.id.imageView2);
        share = (ImageView) findViewById(R.id.imageView3);
        privacy = (ImageView) findViewById(R.id.imageView4);

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text joins the app name from resources with the running package name, so it
                // stays correct if the package id changes.
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "Try this awesome application "
                                        + BISTMOCHETBTSTMCHT_SplashHomeActivity.this.getResources().getString(R.string.app_name)
                                        + " .click the link to download now http://play.google.com/store/apps/details?id="
                                        + BISTMOCHETBTSTMCHT_SplashHomeActivity.this.getPackageName());
                sendIntent.setType("text/plain");

                // The chooser is shown every time, even when the user has a default share target.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a store app, the web page for the same package opens, as from button4.
                Uri uri = Uri.parse("market://details?id="
                        + BISTMOCHETBTSTMCHT_SplashHomeActivity.this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target URL comes only from R.string.more, parsed as given.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(BISTMOCHETBTSTMCHT_SplashHomeActivity.this.getResources().getString(R.string.more)));
                startActivity(i);
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(),
                        BISTMOCHETBTSTMCHT_Privacy_Policy.class);
                startActivity(i);
            }
        });

        button3 =  findViewById(R.id.bu3);
        button4 =  findViewById(R.id.bu4);

        imageButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(BISTMOCHETBTSTMCHT_SplashHomeActivity.this,
                        BISTMOCHETBTSTMCHT_SelecActivity.class));
                // startActivity only queues the launch, so this flag is already false when the
                // selection screen is created.
                BISTMOCHETBTSTMCHT_Share.remote = false;
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(BISTMOCHETBTSTMCHT_SplashHomeActivity.this,
                        BISTMOCHETBTSTMCHT_MainActivity.class));
                // The same order as above, but the flag is true for the main remote screen.
                BISTMOCHETBTSTMCHT_Share.remote = true;
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BISTMOCHETBTSTMCHT_SplashHomeActivity.this,
                        BISTMOCHETBTSTMCHT_SettingActivity.class));
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same fallback as the rate icon: the market URI is tried first and the web page
                // opens if no app can handle it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });
        // This must come after every findViewById call because it sets layout params on those
        // views.
        setLayout();
    }

    void setLayout() {
        // Sizes scale with screen size, and multiplying before dividing keeps integer precision.
        // For a 720×1280 screen the width is 227·720/1080 = 151 and the height is 182·1280/1920 =
        // 121.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(227 * getResources().getDisplayMetrics().widthPixels / 1080, 182 * getResources().getDisplayMetrics().heightPixels / 1920);
        param.gravity = Gravity.CENTER;
        share.setLayoutParams(param);
        more.setLayoutParams(param);
        rate.setLayoutParams(param);
        privacy.setLayoutParams(param);

        // A new params object is needed because the four icons still hold the first one, and
        // changing that object would resize them too. At 720×1280 this gives 600·720/1080 = 400 by
        // 119·1280/1920 = 79.
        param = new LinearLayout.LayoutParams(600 * getResources().getDisplayMetrics().widthPixels / 1080, 119 * getResources().getDisplayMetrics().heightPixels / 1920);
        imageButton1.setLayoutParams(param);
        imageButton2.setLayoutParams(param);
    }
}
