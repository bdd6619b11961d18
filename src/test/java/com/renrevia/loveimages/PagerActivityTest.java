/*
 * Robolectric tests that drive PagerActivity through its buttons and touch events, then read the
 * result from the pager, the shadows of the platform services, toasts, started intents and the
 * log. Each test builds a fresh activity with open or openAt and checks one behaviour: moving
 * between pages, setting the wallpaper, saving, sharing, the ad link, toggling the controls and
 * placing the ads.
 */
package com.renrevia.loveimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.ads.AdView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the view tree exists and is
     * attached before the test looks up views.
     */
    private PagerActivity open(Intent intent) {
        return Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
    }

    /**
     * Builds the intent the same way MainActivity does, with the page index in the "position"
     * extra.
     */
    private PagerActivity openAt(int position) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PagerActivity.class)
                .putExtra("position", position));
    }

    private static int page(PagerActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void tappedGridCellOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity calls setContentView(grid), so the grid is the only child of the content
        // frame.
        GridView grid = (GridView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Runs the grid's click listener as a tap on cell 3 would, passing position 3 and id 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("position", -1));
        // The started intent opens the pager at page 3, and an intent with no extra falls back to
        // page 0.
        assertEquals(3, page(open(started)));
        assertEquals(0, page(open(new Intent(main, PagerActivity.class))));
    }

    @Test
    public void nextAndPrevMoveOnePageAndClampAtTheEnds() {
        // button3 moves forward and button4 moves back: back on page 0 stays at 0, two forwards
        // reach 2, and one back gives 1.
        PagerActivity activity = openAt(0);
        activity.findViewById(R.id.button4).performClick();
        assertEquals(0, page(activity));
        activity.findViewById(R.id.button3).performClick();
        activity.findViewById(R.id.button3).performClick();
        assertEquals(2, page(activity));
        activity.findViewById(R.id.button4).performClick();
        assertEquals(1, page(activity));

        // Page 99 is the last of the 100 pages, so forward leaves it at 99.
        PagerActivity last = openAt(99);
        last.findViewById(R.id.button3).performClick();
        assertEquals(99, page(last));
    }

    @Test
    public void setWallpaperSendsTheScreenSizedPicture() {
        // The paused executor holds the background work, so the progress dialog can be checked as
        // still showing before the work runs.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        PagerActivity activity = openAt(4);
        activity.findViewById(R.id.button1).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // runAll runs the background work, and idling the main looper then runs the results queued
        // for the UI thread, which hide the dialog and show the toast.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // The wallpaper must be scaled to the display: its width and height are checked against
        // the screen's pixel metrics.
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        assertFalse(progress.isShowing());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesThePageAsPngAndScansIt() {
        // Page 5 is the drawable nailsix, so the save should write Pictures/Love
        // Images/nailsix.png, decodable as an image, and hand its absolute path to the media
        // scanner, as SingleMediaScanner does.
        PagerActivity activity = openAt(5);
        activity.findViewById(R.id.btn_save).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Love Images/nailsix.png");
        assertTrue(BitmapFactory.decodeFile(saved.getPath()) != null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveShowsTheFailureWhenTheFolderIsAFile() throws Exception {
        // A plain file named "Love Images" takes the folder's name, so the folder can't be made
        // and the save has to fail: the toast must name the file and must not say "Image Saved".
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "Love Images").createNewFile());
        PagerActivity activity = openAt(5);
        activity.findViewById(R.id.btn_save).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("nailsix.png"));
        assertFalse(ShadowToast.showedToast("Image Saved"));
    }

    @Test
    public void shareOffersTheCurrentPicture() {
        PagerActivity activity = openAt(5);
        activity.findViewById(R.id.btn_share).performClick();

        // Share goes through a chooser that wraps an ACTION_SEND of type image/png, whose stream
        // is the page's android.resource URI built from the drawable id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("android.resource://com.renrevia.loveimages/" + R.drawable.nailsix),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Hello, Love image", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adTextOpensItsAddress() {
        PagerActivity activity = openAt(0);
        activity.findViewById(R.id.txtAd).performClick();

        // Tapping the ad text starts an ACTION_VIEW intent whose data is the ad's address.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.google.com"), view.getData());
    }

    /**
     * Sends a DOWN and then, 50 ms later, an UP at the same point (10, 10), then moves the main
     * looper's clock past the double-tap timeout plus 100 ms, so any single-tap handling that
     * waits out the double-tap window has run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    @Test
    public void singleTapTogglesTheControls() {
        PagerActivity activity = openAt(0);
        // A first tap hides these four controls but leaves btn_save visible, and a second tap
        // shows all four again.
        int[] controls = { R.id.button3, R.id.button4, R.id.button1, R.id.r1 };
        tap(activity.findViewById(R.id.pager));
        for (int id : controls) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_save).getVisibility());

        tap(activity.findViewById(R.id.pager));
        for (int id : controls) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bannerIsPlacedAndInterstitialShownOnLoad() {
        PagerActivity activity = openAt(0);
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner_container);
        // The first child of the banner container must be the AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // InterstitialAd.loadAd posts onAdLoaded to the main looper and show() calls
        // onInterstitialDisplayed directly; both log lines under the "PagerActivity" tag show that
        // the load callback ran and that the ad was then shown.
        String logged = ShadowLog.getLogsForTag("PagerActivity").toString();
        assertTrue(logged.contains("Interstitial ad is loaded and ready to be displayed!"));
        assertTrue(logged.contains("Interstitial ad displayed."));
    }
}
