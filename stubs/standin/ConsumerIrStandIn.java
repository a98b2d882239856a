// A stand-in for the phone's IR emitter (the consumer IR system service), which these machines lack.
package standin;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reports an emitter for carriers of 30-60 kHz to ConsumerIrManager, and records and prints every
 * frame it is handed. Register it as the CONSUMER_IR_SERVICE binder (and turn on the consumer IR
 * feature) before the app first asks for that service.
 */
public class ConsumerIrStandIn extends IConsumerIrService.Stub {

    /** A transmitted frame: carrier in Hz and the on/off pattern in microseconds. */
    public static class Frame {
        public final int frequency;
        public final int[] pattern;

        Frame(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }

        @Override
        public String toString() {
            return frequency + " Hz " + Arrays.toString(pattern);
        }
    }

    public final List<Frame> frames = Collections.synchronizedList(new ArrayList<Frame>());

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        // Unlike the platform service, no TRANSMIT_IR permission or pattern check is made before
        // recording.
        Frame frame = new Frame(carrierFrequency, pattern.clone());
        frames.add(frame);
        System.out.println("IR emitter: " + frame);
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[] {30000, 60000};
    }
}
