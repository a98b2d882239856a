package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.IrEmitter;
import com.melvidor.remotecontrolforhaierac.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import standin.ConsumerIrStandIn;

/** The match screen, reached from home through New remote, a device type and a brand. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /** Candidate k (0-based) of a bundled match file. */
    public static JSONObject candidate(String path, int k) throws Exception {
        // Reads the whole asset into memory. It must hold a JSON array in UTF-8.
        byte[] b = RuntimeEnvironment.getApplication().getAssets().open(path).readAllBytes();
        // Element k of the array is an object whose single key is k written as a string, so
        // candidate 2 is array[2]["2"].
        return new JSONArray(new String(b, "UTF-8")).getJSONObject(k).getJSONObject(String.valueOf(k));
    }

    /** The frame a code should give: a raw list as it is at rawFreq, else cycles (or Pronto) in µs. */
    static String expect(String code, int rawFreq) {
        // A leading "0000 " word marks a Pronto code. Pronto words are hexadecimal and separated
        // by whitespace, while other codes are comma lists of decimal numbers.
        boolean pronto = code.startsWith("0000 ");
        String[] w = pronto ? code.trim().split("\\s+") : code.replace(" ", "").split(",");
        // With rawFreq set, every word is a pattern value. Otherwise Pronto skips its four header
        // words, and a comma list skips its first word, which holds the frequency.
        int from = rawFreq > 0 ? 0 : pronto ? 4 : 1;
        // For Pronto, the frequency comes from the second header word, e.g. 006D is 109, 109 *
        // 0.241246 = 26.2958, and 1000000 / 26.2958 gives 38028 Hz after truncation.
        int f = rawFreq > 0 ? rawFreq : pronto
                ? (int) (1000000 / (Integer.parseInt(w[1], 16) * 0.241246)) : Integer.parseInt(w[0]);
        int[] p = new int[w.length - from];
        for (int i = 0; i < p.length; i++) {
            int v = Integer.parseInt(w[from + i], pronto ? 16 : 10);
            // Cycles become microseconds in long arithmetic, because v * 1000000 would overflow an
            // int once v passes 2147. For example, 22 cycles at 38000 Hz give 22000000 / 38000 =
            // 578 µs. Raw values are kept as they are.
            p[i] = rawFreq > 0 ? v : (int) (v * 1000000L / f);
        }
        // Uses the same "f Hz [..]" text as last, so the two compare as strings.
        return f + " Hz " + Arrays.toString(p);
    }

    static String last(ConsumerIrStandIn ir) {
        // Takes the newest frame and throws if nothing has been sent yet.
        ConsumerIrStandIn.Frame f = ir.frames.get(ir.frames.size() - 1);
        return f.frequency + " Hz " + Arrays.toString(f.pattern);
    }

    /** Clicks, then runs the main looper until the click has started an activity (AsyncTasks run on threads). */
    static Intent startedBy(Activity a, View click) throws Exception {
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // only the click's own start is left to find.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drops earlier starts (e.g. the permission request)
        }
        click.performClick();
        // Peeks rather than takes, so the intent is still queued for the next line.
        Flow.await(5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The saved file is not plain JSON, and decrypts through Share.getRemote to the codes. */
    static void assertSaved(Activity a, String name, JSONObject codes) throws Exception {
        // Saved remotes live in the Favourites folder under the activity's files dir.
        byte[] b = Files.readAllBytes(new File(a.getFilesDir(), "Favourites/" + name).toPath());
        try {
            // If the bytes parse as JSON, the next line fails the test. A JSONException is the
            // expected outcome.
            new JSONObject(new String(b, "UTF-8"));
            fail(name + " is plain JSON");
        } catch (JSONException expected) {
        }
        // Compared as strings, so key order in the decrypted object must match the candidate's.
        assertEquals(codes.toString(), BISTMOCHETBTSTMCHT_Share.getRemote(a, name).toString());
    }

    /**
     * Each Flow.next takes the activity started from the screen before it. The path is home, bu1,
     * the type tile, the brand row (Haier for TV, Americool for AC), then txt_lets_start.
     */
    static BISTMOCHETBTSTMCHT_NewRemoteMatchActivity toMatch(boolean tv) throws Exception {
        Activity home = Flow.launch();
        home.findViewById(R.id.bu1).performClick();
        Activity types = Flow.next(home);
        types.findViewById(tv ? R.id.layouttv : R.id.layoutac).performClick();
        Activity brands = Flow.next(types);
        if (tv) {
            BISTMOCHETBTSTMCHT_SelectTVActivity b = (BISTMOCHETBTSTMCHT_SelectTVActivity) brands;
            clickRow(b.listView_tv, b.TVList.indexOf("Haier"));
        } else {
            BISTMOCHETBTSTMCHT_SelectACActivity b = (BISTMOCHETBTSTMCHT_SelectACActivity) brands;
            clickRow(b.listView_ac, b.ac_List.indexOf("Americool"));
        }
        Activity start = Flow.next(brands);
        start.findViewById(R.id.txt_lets_start).performClick();
        return (BISTMOCHETBTSTMCHT_NewRemoteMatchActivity) Flow.next(start);
    }

    static void clickRow(ListView l, int pos) {
        // Builds the row view through the adapter and passes the position as the id too.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
    }

    static void press(BISTMOCHETBTSTMCHT_NewRemoteMatchActivity m) {
        // Sends only an ACTION_DOWN touch with every time, position and meta value at 0. The test
        // relies on the screen sending on touch down, with no click needed.
        m.power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void eachPressSendsNextCandidateNoGoesOnYesSaves() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity m = toMatch(false);
        JSONObject[] c = new JSONObject[4];
        for (int k = 0; k < 4; k++) {
            // The first four AC candidates of the Americool asset.
            c[k] = candidate("font/fonts1.txt", k);
        }
        // 4 candidates with No, a wrap to the first, then the second again, answered Yes.
        for (int k = 0; k < 6; k++) {
            // The first press answers nothing; every later one first says No to the shown
            // candidate.
            if (k > 0) {
                m.layout_dailog_no.performClick();
            }
            press(m);
            // The index wraps: k = 4 expects c[0] and k = 5 expects c[1].
            JSONObject ck = c[k % 4];
            // A candidate with a "raw" key is expected as its Power Off values unchanged at 40000
            // Hz. Any other candidate has its frequency taken from the code.
            assertEquals("press " + (k + 1), expect(ck.getString("Power Off"), ck.has("raw") ? 40000 : 0), last(ir));
            // The remote number is k % 4 + 1 after a literal "0", so k = 5 shows "02".
            assertEquals("Americool Remote 0" + (k % 4 + 1) + " is working for your AC ?", m.txt_dialog.getText().toString());
            assertEquals(View.VISIBLE, m.layout_dailog.getVisibility());
        }
        assertEquals(6, ir.frames.size());
        // Six presses give a single toast in total.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());

        // Yes saves the candidate now shown, which is c[1] after the sixth press.
        Intent next = startedBy(m, m.layout_dailog_yes);
        String name = "Americool@Americool@fonts1_0.txt";
        assertSaved(m, name, c[1]);
        assertEquals(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("file"));
        Activity remote = Flow.start(next);
        remote.findViewById(R.id.id_power).performClick();
        // The AC remote sends c[1]'s Power On values unchanged at 38000 Hz.
        assertEquals(expect(c[1].getString("Power On"), 38000), last(ir));
        remote.findViewById(R.id.id_tempture_up).performClick();
        assertEquals(expect(c[1].getString("Temp Up"), 38000), last(ir));
    }

    /**
     * An enabled arrow is clickable at full alpha; a disabled one is not clickable and drawn at
     * half alpha.
     */
    static void assertArrow(View v, boolean on) {
        assertEquals(on, v.isClickable());
        assertEquals(on ? 1f : 0.5f, v.getAlpha(), 0f);
    }

    @Test
    public void arrowsPage() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity m = toMatch(false);
        // The match screen opens at the first of the four candidates, so left starts disabled.
        assertArrow(m.id_leftArrow, false);
        assertArrow(m.id_rightArrow, true);
        m.id_rightArrow.performClick();
        m.id_leftArrow.performClick();
        assertArrow(m.id_leftArrow, false);
        m.id_rightArrow.performClick();
        assertArrow(m.id_leftArrow, true); // bright again once clickable
        m.id_rightArrow.performClick();
        m.id_rightArrow.performClick();
        // Three steps right reach index 3, the last candidate, which disables right.
        assertArrow(m.id_rightArrow, false);
        m.id_leftArrow.performClick();
        assertArrow(m.id_rightArrow, true); // setAlpha(1) took the int overload: image alpha 1 of 255
        assertEquals(255, m.id_rightArrow.getImageAlpha());
        // The first click goes from 2 to 3. The second, at the last candidate, leaves the index at
        // 3, so the press sends candidate 3.
        m.id_rightArrow.performClick();
        m.id_rightArrow.performClick();
        press(m);
        assertEquals(expect(candidate("font/fonts1.txt", 3).getString("Power Off"), 0), last(ir));
        assertEquals("Americool Remote 04 is working for your AC ?", m.txt_dialog.getText().toString());
    }

    @Test
    public void tvPowerSendsPower() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity m = toMatch(true);
        press(m);
        // TV candidates come from ob/objects3.txt, whose power key is lower case.
        assertEquals(expect(candidate("ob/objects3.txt", 0).getString("power"), 0), last(ir));
        assertEquals("Haier Remote 01 is working for your TV ?", m.txt_dialog.getText().toString());
    }

    @Test
    public void withoutEmitterWarnsAndSendsNothing() throws Exception {
        // Turned off before the flow, so the match screen finds no IR service when it opens.
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
        BISTMOCHETBTSTMCHT_NewRemoteMatchActivity m = toMatch(false);
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Device Not Supported", d.getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(m);
        // The press only logs under the InfraRed tag, with no frame to check.
        assertTrue(ShadowLog.getLogsForTag("InfraRed").stream()
                .anyMatch(l -> l.msg.contains("nothing sent")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler runs on the main looper, so the looper is idled before checking
        // that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.isFinishing());
    }
}
