/*
 * Tests PairedActivity by starting it from an explicit intent. The extras name the asset
 * fonts1.txt in font/, candidate index 2, type AC and brand Americool. An empty device name is
 * refused with a toast, and not even the Favourites folder is created. With Bedroom entered, the
 * candidate is saved under a name built from brand, device name and asset index, and the AC remote
 * opened from it sends that candidate's Power On frame.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.assertSaved;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.candidate;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.expect;
import static com.melvidor.remotecontrolforhaierac.activity.MatchTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.IrEmitter;
import com.melvidor.remotecontrolforhaierac.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ConsumerIrStandIn;

/** Naming and saving a remote (nothing in the app starts this screen, so by its intent). */
@RunWith(RobolectricTestRunner.class)
public class PairedTest {

    @Test
    public void emptyNameRefusedThenSavesAndOpensRemote() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        Flow.launch().findViewById(R.id.bu1).performClick(); // a new remote, as from home
        // The devicename extra is empty, so the name typed in the field is what counts. index 2
        // selects the candidate saved below.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BISTMOCHETBTSTMCHT_PairedActivity.class)
                .putExtra("remote", "fonts1.txt").putExtra("folder", "font/").putExtra("index", 2)
                .putExtra("type", "AC").putExtra("remote_name", "Americool").putExtra("devicename", "")
                .putExtra("data", "fromassets");
        BISTMOCHETBTSTMCHT_PairedActivity p = (BISTMOCHETBTSTMCHT_PairedActivity) Flow.start(in);
        p.pair_data.performClick();
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        // A refused save must leave no trace, not even the folder.
        assertFalse(new File(p.getFilesDir(), "Favourites").exists());

        p.ed_device_name.setText("Bedroom");
        // startedBy first drops the starts left over from home's click, then waits for the save to
        // start the remote.
        Intent next = MatchTest.startedBy(p, p.pair_data);
        // The name is brand, typed device name, and the asset's base name with the index, e.g.
        // fonts1 and 2 give fonts1_2.
        String name = "Americool@Bedroom@fonts1_2.txt";
        JSONObject c = candidate("font/fonts1.txt", 2);
        assertSaved(p, name, c);
        assertEquals(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("file"));
        Activity remote = Flow.start(next);
        remote.findViewById(R.id.id_power).performClick();
        // The remote reads the saved file, so this checks the saved codes are the ones sent.
        assertEquals(expect(c.getString("Power On"), 0), last(ir));
    }
}
