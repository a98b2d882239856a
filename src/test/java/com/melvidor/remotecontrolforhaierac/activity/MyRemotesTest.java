/*
 * Tests the My remotes list by writing two remotes straight into Favourites through
 * PairedActivity.writeToFile, then relaunching home and opening the list. It checks the item
 * count, the stored form of a file, and that tapping a row opens the AC remote, which sends its
 * Power On frame. It then checks that a long press with Yes deletes just that remote's file.
 * Finally, delete all with Yes empties the folder and shows the empty state. Rows are found by the
 * device name they display.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.assertSaved;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.candidate;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.expect;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.IrEmitter;
import com.melvidor.remotecontrolforhaierac.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ConsumerIrStandIn;

/** My remotes lists, opens and deletes saved remotes, and they survive a new home screen. */
@RunWith(RobolectricTestRunner.class)
public class MyRemotesTest {

    /**
     * Idles the main looper first so the RecyclerView has laid out its rows. Only rows attached as
     * children are searched.
     */
    static View row(BISTMOCHETBTSTMCHT_MainActivity m, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = m.listSavedRemote;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The name must match rc_name's text exactly. The returned rc_row is the view that
            // takes the clicks.
            if (((TextView) row.findViewById(R.id.rc_name)).getText().toString().equals(name)) {
                return row.findViewById(R.id.rc_row);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Accepts the latest dialog, then idles the looper so its handler has run before the test
     * checks files.
     */
    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOpensAndDeletesSavedRemotes() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        Activity home = Flow.launch();
        File dir = new File(home.getFilesDir(), "Favourites");
        JSONObject ac = candidate("font/fonts1.txt", 3);
        // Names take the form brand@device@asset_index, and the list shows the middle part, Hall
        // or Den.
        String acName = "Americool@Hall@fonts1_3.txt", tvName = "Haier@Den@objects3_1.txt";
        // Called on an activity that is never started, with the folder and the target file.
        new BISTMOCHETBTSTMCHT_PairedActivity().writeToFile(ac.toString(), dir, new File(dir, acName));
        new BISTMOCHETBTSTMCHT_PairedActivity().writeToFile(candidate("ob/objects3.txt", 1).toString(), dir, new File(dir, tvName));

        home = Flow.launch(); // the home screen is created again, the key text stays
        home.findViewById(R.id.bu2).performClick();
        BISTMOCHETBTSTMCHT_MainActivity main = (BISTMOCHETBTSTMCHT_MainActivity) Flow.next(home);
        assertEquals(2, main.listSavedRemote.getAdapter().getItemCount());
        assertSaved(main, acName, ac);
        row(main, "Hall").performClick();
        // A row click starts the remote directly, so the intent is taken without waiting.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(acName, open.getStringExtra("file"));
        Flow.start(open).findViewById(R.id.id_power).performClick();
        // This candidate's Power On has its frequency in the code itself, hence rawFreq 0.
        assertEquals(expect(ac.getString("Power On"), 0), last(ir));

        row(main, "Den").performLongClick();
        yes();
        assertFalse(new File(dir, tvName).exists());
        assertTrue(new File(dir, acName).exists());
        assertEquals(1, main.listSavedRemote.getAdapter().getItemCount());
        // Throws unless the Hall row is still listed.
        row(main, "Hall");

        main.del.performClick();
        yes();
        // The delete-all toast comes later, so the test waits for it.
        Flow.await(5000, () -> ShadowToast.shownToastCount() > 0);
        assertEquals("All Remote Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // The folder itself must remain, only emptied. Were it gone, list() would give null here.
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, main.no_remote.getVisibility());
        assertEquals(View.GONE, main.del.getVisibility());
    }
}
