/*
 * Drives each remote screen under Robolectric with IrEmitter installed, and compares what
 * ConsumerIrStandIn records with the codes the screen was opened on. open writes a candidate's
 * codes into the Favourites folder and starts the screen with extras that name that file. key
 * finds a button by its tag, and sends clears the recorded frames, clicks once and checks that
 * exactly one frame came out. Expected frames come either from meaning, which turns a stored code
 * string into a carrier plus microsecond durations, or from frame, which puts a carrier in front
 * of a protocol's durations. IrEmitter.install must run before the screen starts, so each test
 * calls it first.
 */
package com.melvidor.remotecontrolforhaierac;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.universalremote.Splashscreen;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_AVREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_DVDREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_PROREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_PairedActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_STBREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_SelecActivity;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_TVREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.MatchTest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ConsumerIrStandIn;

/**
 * The remote screens: a saved remote is opened as My remotes opens it, and each key sends
 * the code stored under its tag to the IR emitter.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {

    /**
     * Reads a bundled asset whole as UTF-8 text; the stream is closed even when reading fails.
     */
    static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Saves candidate k to Favourites, encrypted as the match and name screens save it, and opens
     * the screen with the extras that My remotes gives it.
     */
    static Activity open(Class<? extends Activity> screen, String folder, String remote, int k) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = "Brand@Living room@" + remote.replace(".txt", "") + "_" + k + ".txt";
        File dir = new File(app.getFilesDir(), "Favourites");
        // Creates Favourites if it is absent and does nothing when it exists, so several opens in
        // one test are fine.
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), BISTMOCHETBTSTMCHT_PairedActivity.encodeFile(
                BISTMOCHETBTSTMCHT_PairedActivity.generateKey(Splashscreen.text),
                MatchTest.candidate(folder + remote, k).toString().getBytes(StandardCharsets.UTF_8)));
        // The "file" extra names the file written above, and "index" repeats k.
        return Flow.start(new Intent(app, screen).putExtra("index", k).putExtra("remote", remote)
                .putExtra("remote_name", "Brand").putExtra("Company", "Living room").putExtra("main", "Brand")
                .putExtra("folder", folder).putExtra("file", name));
    }

    static View key(Activity screen, String tag) {
        // Searches the screen's own window for the view tagged with the JSON key; views in dialog
        // windows are not reached. A missing tag gives null, and the click in sends then fails
        // with a NullPointerException.
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** What a stored code means: {carrier Hz, on/off µs...}; "freq,cycles..." or Pronto hex. */
    static double[] meaning(String code) {
        // A Pronto code begins with the word 0000 and is split on whitespace; any other code is
        // comma separated with the carrier in Hz first.
        boolean pronto = code.startsWith("0000 ");
        String[] w = code.trim().split(pronto ? "\\s+" : ",");
        // Both branches give the carrier period in µs: "38000,..." gives 1e6/38000 ≈ 26.32, and a
        // Pronto second word 006D (109) gives 109 × 0.241246 ≈ 26.30.
        double period = pronto ? Integer.parseInt(w[1], 16) * 0.241246 : 1e6 / Integer.parseInt(w[0]);
        // Durations start after the carrier word, or after the first four Pronto words.
        int first = pronto ? 4 : 1;
        double[] frame = new double[w.length - first + 1];
        // Slot 0 holds the carrier recomputed from the period, for example 1e6/26.30 ≈ 38023 Hz
        // for 006D.
        frame[0] = 1e6 / period;
        for (int i = first; i < w.length; i++) {
            // Each count is in carrier cycles, so it is multiplied by the period: 342 cycles at
            // 38000 Hz is 9000 µs, and 171 cycles is 4500 µs.
            frame[i - first + 1] = Integer.parseInt(w[i], pronto ? 16 : 10) * period;
        }
        return frame;
    }

    /**
     * Builds the expected frame for protocol codes: the carrier in slot 0, then the given on/off
     * durations, in the same layout that meaning returns.
     */
    static double[] frame(int frequency, double[] micros) {
        double[] frame = new double[micros.length + 1];
        frame[0] = frequency;
        System.arraycopy(micros, 0, frame, 1, micros.length);
        return frame;
    }

    /** Clicking view sends exactly this frame, each duration within tolerance µs. */
    static void sends(ConsumerIrStandIn ir, View view, double[] frame, double tolerance) {
        // Frames left over from earlier clicks are dropped, so the count below sees only this
        // click.
        ir.frames.clear();
        view.performClick();
        assertEquals("frames sent", 1, ir.frames.size());
        ConsumerIrStandIn.Frame sent = ir.frames.get(0);
        // The carrier must match within 1 Hz; for the length and duration checks, the sent frame's
        // toString is the failure message.
        assertEquals(frame[0], sent.frequency, 1);
        assertEquals(sent.toString(), frame.length - 1, sent.pattern.length);
        for (int i = 0; i < sent.pattern.length; i++) {
            assertEquals(sent.toString(), frame[i + 1], sent.pattern[i], tolerance);
        }
    }

    /** Opens the screen on candidate k and checks that each of its keys sends its code. */
    static Activity pressAll(ConsumerIrStandIn ir, Class<? extends Activity> screen, String folder,
                             String remote, int k) throws Exception {
        // The candidate's JSON keys are the button tags, so every stored key must have a view with
        // that tag on the screen.
        JSONObject codes = MatchTest.candidate(folder + remote, k);
        Activity activity = open(screen, folder, remote, k);
        for (Iterator<String> it = codes.keys(); it.hasNext(); ) {
            String tag = it.next();
            if (!tag.startsWith("mode_")) { // the AV receiver's modes have one button, below
                sends(ir, key(activity, tag), meaning(codes.getString(tag)), 2);
            }
        }
        return activity;
    }

    /**
     * The TV uses candidate 0 of ob/objects3.txt; the DVD, camera and projector screens below use
     * candidate 1 of their files.
     */
    @Test
    public void tvSendsEachKey() throws Exception {
        pressAll(IrEmitter.install(), BISTMOCHETBTSTMCHT_TVREMOTEActivity.class, "ob/", "objects3.txt", 0);
    }

    @Test
    public void dvdSendsEachKey() throws Exception {
        pressAll(IrEmitter.install(), BISTMOCHETBTSTMCHT_DVDREMOTEActivity.class, "cust/", "customs9.txt", 1);
    }

    @Test
    public void cameraSendsEachKey() throws Exception {
        pressAll(IrEmitter.install(), BISTMOCHETBTSTMCHT_CAMERAREMOTEActivity.class, "controls/", "controls1.txt", 1);
    }

    @Test
    public void projectorSendsEachKey() throws Exception {
        pressAll(IrEmitter.install(), BISTMOCHETBTSTMCHT_PROREMOTEActivity.class, "proj/", "proj4.txt", 1);
    }

    @Test
    public void avSendsEachKeyAndModeCycles() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        Activity av = pressAll(ir, BISTMOCHETBTSTMCHT_AVREMOTEActivity.class, "ani/", "animations1.txt", 0);
        JSONObject codes = MatchTest.candidate("ani/animations1.txt", 0);
        ArrayList<View> found = new ArrayList<>();
        // The mode button is found by its text, not by a tag; found.get(0) takes the first match.
        av.getWindow().getDecorView().findViewsWithText(found, av.getString(R.string.mode), View.FIND_VIEWS_WITH_TEXT);
        // The one mode button steps through four modes, one per click, and wraps, so the fifth
        // click sends DSP again.
        for (String mode : new String[] {"mode_DSP", "mode_PRO", "mode_SELECT", "mode_SURROUND", "mode_DSP"}) {
            sends(ir, found.get(0), meaning(codes.getString(mode)), 2);
        }
    }

    @Test
    public void stbSendsNecRc5AndCycleCodesAndExtraKeys() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        Class<BISTMOCHETBTSTMCHT_STBREMOTEActivity> stb = BISTMOCHETBTSTMCHT_STBREMOTEActivity.class;
        // Candidate 0 of sounds1.txt holds NEC command numbers, candidate 1 RC5 numbers with their
        // own "freq", and candidate 2 stored code strings read through meaning.
        JSONObject nec = MatchTest.candidate("sngmp/sounds1.txt", 0);
        Activity screen = open(stb, "sngmp/", "sounds1.txt", 0);
        // protocol frames: each duration within one carrier period
        sends(ir, key(screen, "mute"), frame(38000, IrCommandTest.nec(nec.getInt("mute"))), 27);
        // its "exit" is empty: the exit key sends "back" instead
        sends(ir, key(screen, "exit"), frame(38000, IrCommandTest.nec(nec.getInt("back"))), 27);
        screen.findViewById(R.id.id_extra).performClick();
        // The extra button opens a dialog whose grid lists four extra keys; position 2 is yellow,
        // and its txt_name view is clicked.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        View yellow = grid.getAdapter().getView(2, null, grid).findViewById(R.id.txt_name);
        sends(ir, yellow, frame(38000, IrCommandTest.nec(nec.getInt("yellow"))), 27);

        JSONObject rc5 = MatchTest.candidate("sngmp/sounds1.txt", 1);
        screen = open(stb, "sngmp/", "sounds1.txt", 1);
        // RC5 is sent on the candidate's "freq" carrier, not 38000, with 28 µs tolerance.
        sends(ir, key(screen, "mute"), frame(rc5.getInt("freq"), IrCommandTest.rc5(rc5.getInt("mute"))), 28);

        screen = open(stb, "sngmp/", "sounds1.txt", 2);
        sends(ir, key(screen, "mute"), meaning(MatchTest.candidate("sngmp/sounds1.txt", 2).getString("mute")), 2);
    }

    /** A remote whose file is gone: its keys send nothing, and the screen stays. */
    @Test
    public void unloadedRemoteKeysSendNothing() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        // Only the "file" extra is given, naming a Favourites file that is never written, so
        // neither screen has codes to load.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), BISTMOCHETBTSTMCHT_AVREMOTEActivity.class)
                .putExtra("file", "Brand@Gone@animations1_0.txt");
        Activity av = Flow.start(gone);
        ArrayList<View> found = new ArrayList<>();
        av.getWindow().getDecorView().findViewsWithText(found, av.getString(R.string.mode), View.FIND_VIEWS_WITH_TEXT);
        // Clicking the AV mode button with nothing loaded must not send.
        found.get(0).performClick();
        Activity stb = Flow.start(gone.setClass(av, BISTMOCHETBTSTMCHT_STBREMOTEActivity.class));
        stb.findViewById(R.id.id_extra).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // The STB extra grid is empty, and across both screens no frame was recorded.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, ir.frames.size());
    }

    @Test
    public void haierStbFromTheShortcutSendsRc6() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        Activity select = Flow.start(
                new Intent(RuntimeEnvironment.getApplication(), BISTMOCHETBTSTMCHT_SelecActivity.class));
        // The tata button on the device type screen opens the Haier STB directly; its codes come
        // from the bundled asset fonts7.txt, read here to build the expected RC6 frame.
        select.findViewById(R.id.tata).performClick();
        Activity haier = Flow.next(select);
        JSONObject codes = new JSONObject(asset("fonts7.txt"));
        sends(ir, key(haier, "mute"), frame(codes.getInt("freq"), IrCommandTest.rc6(codes.getInt("mute"))), 28);
    }
}
