/*
 * Starts the app's first screen before each test and checks where each home and settings button
 * leads. Most checks read the intent a click started rather than following it, and Flow.next opens
 * the next screen where that screen itself is inspected. texts gathers every TextView's text on a
 * screen, so the privacy page can be checked for its heading.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's buttons and links, and the settings screen's links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Activity home;
    String market;

    @Before
    public void launch() throws Exception {
        home = Flow.launch();
        // The store link that each rate button is expected to open for this package.
        market = "market://details?id=" + home.getPackageName();
    }

    Intent click(Activity a, View v) {
        v.performClick();
        // Returns null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    Intent click(int id) {
        return click(home, home.findViewById(id));
    }

    static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    static String texts(View v) {
        // Depth first: a TextView's own text, one per line, then each child's text; views without
        // text add nothing.
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        assertTrue(home instanceof BISTMOCHETBTSTMCHT_SplashHomeActivity);
        // The shared remote flag is set first, so each click is seen to change it: bu1 clears it
        // and bu2 sets it.
        BISTMOCHETBTSTMCHT_Share.remote = true;
        assertEquals(BISTMOCHETBTSTMCHT_SelecActivity.class.getName(), screen(click(R.id.bu1)));
        assertFalse(BISTMOCHETBTSTMCHT_Share.remote);
        assertEquals(BISTMOCHETBTSTMCHT_MainActivity.class.getName(), screen(click(R.id.bu2)));
        assertTrue(BISTMOCHETBTSTMCHT_Share.remote);
        home.findViewById(R.id.bu3).performClick();
        assertTrue(Flow.next(home) instanceof BISTMOCHETBTSTMCHT_SettingActivity);
        home.findViewById(R.id.imageView4).performClick();
        Activity privacy = Flow.next(home);
        assertTrue(privacy instanceof BISTMOCHETBTSTMCHT_Privacy_Policy);
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("Privacy Policy"));
    }

    @Test
    public void linksAndShare() {
        Intent more = click(R.id.imageView1);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(home.getString(R.string.more), more.getDataString());
        assertEquals(market, click(R.id.imageView2).getDataString());
        assertEquals(market, click(R.id.bu4).getDataString());
        Intent chooser = click(R.id.imageView3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps a plain-text send whose text contains the app name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
    }

    /** A phone with a browser and no store app: both rate buttons fall back to the store's web page. */
    @Test
    public void rateFallsBackToWebWithoutStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web store URL resolves, to a browser; checkActivities makes Robolectric refuse
        // to start intents that nothing resolves, so the market intent fails and both buttons fall
        // back.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(web.getData(), click(R.id.bu4).getData());
        assertEquals(web.getData(), click(R.id.imageView2).getData());
    }

    @Test
    public void settingsLinks() throws Exception {
        home.findViewById(R.id.bu3).performClick();
        Activity s = Flow.next(home);
        // The children of the settings layout's root are read by position: 0 rate, 1 share, 2 more
        // apps, 3 privacy policy; reordering that layout breaks this test.
        ViewGroup g = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(market, click(s, g.getChildAt(0)).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(s, g.getChildAt(1)).getAction());
        assertEquals(home.getString(R.string.more), click(s, g.getChildAt(2)).getDataString());
        assertEquals(BISTMOCHETBTSTMCHT_Privacy_Policy.class.getName(), screen(click(s, g.getChildAt(3))));
    }
}
