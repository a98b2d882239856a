package com.melvidor.remotecontrolforhaierac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.universalremote.cunsumerIR.IrCommand;
import com.example.universalremote.obd.infrared.InfraRed;
import com.example.universalremote.obd.infrared.patterns.PatternAdapter;
import com.example.universalremote.obd.infrared.patterns.PatternConverter;
import com.example.universalremote.obd.infrared.patterns.PatternType;
import com.example.universalremote.obd.infrared.transmit.TransmitInfo;
import com.example.universalremote.obd.infrared.transmit.TransmitterType;
import com.melvidor.remotecontrolforhaierac.activity.BISTMOCHETBTSTMCHT_Share;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import standin.ConsumerIrStandIn;

/**
 * IR building and sending. Expected frames come from the protocols' published timings,
 * written as strings of one-unit levels ('m' carrier on, 's' off).
 */
@RunWith(RobolectricTestRunner.class)
public class IrCommandTest {

    /**
     * NEC: 9 ms mark, 4.5 ms space, 32 bits LSB first (562.5 µs mark, then 562.5 µs space for 0
     * or 1687.5 µs for 1), stop mark.
     */
    static double[] nec(int code) {
        // 16 mark and 8 space units of 562.5 µs make 9000 and 4500 µs.
        StringBuilder b = new StringBuilder("mmmmmmmmmmmmmmmmssssssss");
        for (int i = 0; i < 32; i++) {
            // "msss" is 562.5 µs on and 1687.5 µs off.
            b.append(((code >>> i) & 1) == 1 ? "msss" : "ms");
        }
        // Two leader runs, 64 bit runs and the stop mark make 67 runs, as checked below.
        return durations(b.append('m'), 562.5);
    }

    /**
     * RC5: start bits 1 1, toggle 0, then code's 5 address and 6 command bits, MSB first;
     * Manchester halves of 889 µs, a 1 is space then mark.
     */
    static double[] rc5(int code) {
        StringBuilder b = new StringBuilder();
        // 0b110 above the 11 code bits gives start 1, start 1, toggle 0: a 14-bit frame, read from
        // bit 13.
        int frame = 0b110 << 11 | code;
        for (int i = 13; i >= 0; i--) {
            b.append(((frame >> i) & 1) == 1 ? "sm" : "ms");
        }
        // Equal neighbouring halves merge into 1778 µs runs; the first start bit's space is
        // trimmed.
        return durations(b, 889);
    }

    /**
     * RC6 mode 0: leader 6t mark and 2t space, start bit 1, mode 000, trailer bit 0 of 2t halves,
     * then code's 8 address and 8 command bits, MSB first; t = 444.4 µs, a 1 is mark then space.
     */
    static double[] rc6(int code) {
        // "ms" is start bit 1, each "sm" a mode 0, and "ssmm" the double-length trailer 0.
        StringBuilder b = new StringBuilder("mmmmmmss" + "ms" + "smsmsm" + "ssmm");
        for (int i = 15; i >= 0; i--) {
            b.append(((code >> i) & 1) == 1 ? "ms" : "sm");
        }
        // 1000000 / 2250 = 444.4 µs.
        return durations(b, 1000000 / 2250.0);
    }

    /** Runs of equal levels, from the first mark to the last mark, in microseconds. */
    static double[] durations(CharSequence levels, double unit) {
        // Spaces before the first and after the last mark are cut, so each list starts and ends
        // with a mark.
        Matcher m = Pattern.compile("m+|s+").matcher(levels.toString().replaceAll("^s+|s+$", ""));
        List<Double> runs = new ArrayList<>();
        while (m.find()) {
            runs.add(m.group().length() * unit);
        }
        return runs.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The pattern, in carrier cycles at frequency, lasts what the microseconds say, within a cycle. */
    static void assertCycles(double[] micros, int frequency, IrCommand command) {
        assertEquals(frequency, command.frequency);
        assertEquals(Arrays.toString(command.pattern), micros.length, command.pattern.length);
        for (int i = 0; i < micros.length; i++) {
            // Cycles = µs × frequency / 1e6; for example, 9000 µs at 38 kHz is 342 cycles. One
            // cycle of slack is allowed.
            assertEquals("entry " + i, micros[i] * frequency / 1e6, command.pattern[i], 1);
        }
    }

    @Test
    public void necFrame() {
        // address 0x04, ~0x04, command 0x08, ~0x08, sent from bit 0 up
        int code = 0x04 | 0xFB << 8 | 0x08 << 16 | 0xF7 << 24;
        double[] expected = nec(code);
        assertEquals(67, expected.length);
        assertCycles(expected, 38000, IrCommand.NEC.buildNEC(32, code));
    }

    @Test
    public void rc5Frame() {
        assertCycles(rc5(5 << 6 | 53), 36000, IrCommand.RC5.buildRC5(36000, 5 << 6 | 53));
        assertCycles(rc5(0), 36000, IrCommand.RC5.buildRC5(36000, 0));
    }

    @Test
    public void rc6Frame() {
        assertCycles(rc6(0x040C), 36000, IrCommand.RC6.buildRC6(36000, 0x040C));
        assertCycles(rc6(0xFFFF), 36000, IrCommand.RC6.buildRC6(36000, 0xFFFF));
    }

    @Test
    public void cyclesBecomeMicrosecondsForTheEmitter() {
        TransmitInfo info = new PatternAdapter(TransmitterType.ConsumerIr).createTransmitInfo(
                new PatternConverter(PatternType.Cycles, 38000, new int[] {342, 171, 21, 64}));
        assertEquals(38000, info.frequency);
        // 21 cycles at 38 kHz is 21 / 0.038 = 552.6 µs.
        double[] micros = {9000, 4500, 21 / 0.038, 64 / 0.038};
        assertEquals(micros.length, info.pattern.length);
        for (int i = 0; i < micros.length; i++) {
            assertEquals(micros[i], info.pattern[i], 1);
        }
    }

    @Test
    public void prontoGivesFrequencyAndCycles() {
        String[] out = BISTMOCHETBTSTMCHT_Share.convertProntoHexStringToIntString(
                "0000 006D 0002 0000 0156 00AB 0015 0041").split(",");
        // carrier = 1 / (0x6D * 0.241246 µs)
        assertEquals(1e6 / (0x6D * 0.241246), Integer.parseInt(out[0]), 1);
        // Bursts pass through as cycles: 0x41 is 65.
        assertEquals(Arrays.asList("342", "171", "21", "65"), Arrays.asList(out).subList(1, out.length));
    }

    @Test
    public void noEmitterSendsNothing() {
        // an emitter that an earlier test registered outlives its test
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
        InfraRed infraRed = new InfraRed(RuntimeEnvironment.getApplication());
        TransmitterType type = infraRed.detect();
        assertEquals(TransmitterType.None, type);
        infraRed.createTransmitter(type);
        infraRed.start();
        // The emitter appears only after the transmitter was made for None, which keeps it sending
        // nothing.
        ConsumerIrStandIn ir = IrEmitter.install();
        infraRed.transmit(new TransmitInfo(38000, new int[] {9000, 4500, 560}));
        infraRed.stop();
        assertTrue(ir.frames.isEmpty());
    }
}
