/*
 * Launches the app's starting screen under Robolectric with native graphics on a 360 by 640 dp
 * xhdpi screen. An emitter is installed first, so the start screens find one. The test prints
 * every visible text on the launched screen, draws its window into a bitmap and saves that as a
 * PNG.
 */
package com.melvidor.remotecontrolforhaierac;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on the Robolectric host: gives the phone an IR emitter, launches the activity
 * that the manifest names as launcher, prints the texts on its screen and writes the screen to
 * target/start-screen.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        IrEmitter.install();
        Application app = RuntimeEnvironment.getApplication();
        // Flow.launch runs the launcher activity through setup, so it is created, resumed and
        // visible before it is read.
        Activity activity = Flow.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getSimpleName() + "; texts on its screen:");
        printTexts(screen);

        // At xhdpi, 2 pixels per dp, the 360 by 640 dp screen comes to 720 by 1280 pixels.
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the decor view at the exact display size gives every view its
        // bounds before draw; a view with no bounds draws nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module folder,
        // so the file lands in its target folder.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks depth first and prints each TextView whose own visibility is VISIBLE, Buttons
     * included; since only a view's own flag is tested, children of a hidden group are still
     * visited.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
