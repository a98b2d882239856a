package com.melvidor.remotecontrolforhaierac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Walks the app as a user would: from the manifest's launcher, on through the screens each
 * screen starts.
 */
public final class Flow {

    /** The activity that the manifest names as launcher, created and shown. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the manifest, as the home screen would.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity that the given one started last, created and shown with its intent. */
    public static Activity next(Activity from) throws Exception {
        // Each started intent is handed out once; a second call looks at another one or gets null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /** Runs the main looper until done holds; fails after timeoutMillis. */
    public static void await(long timeoutMillis, BooleanSupplier done) throws InterruptedException {
        // done is checked before each idle, so a condition already true returns at once; otherwise
        // this polls every 20 ms.
        for (long end = System.currentTimeMillis() + timeoutMillis; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; setup takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
