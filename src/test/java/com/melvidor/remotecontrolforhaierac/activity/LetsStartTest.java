/*
 * Checks the Let's start screen, reached from the TV brand list or opened directly for a
 * downloaded remote. With an emitter installed, it counts the candidates in the remote file and
 * passes the extras on to the match screen. Without an emitter it shows a Device Not Supported
 * alert, and its OK button finishes the screen. A remote read from storage needs both the unzipped
 * file and the downloaded zip, and the app restarts from the splash screen when either is gone.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.IrEmitter;
import com.melvidor.remotecontrolforhaierac.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Let's start screen, from a brand click (bundled data) or for a downloaded remote. */
@RunWith(RobolectricTestRunner.class)
public class LetsStartTest {
    Application app = RuntimeEnvironment.getApplication();

    /** TV, Haier: its bundled match file ob/objects3.txt holds 2 candidates. */
    Activity haierTv() throws Exception {
        Activity types = Flow.start(new Intent(app, BISTMOCHETBTSTMCHT_SelecActivity.class));
        types.findViewById(R.id.layouttv).performClick();
        Activity tv = Flow.next(types);
        ListView list = tv.findViewById(R.id.listviewTVBrand);
        int at = 0;
        while (!"Haier".equals(list.getAdapter().getItem(at))) at++;
        list.performItemClick(null, at, 0);
        return Flow.next(tv);
    }

    static String found(Activity a) {
        return ((TextView) a.findViewById(R.id.txt0)).getText().toString();
    }

    @Test
    public void countsCandidatesAndGoesOnToMatch() throws Exception {
        IrEmitter.install();
        Activity start = haierTv();
        assertEquals("We found 2 remotes for your Haier TV", found(start));
        // With an emitter present, no warning dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start.findViewById(R.id.txt_lets_start).performClick();
        Intent i = shadowOf(start).getNextStartedActivity();
        assertEquals(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity.class.getName(), i.getComponent().getClassName());
        // The brand list passed data "data"; the match screen receives "fromassets", with the
        // other extras unchanged.
        assertEquals(Arrays.asList("objects3.txt", "ob/", "Haier", "TV", "fromassets"), Arrays.asList(i.getStringExtra("remote"),
                i.getStringExtra("folder"), i.getStringExtra("remote_name"), i.getStringExtra("type"), i.getStringExtra("data")));
    }

    @Test
    public void withoutEmitterWarnsAndOkCloses() throws Exception {
        // IrEmitter.install is not called here, so the warning appears as the screen opens.
        Activity start = haierTv();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Not Supported", shadowOf(d).getTitle().toString());
        assertFalse(start.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the finish that OK triggers takes effect before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    /** A downloaded remote (no "data" extra) is read from storage; the app restarts when its files go. */
    @Test
    public void storageRemoteRestartsAppWhenItsFilesAreGone() throws Exception {
        IrEmitter.install();
        File dir = app.getExternalFilesDir(null);
        File remote = new File(dir, "Remotes/Unzip/font/fonts40.txt"), zip = new File(dir, "Remotes/ac.zip");
        remote.getParentFile().mkdirs();
        Intent intent = new Intent(app, BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class).putExtra("remote_name", "Kelon")
                .putExtra("folder", "font/").putExtra("type", "AC").putExtra("remote", "fonts40.txt");
        // Three rounds: nothing deleted, the unzipped remote deleted, then the zip deleted; both
        // files are rewritten first, so each round starts from the same state.
        for (File gone : new File[]{null, remote, zip}) {
            // Three candidates in the array give the count of 3 below.
            Files.write(remote.toPath(), "[{\"0\":{}},{\"1\":{}},{\"2\":{}}]".getBytes());
            // Two bytes are enough for the zip file to be present.
            Files.write(zip.toPath(), new byte[]{'P', 'K'});
            if (gone != null) gone.delete();
            Activity start = Flow.start(intent);
            Intent restart = shadowOf(start).getNextStartedActivity();
            if (gone == null) {
                assertEquals("We found 3 remotes for your Kelon AC", found(start));
                assertNull(restart);
                assertFalse(start.isFinishing());
            } else {
                // Either missing file sends the app back to the splash home screen and finishes
                // Let's start.
                assertEquals(BISTMOCHETBTSTMCHT_SplashHomeActivity.class.getName(), restart.getComponent().getClassName());
                assertTrue(start.isFinishing());
            }
        }
    }
}
