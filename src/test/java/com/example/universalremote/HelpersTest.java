/*
 * Checks small app helpers under Robolectric: the home screen inflates with its bu1 view, TinyDB
 * stores a list of SaveRemoteModel under one key and gives it back in order with its fields,
 * SharedPrefs returns "" and 0 before anything is saved and the saved values after, and
 * showInterstitial on the Facebook handler reaches showadmobint once the main looper runs. Every
 * test makes its own objects from the one application context.
 */
package com.example.universalremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.melvidor.remotecontrolforhaierac.R;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_Facebook_Handler;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * TinyDB and SharedPrefs are both built on this context, so a second TinyDB made on it reads
     * what the first one wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityShowsTheHomeLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.bu1));
    }

    @Test
    public void tinyDbKeepsSavedRemotesInOrder() {
        // The key is empty at the start, so the two models written below are the only ones read
        // back.
        assertTrue(new TinyDB(app).getAdListObject_SaveModel("saved").isEmpty());
        ArrayList<SaveRemoteModel> list = new ArrayList<>();
        for (String name : new String[] {"Acson", "Haier"}) {
            SaveRemoteModel model = new SaveRemoteModel();
            model.setMain_name(name);
            model.setFilename(name + "@Bedroom@fonts2_1.txt");
            model.setCatagory_name("AC");
            list.add(model);
        }
        new TinyDB(app).putAdListObject("saved", list);
        // A new TinyDB instance does the reading, so the checks cover what was stored and not
        // state kept in the writer.
        ArrayList<SaveRemoteModel> read = new TinyDB(app).getAdListObject_SaveModel("saved");
        assertEquals(2, read.size());
        assertEquals("Haier", read.get(1).getMain_name());
        assertEquals("Haier@Bedroom@fonts2_1.txt", read.get(1).getFilename());
        assertEquals("AC", read.get(0).getCatagory_name());
    }

    @Test
    public void sharedPrefsDefaults() {
        assertEquals("", SharedPrefs.getString(app, "SelectACActivity_data"));
        assertEquals(0, SharedPrefs.getInt(app, SharedPrefs.MORE_APP_INDEX));
        SharedPrefs.save(app, "SelectACActivity_data", "Acson");
        SharedPrefs.save(app, SharedPrefs.MORE_APP_INDEX, 3);
        // The "none" fallback is passed, but the saved "Acson" is what comes back, so the default
        // is used only when the key is absent.
        assertEquals("Acson", SharedPrefs.getString(app, "SelectACActivity_data", "none"));
        assertEquals(3, SharedPrefs.getInt(app, SharedPrefs.MORE_APP_INDEX));
    }

    @Test
    public void showInterstitialRunsShowadmobint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] shown = {false};
        // The anonymous subclass records the call in a one-element array because a captured local
        // must be effectively final.
        new BISTMOCHETBTSTMCHT_Facebook_Handler(activity) {
            @Override
            public void showadmobint() {
                shown[0] = true;
            }
        }.showInterstitial();
        // The assertion comes after the main looper has run all its tasks, so work that
        // showInterstitial posts there has already run.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(shown[0]);
    }
}
