/*
 * Starts the app the way the device would, through the manifest's launch intent. It then checks
 * the application class, the launcher activity and the 100-cell grid, and writes a screenshot of
 * the start screen.
 */
package com.renrevia.loveimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity as the device would, and writes what the
 * screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheThumbnailGrid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The application object must be Main_Ads, so the application class named in the manifest
        // is the one in use.
        assertTrue(app instanceof Main_Ads);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MainActivity.class, launcher);
        assertEquals(100, new ImageAdapter(activity).mThumbIds.length);
        // The grid shows one cell for each of the adapter's 100 thumbnail ids.
        assertEquals(100, grid.getCount());
        assertTrue(grid.getChildAt(0) instanceof ImageView);

        // NATIVE graphics mode makes draw() produce real pixels, and setup() has already laid out
        // the decor view, so it has a non-zero size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the start screen: " + file);
    }
}
