package com.melvidor.remotecontrolforhaierac;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.IConsumerIrService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import standin.ConsumerIrStandIn;

/**
 * Gives the Robolectric phone an IR emitter: the stand-in answers ConsumerIrManager. Call it
 * before the app first asks for CONSUMER_IR_SERVICE.
 */
public class IrEmitter {

    /**
     * Returns the object that receives every frame the app transmits, so tests can read what each
     * key sent.
     */
    public static ConsumerIrStandIn install() {
        ConsumerIrStandIn standIn = new ConsumerIrStandIn();
        // A ConsumerIrManager obtained after this call talks to the returned object.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, standIn);
        // Without this feature flag the phone reports no IR hardware.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, true);
        return standIn;
    }
}
