package com.example.universalremote.cunsumerIR;

import java.util.ArrayList;
import java.util.List;

/**
 * One infrared frame built from a protocol command: its carrier frequency in Hz and its
 * alternating mark/space pattern counted in carrier cycles, starting with a mark.
 */
public class IrCommand {

    public final int frequency;
    public final int[] pattern;

    IrCommand(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    private static int cycles(double microseconds, int frequency) {
        // Rounds to the nearest cycle; for example, 562.5 µs at 38000 Hz is 21.375 cycles, giving
        // 21.
        return (int) Math.round(microseconds * frequency / 1_000_000);
    }

    /**
     * Builds a frame from Manchester half-bits of one time unit each. Equal neighbours merge into
     * one entry; a leading space cannot be sent and a trailing one carries nothing, so both go.
     */
    private static IrCommand fromHalfBits(int frequency, double unitMicroseconds, List<Boolean> marks,
                                          List<Integer> units) {
        List<Integer> runs = new ArrayList<>();
        for (int i = 0; i < marks.size(); i++) {
            // Runs alternate from a mark, so an even count means the next new run is a mark.
            boolean nextIsMark = runs.size() % 2 == 0;
            // Skipping spaces until the first mark keeps entry 0 a mark.
            if (runs.isEmpty() && !marks.get(i)) {
                continue;
            }
            if (marks.get(i) == nextIsMark) {
                runs.add(units.get(i));
            } else {
                // This half-bit has the same level as the last run, so that run grows instead of a
                // new entry opening.
                runs.set(runs.size() - 1, runs.get(runs.size() - 1) + units.get(i));
            }
        }
        // An even count ends on a space, so dropping it leaves an odd length ending on a mark.
        if (runs.size() % 2 == 0) {
            runs.remove(runs.size() - 1);
        }
        int[] pattern = new int[runs.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = cycles(runs.get(i) * unitMicroseconds, frequency);
        }
        return new IrCommand(frequency, pattern);
    }

    public static class NEC {

        /**
         * code is the frame's bits in the order sent, from bit 0 up: address, inverted (or
         * extended) address, command, inverted command, each byte least significant bit first.
         */
        public static IrCommand buildNEC(int bits, int code) {
            int frequency = 38000;
            int mark = cycles(562.5, frequency);
            // The short entry is 21 cycles and the long one is 1687.5 µs, or 64.125 cycles, giving
            // 64.
            int one = cycles(1687.5, frequency);
            // This is the leader pair, one mark/space pair per bit, and a closing mark; 32 bits
            // give 67 entries.
            int[] pattern = new int[2 + bits * 2 + 1];
            // The leader is 342 cycles of mark, then 171 of space.
            pattern[0] = cycles(9000, frequency);
            pattern[1] = cycles(4500, frequency);
            // Java takes a shift count mod 32, so for bits over 32 the code's bits repeat.
            for (int i = 0; i < bits; i++) {
                pattern[2 + i * 2] = mark;
                // A 1 gets the long space and a 0 the short one; every mark is short.
                pattern[3 + i * 2] = ((code >>> i) & 1) == 1 ? one : mark;
            }
            pattern[pattern.length - 1] = mark;
            return new IrCommand(frequency, pattern);
        }
    }

    public static class RC5 {

        /**
         * code's low 11 bits are the 5 address bits (10-6) and 6 command bits (5-0), sent most
         * significant first after the two start bits and a toggle bit of 0. A 1 is space then mark.
         */
        public static IrCommand buildRC5(int freq, int code) {
            List<Boolean> marks = new ArrayList<>();
            List<Integer> units = new ArrayList<>();
            // Bits 13 and 12 are the start bits and bit 11 is the toggle; for example, code 0x005
            // gives frame 0x3005.
            int frame = (1 << 13) | (1 << 12) | (code & 0x7FF);
            // The 14 bits, most significant first, give 28 half-bits of one unit each.
            for (int i = 13; i >= 0; i--) {
                boolean bit = ((frame >> i) & 1) == 1;
                marks.add(!bit);
                units.add(1);
                marks.add(bit);
                units.add(1);
            }
            // The first start bit opens with a space half-bit, which fromHalfBits drops.
            return fromHalfBits(freq, 889, marks, units);
        }
    }

    public static class RC6 {

        /**
         * Mode 0: code's low 16 bits are the 8 address bits (15-8) and 8 command bits (7-0), sent
         * most significant first after the leader, start bit 1, mode 000 and a double-width
         * trailer (toggle) bit of 0. A 1 is mark then space.
         */
        public static IrCommand buildRC6(int freq, int code) {
            List<Boolean> marks = new ArrayList<>();
            List<Integer> units = new ArrayList<>();
            // The leader is a 6-unit mark, then a 2-unit space: 2664 µs and 888 µs.
            marks.add(true);
            units.add(6);
            marks.add(false);
            units.add(2);
            // Bit 20 is the start bit, bits 19-17 the mode and bit 16 the trailer; for example,
            // code 0x10C gives 0x10010C.
            int frame = (1 << 20) | (code & 0xFFFF);
            for (int i = 20; i >= 0; i--) {
                boolean bit = ((frame >> i) & 1) == 1;
                // Only the trailer bit's half-bits are two units wide.
                int width = i == 16 ? 2 : 1;
                marks.add(bit);
                units.add(width);
                marks.add(!bit);
                units.add(width);
            }
            // When bit 0 is 1 the frame ends on a space half-bit, which fromHalfBits drops.
            return fromHalfBits(freq, 444, marks, units);
        }
    }
}
