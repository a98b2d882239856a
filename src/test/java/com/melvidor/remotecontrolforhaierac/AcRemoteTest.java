/*
 * Opens the AC remote screen on each candidate k of font/fonts1.txt, taps its keys, and compares
 * every frame the emitter receives with the frame that the file's own code for the expected key
 * means. It also checks the temperature text, the mode and fan texts and the power image. frame
 * builds the expected frame from a candidate's codes. Each test installs a new emitter before it
 * opens screens.
 */
package com.melvidor.remotecontrolforhaierac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_ACREMOTEActivity;
import com.melvidor.remotecontrolforhaierac.activity.MatchTest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ConsumerIrStandIn;

/**
 * The AC remote screen on each of the four kinds of remote file in font/fonts1.txt, and the
 * arrows' direction and the temperature's text.
 */
@RunWith(RobolectricTestRunner.class)
public class AcRemoteTest {

    /**
     * What each press sends, from power on (26, Cool, Fan Medium): up, down, mode (key, text),
     * fan (key, text), swing.
     */
    static final String[][] KINDS = {
            {"raw and type", "Temp 27", "Temp 26", "Heat", "Heat", "Fan High", "Fan High", "swing up"},
            {"raw", "Temp Up", "Temp Down", "Heat", "Heat", "Fan Low", "Fan Low", "Swing Off"},
            {"json", "C27F1", "C26F1", "H26F1", "Heat", "H26F1", "Fan Low", "Swing 1"},
            {"names", "Cool Temp 27", "Cool Temp 26", "Dry", "Dry", "Fan Low", "Fan Low", "Swing 1"},
    };

    /**
     * The frame a key's code means. Raw lists are microseconds, sent at 38 kHz, or at 40 kHz for
     * the raw-and-type file's settings; other files hold frequency-first or Pronto codes.
     */
    static double[] frame(JSONObject codes, String key) throws Exception {
        String code = codes.getString(key);
        // Only files with a "raw" key hold microsecond lists; any other code goes to
        // RemoteScreensTest.meaning.
        if (!codes.has("raw")) {
            return RemoteScreensTest.meaning(code);
        }
        double[] micros = Arrays.stream(code.split(",")).mapToDouble(Double::parseDouble).toArray();
        // In the raw-and-type file, "Temp 27" is expected at 40000 Hz and "Power On" at 38000 Hz;
        // in the raw file every key is at 38000 Hz.
        boolean setting = codes.has("type") && !key.startsWith("Power");
        return RemoteScreensTest.frame(setting ? 40000 : 38000, micros);
    }

    static int image(ImageView view) {
        // The resource id the drawable was created from, so it can be compared with R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachKindOfRemoteFile() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        for (int k = 0; k < KINDS.length; k++) {
            String[] kind = KINDS[k];
            JSONObject codes = MatchTest.candidate("font/fonts1.txt", k);
            Activity ac = RemoteScreensTest.open(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class, "font/", "fonts1.txt", k);
            ImageView power = ac.findViewById(R.id.id_power);
            TextView temperature = ac.findViewById(R.id.id_tempture);
            View up = ac.findViewById(R.id.id_tempture_up);
            View down = ac.findViewById(R.id.id_tempture_down);

            // Clears frames from the kind before, so the empty check that follows sees only this
            // kind's press.
            ir.frames.clear();
            up.performClick();
            assertTrue(kind[0] + ": keys wait for power", ir.frames.isEmpty());
            assertEquals("Off", temperature.getText().toString());

            RemoteScreensTest.sends(ir, power, frame(codes, "Power On"), 2);
            assertEquals(R.drawable.power_on, image(power));
            assertEquals("26", temperature.getText().toString());

            // Up from 26 sends the key in column 1, for example C27F1 in the json file, and shows
            // 27.
            RemoteScreensTest.sends(ir, up, frame(codes, kind[1]), 2);
            assertEquals(kind[0] + ": up raises", "27", temperature.getText().toString());
            RemoteScreensTest.sends(ir, down, frame(codes, kind[2]), 2);
            assertEquals(kind[0] + ": down lowers", "26", temperature.getText().toString());

            // For the json file the mode key sent is H26F1 while the text shows "Heat", which is
            // why key and text are kept as separate columns.
            RemoteScreensTest.sends(ir, ac.findViewById(R.id.id_mode), frame(codes, kind[3]), 2);
            assertEquals(kind[4], ((TextView) ac.findViewById(R.id.id_mode_view)).getText().toString());
            RemoteScreensTest.sends(ir, ac.findViewById(R.id.id_speed), frame(codes, kind[5]), 2);
            assertEquals(kind[6], ((TextView) ac.findViewById(R.id.id_speed_view)).getText().toString());
            RemoteScreensTest.sends(ir, ac.findViewById(R.id.id_swing), frame(codes, kind[7]), 2);

            RemoteScreensTest.sends(ir, power, frame(codes, "Power Off"), 2);
            assertEquals(R.drawable.power_off, image(power));
            assertEquals("Off", temperature.getText().toString());
        }
    }

    /**
     * Each power on starts again at the 26 shown, and a screen opened again starts
     * off, so its first tap turns the unit on.
     */
    @Test
    public void powerOnStartsAfresh() throws Exception {
        // Trace: on (26), up (27), off, on again; the value is 26 once more, so Heat mode then
        // sends H26F1 and up sends H27F1.
        ConsumerIrStandIn ir = IrEmitter.install();
        JSONObject codes = MatchTest.candidate("font/fonts1.txt", 2);
        Activity ac = RemoteScreensTest.open(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class, "font/", "fonts1.txt", 2);
        View power = ac.findViewById(R.id.id_power);
        View up = ac.findViewById(R.id.id_tempture_up);
        power.performClick();
        up.performClick();
        power.performClick();
        power.performClick();
        RemoteScreensTest.sends(ir, ac.findViewById(R.id.id_mode), frame(codes, "H26F1"), 2);
        RemoteScreensTest.sends(ir, up, frame(codes, "H27F1"), 2);
        assertEquals("27", ((TextView) ac.findViewById(R.id.id_tempture)).getText().toString());

        // A screen opened again starts off, so its first power tap sends Power On and shows 26.
        ac = RemoteScreensTest.open(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class, "font/", "fonts1.txt", 2);
        RemoteScreensTest.sends(ir, ac.findViewById(R.id.id_power), frame(codes, "Power On"), 2);
        assertEquals("26", ((TextView) ac.findViewById(R.id.id_tempture)).getText().toString());
    }

    @Test
    public void rawAndTypeTemperatureKeepsToTheFilesLimits() throws Exception {
        ConsumerIrStandIn ir = IrEmitter.install();
        JSONObject codes = MatchTest.candidate("font/fonts1.txt", 0);
        Activity ac = RemoteScreensTest.open(BISTMOCHETBTSTMCHT_ACREMOTEActivity.class, "font/", "fonts1.txt", 0);
        TextView temperature = ac.findViewById(R.id.id_tempture);
        ac.findViewById(R.id.id_power).performClick();
        String[] limits = {"max Temp", "min Temp"};
        int[] arrows = {R.id.id_tempture_up, R.id.id_tempture_down};
        // Each arrow gets twenty presses, which reach the file's limit if it lies fewer than
        // twenty steps away; the next press must then send "Temp " plus that limit and leave the
        // limit on show. The down arrow starts from the maximum left by the up loop.
        for (int a = 0; a < 2; a++) {
            View arrow = ac.findViewById(arrows[a]);
            for (int i = 0; i < 20; i++) {
                arrow.performClick();
            }
            RemoteScreensTest.sends(ir, arrow, frame(codes, "Temp " + codes.getInt(limits[a])), 0);
            assertEquals(codes.getString(limits[a]), temperature.getText().toString());
        }
    }
}
