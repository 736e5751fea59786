/*
 * Drives DemonstrationActivity under Robolectric with data from HanziDataProvider. Media lasts 200
 * ms of the looper's clock, and AppTime.runUntil advances real time and the looper together while
 * the views animate. Tracing tests open the tracing dialog, convert each stroke's grid points to a
 * centre line and send it as touch events, then read the ScoreView. Private state is read by
 * reflection through AppTime.field.
 */
package com.dralatro.depict;

import static com.dralatro.depict.AppTime.field;
import static com.dralatro.depict.AppTime.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dralatro.depict.data.DictData;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.ui.DemonstrationActivity;
import com.dralatro.depict.ui.DepictDialog;
import com.dralatro.depict.widget.HanziDemonstrationView;
import com.dralatro.depict.widget.HanziDepictView;
import com.dralatro.depict.widget.ScoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.HanziDataProvider;

/**
 * The character demonstration screen and a character looked up from the character-data
 * app (the stand-in provider), its sound played, its strokes drawn and its tracing scored.
 */
@RunWith(RobolectricTestRunner.class)
public class HanziDemonstrationTest {

    /**
     * A new controller is built for each test in setUp and closed in tearDown.
     */
    private ActivityController<DemonstrationActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The provider must be registered before the activity is built, since the lookup in setUp
        // reads from it.
        HanziDataProvider.register();
        // every sound plays for 0.2 s of the looper's clock
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() takes the activity through create, start and resume before the wait below.
        controller = Robolectric.buildActivity(DemonstrationActivity.class).setup();
        // after a second the screen looks up 呵 (hē) and shows it
        runUntil("呵 looked up", () -> package_().getHanziInfo() != null);
    }

    @After
    public void tearDown() {
        controller.close();
    }

    private HanziPackage package_() {
        return field(controller.get(), "mHanziPackage");
    }

    @Test
    public void showsTheCharacterWithItsSoundThenItsStrokes() throws Exception {
        assertEquals("呵", package_().getHanziInfo().word);
        assertEquals("hē", package_().getHanziInfo().phonetic);
        // 呵 has eight strokes, which the tracing tests walk one by one.
        assertEquals(8, package_().getStrokes().length);
        HanziDemonstrationView group = controller.get().findViewById(R.id.hanzi);
        // The 200 ms media time has not yet passed on the looper, so the sound is still playing
        // here.
        assertTrue("its sound plays first", group.mHanziSound.isPlaying());
        runUntil("the strokes drawn", group::isStrokeFinished);

        HanziDemonstrationView demon = controller.get().findViewById(R.id.hanzi_demon);
        // reset brings the demonstration view to STATE_IDLE, and set restarts it in STATE_PLAYING
        // with its sound.
        controller.get().findViewById(R.id.reset).performClick();
        assertEquals(HanziDemonstrationView.STATE_IDLE, (int) demon.getState());
        controller.get().findViewById(R.id.set).performClick();
        assertEquals(HanziDemonstrationView.STATE_PLAYING, (int) demon.getState());
        assertTrue(demon.mHanziSound.isPlaying());
    }

    @Test
    public void tracingAlongTheStrokesScoresFull() throws Exception {
        HanziDepictView view = openTracing();
        StrokeInfo[] strokes = package_().getStrokes();
        for (int i = 0; i < strokes.length; i++) {
            // Each stroke is written only after the view has moved on to it, because trace waits
            // for mStepCount to equal the index.
            trace(view, i, centreLine(strokes[i]));
        }
        assertEquals(100, scoreShown());
    }

    @Test
    public void aStrokeOutOfOrderIsRefusedAndAStrayOneScoresNothing() throws Exception {
        HanziDepictView view = openTracing();
        StrokeInfo[] strokes = package_().getStrokes();
        List<Point> first = centreLine(strokes[0]);

        // Same points in reverse order: the stroke drawn from end to start.
        List<Point> backwards = new ArrayList<>(first);
        Collections.reverse(backwards);
        trace(view, 0, backwards);
        assertFalse("not taken", (boolean) field(view, "misForbidTouch"));
        assertEquals("still the first stroke", 0, (int) field(view, "mStepCount"));

        // starts and ends on the stroke, strays far from it on the way
        List<Point> stray = new ArrayList<>(first);
        // Shifts the middle half of the points 40 grid units right. For a line of 20 points, k
        // runs from 5 to 14, so the first and last five points stay on the stroke.
        for (int k = stray.size() / 4; k < stray.size() * 3 / 4; k++) {
            stray.set(k, new Point(stray.get(k).x + 40, stray.get(k).y));
        }
        trace(view, 0, stray);
        for (int i = 1; i < strokes.length; i++) {
            trace(view, i, centreLine(strokes[i]));
        }
        // 87 matches 7 × 100 / 8 = 87.5 with the fraction dropped.
        assertEquals("7 of 8 strokes", 87, scoreShown());
    }

    /** A package that finds its word list already built still notices when that list changes. */
    @Test
    public void aCurrentWordListIsStillWatchedForChanges() throws Exception {
        DemonstrationActivity activity = controller.get();
        boolean[] built = new boolean[1];
        // The callback sets built[0] to the ok result, so the wait below ends only when the build
        // reports success.
        package_().dataCheck(activity, ok -> built[0] = ok);
        runUntil("the word list built", () -> built[0]);
        HanziPackage again = new HanziPackage(activity);
        // A second HanziPackage finds the list already built, so dataCheck returns false.
        assertFalse("already current", again.dataCheck(activity, null));
        // Nothing has changed yet, so the activity must keep running.
        again.checkDataChange(activity);
        assertFalse(activity.isFinishing());
        // the list emptied, as a change of its table does
        ((DictData) field(again, "dictData")).updataTable();
        // After the table update, the same check finishes the activity.
        again.checkDataChange(activity);
        assertTrue("asks for a restart", activity.isFinishing());
    }

    private HanziDepictView openTracing() throws InterruptedException {
        controller.get().findViewById(R.id.depict).performClick();
        // Waits for three things in turn: the latest dialog is a DepictDialog, its first child in
        // the tracing area is a HanziDepictView, and that view's mState is no longer 11.
        runUntil("the tracing dialog", () -> ShadowDialog.getLatestDialog() instanceof DepictDialog
                && tracingArea().getChildAt(0) instanceof HanziDepictView
                && (int) field(tracingArea().getChildAt(0), "mState") != 11);
        return (HanziDepictView) tracingArea().getChildAt(0);
    }

    private ViewGroup tracingArea() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.hanzi);
    }

    private int scoreShown() throws InterruptedException {
        // When tracing ends, a ScoreView takes the place of the tracing view as child 0.
        runUntil("the score", () -> tracingArea().getChildAt(0) instanceof ScoreView);
        return field(tracingArea().getChildAt(0), "mScore");
    }

    /** The middle of each cross-section of the stroke, on the writing grid. */
    private static List<Point> centreLine(StrokeInfo stroke) {
        // Stroke points are grouped into runs in which each point is within 1 of the previous one
        // in both x and y. Each run is replaced by the midpoint of its first and last points.
        List<Point> line = new ArrayList<>();
        Point start = stroke.points[0];
        Point last = start;
        for (Point p : stroke.points) {
            // Example: after (10,5), (11,5), (12,5), the point (10,6) is 2 away in x. So the run
            // gives ((10+12)/2, (5+5)/2) = (11,5), and a new run starts at (10,6).
            if (Math.abs(p.x - last.x) > 1 || Math.abs(p.y - last.y) > 1) {
                line.add(new Point((start.x + last.x) / 2, (start.y + last.y) / 2));
                start = p;
            }
            last = p;
        }
        // The last run has no jump after it, so it is added once the loop ends.
        line.add(new Point((start.x + last.x) / 2, (start.y + last.y) / 2));
        return line;
    }

    /** Writes one stroke with a finger once the view waits for stroke {@code index}. */
    private static void trace(HanziDepictView view, int index, List<Point> grid) throws InterruptedException {
        // Both conditions matter: mStepCount picks the stroke, and misForbidTouch is true while
        // the view is not taking touches.
        runUntil("stroke " + index + " to write", () -> (int) field(view, "mStepCount") == index
                && !(boolean) field(view, "misForbidTouch"));
        int offsetX = field(view, "mOffsetX");
        int offsetY = field(view, "mOffsetY");
        // Grid points become view coordinates as offset + grid × scale. For example, an offset of
        // 20, a scale of 2.5 and a grid x of 40 give 120.
        float scale = field(view, "mScale");
        // All events of one stroke share this down time, and each event is 1 ms later than the one
        // before.
        long down = SystemClock.uptimeMillis();
        for (int k = 0; k < grid.size(); k++) {
            // The first point is ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE. A
            // one-point list sends only ACTION_DOWN, because the first test wins.
            int action = k == 0 ? MotionEvent.ACTION_DOWN
                    : k == grid.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + k, action,
                    offsetX + grid.get(k).x * scale, offsetY + grid.get(k).y * scale, 0);
            view.dispatchTouchEvent(event);
            // Obtained events go back to the pool once dispatched.
            event.recycle();
        }
    }
}
